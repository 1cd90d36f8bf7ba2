/*
 * Binds the update popup's title, content and two action text views by id inside the source view,
 * and nulls them on unbind. With the one-argument constructor, the source is the popup itself.
 * Each lookup carries its field name for the error raised when the view is missing or has another
 * type. A second unbind throws, because the first call sets target to null before clearing the
 * fields.
 */
package com.qualera.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualera.activity.R;

public class CustomUpdatePopup_ViewBinding implements Unbinder {
  private CustomUpdatePopup target;

  @UiThread
  public CustomUpdatePopup_ViewBinding(CustomUpdatePopup target) {
    this(target, target);
  }

  @UiThread
  public CustomUpdatePopup_ViewBinding(CustomUpdatePopup target, View source) {
    this.target = target;

    target.mCustomUpdatePopupTitle = Utils.findRequiredViewAsType(source, R.id.custom_update_popup_title, "field 'mCustomUpdatePopupTitle'", TextView.class);
    target.mCustomUpdatePopupContent = Utils.findRequiredViewAsType(source, R.id.custom_update_popup_content, "field 'mCustomUpdatePopupContent'", TextView.class);
    target.mCustomUpdatePopupActionIgnore = Utils.findRequiredViewAsType(source, R.id.custom_update_popup_action_ignore, "field 'mCustomUpdatePopupActionIgnore'", TextView.class);
    target.mCustomUpdatePopupActionUpdate = Utils.findRequiredViewAsType(source, R.id.custom_update_popup_action_update, "field 'mCustomUpdatePopupActionUpdate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomUpdatePopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCustomUpdatePopupTitle = null;
    target.mCustomUpdatePopupContent = null;
    target.mCustomUpdatePopupActionIgnore = null;
    target.mCustomUpdatePopupActionUpdate = null;
  }
}
