/*
 * Fills the popup's RecyclerView field with the view that has that id in the source, and clears
 * the field on unbind. The one-argument constructor searches inside the popup itself. unbind works
 * once: the first call sets target to null, so a second call throws.
 */
package com.qualera.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualera.activity.R;

public class CustomAttachPopupView_ViewBinding implements Unbinder {
  private CustomAttachPopupView target;

  @UiThread
  public CustomAttachPopupView_ViewBinding(CustomAttachPopupView target) {
    this(target, target);
  }

  @UiThread
  public CustomAttachPopupView_ViewBinding(CustomAttachPopupView target, View source) {
    this.target = target;

    target.mRecylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'mRecylerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomAttachPopupView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecylerview = null;
  }
}
