/*
 * Finds the close and submit text views and the three tag rows of the country, level and period
 * popup by id in the source view, stores them in the popup's fields, and clears them on unbind.
 * The single-argument constructor uses the popup as its own source. Each lookup names its field
 * for the error raised when the layout lacks that view or the view has another type. unbind can
 * run only once, because the second call finds target null and throws.
 */
package com.qualera.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualera.activity.R;
import com.qualera.library.flow_tag.TagFlowLayout;

public class CustomPediaPopup_ViewBinding implements Unbinder {
  private CustomPediaPopup target;

  @UiThread
  public CustomPediaPopup_ViewBinding(CustomPediaPopup target) {
    this(target, target);
  }

  @UiThread
  public CustomPediaPopup_ViewBinding(CustomPediaPopup target, View source) {
    this.target = target;

    target.mCustomPediaClose = Utils.findRequiredViewAsType(source, R.id.custom_pedia_close, "field 'mCustomPediaClose'", TextView.class);
    target.mCustomPediaTagsCountry = Utils.findRequiredViewAsType(source, R.id.custom_pedia_tags_country, "field 'mCustomPediaTagsCountry'", TagFlowLayout.class);
    target.mCustomPediaTagsLevel = Utils.findRequiredViewAsType(source, R.id.custom_pedia_tags_level, "field 'mCustomPediaTagsLevel'", TagFlowLayout.class);
    target.mCustomPediaTagsPeriod = Utils.findRequiredViewAsType(source, R.id.custom_pedia_tags_period, "field 'mCustomPediaTagsPeriod'", TagFlowLayout.class);
    target.mCustomPediaSubmit = Utils.findRequiredViewAsType(source, R.id.custom_pedia_submit, "field 'mCustomPediaSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomPediaPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCustomPediaClose = null;
    target.mCustomPediaTagsCountry = null;
    target.mCustomPediaTagsLevel = null;
    target.mCustomPediaTagsPeriod = null;
    target.mCustomPediaSubmit = null;
  }
}
