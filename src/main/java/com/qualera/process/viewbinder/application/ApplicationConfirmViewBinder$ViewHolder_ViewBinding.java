/*
 * Binds each view field of ApplicationConfirmViewBinder.ViewHolder to its child in the inflated
 * confirm row, and clears the fields on unbind. All eighteen fields are looked up in the
 * constructor. Unbind drops the holder reference first and throws if it is called again.
 */
package com.qualera.process.viewbinder.application;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualera.activity.R;
import com.qualera.process.custom.DividerLineView;

public class ApplicationConfirmViewBinder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as already cleared.
   */
  private ApplicationConfirmViewBinder.ViewHolder target;

  @UiThread
  public ApplicationConfirmViewBinder$ViewHolder_ViewBinding(
      ApplicationConfirmViewBinder.ViewHolder target, View source) {
    // Kept so that unbind can reach the same holder later.
    this.target = target;

    // Typed lookups throw when the id is missing from source or the view has another class, and
    // the quoted text names the field in the error message.
    target.mTimelineUpLine = Utils.findRequiredViewAsType(source, R.id.timeline_up_line, "field 'mTimelineUpLine'", DividerLineView.class);
    target.mTimelineDotImage = Utils.findRequiredViewAsType(source, R.id.timeline_dot_image, "field 'mTimelineDotImage'", ImageView.class);
    target.mTimelineBelowLine = Utils.findRequiredViewAsType(source, R.id.timeline_below_line, "field 'mTimelineBelowLine'", DividerLineView.class);
    target.mApplicationConfirmTimelineIntro = Utils.findRequiredViewAsType(source, R.id.application_confirm_timeline_intro, "field 'mApplicationConfirmTimelineIntro'", TextView.class);
    target.mApplicationConfirmOuterContainer = Utils.findRequiredViewAsType(source, R.id.application_confirm_outer_container, "field 'mApplicationConfirmOuterContainer'", LinearLayout.class);
    target.applicationBtnConfirm = Utils.findRequiredViewAsType(source, R.id.applicationBtnConfirm, "field 'applicationBtnConfirm'", Button.class);
    // Untyped lookup for fields declared as plain View, so only the presence of the id is checked,
    // not the view's class.
    target.applicationConfirmLayout = Utils.findRequiredView(source, R.id.applicationConfirmLayout, "field 'applicationConfirmLayout'");
    target.applicationConfirmCheckBox = Utils.findRequiredViewAsType(source, R.id.applicationConfirmCheckBox, "field 'applicationConfirmCheckBox'", CheckBox.class);
    target.courseMainLayout = Utils.findRequiredView(source, R.id.courseMainLayout, "field 'courseMainLayout'");
    target.courseMainTitle = Utils.findRequiredViewAsType(source, R.id.courseMainTitle, "field 'courseMainTitle'", TextView.class);
    target.mainFileName = Utils.findRequiredViewAsType(source, R.id.mainFileName, "field 'mainFileName'", TextView.class);
    target.courseCasLayout = Utils.findRequiredView(source, R.id.courseCasLayout, "field 'courseCasLayout'");
    target.courseCasTitle = Utils.findRequiredViewAsType(source, R.id.courseCasTitle, "field 'courseCasTitle'", TextView.class);
    target.casFileName = Utils.findRequiredViewAsType(source, R.id.casFileName, "field 'casFileName'", TextView.class);
    target.casImage = Utils.findRequiredViewAsType(source, R.id.casImage, "field 'casImage'", ImageView.class);
    target.mainImage = Utils.findRequiredViewAsType(source, R.id.mainImage, "field 'mainImage'", ImageView.class);
    // The two preview targets are also plain Views, so any view type under these ids satisfies the
    // binding.
    target.showMainOffer = Utils.findRequiredView(source, R.id.showMainOffer, "field 'showMainOffer'");
    target.showLanguageOffer = Utils.findRequiredView(source, R.id.showLanguageOffer, "field 'showLanguageOffer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplicationConfirmViewBinder.ViewHolder target = this.target;
    // A second call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Reset before the fields are cleared so that the guard above works on the next call.
    this.target = null;

    // Each of the eighteen fields set in the constructor is nulled, which releases the holder's
    // references to the row's views.
    target.mTimelineUpLine = null;
    target.mTimelineDotImage = null;
    target.mTimelineBelowLine = null;
    target.mApplicationConfirmTimelineIntro = null;
    target.mApplicationConfirmOuterContainer = null;
    target.applicationBtnConfirm = null;
    target.applicationConfirmLayout = null;
    target.applicationConfirmCheckBox = null;
    target.courseMainLayout = null;
    target.courseMainTitle = null;
    target.mainFileName = null;
    target.courseCasLayout = null;
    target.courseCasTitle = null;
    target.casFileName = null;
    target.casImage = null;
    target.mainImage = null;
    target.showMainOffer = null;
    target.showLanguageOffer = null;
  }
}
