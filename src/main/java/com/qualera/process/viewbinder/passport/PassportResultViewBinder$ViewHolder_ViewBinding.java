/*
 * Looks up the views of one passport-result row under its inflated root and stores them into
 * PassportResultViewBinder.ViewHolder, then nulls them all in unbind. unbind works once: the first
 * call clears target, so a second call throws IllegalStateException.
 */
package com.qualera.process.viewbinder.passport;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualera.activity.R;
import com.qualera.process.custom.DividerLineView;
import com.qualera.view.MyListView;

public class PassportResultViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private PassportResultViewBinder.ViewHolder target;

  @UiThread
  public PassportResultViewBinder$ViewHolder_ViewBinding(PassportResultViewBinder.ViewHolder target, View source) {
    this.target = target;

    target.mTimelineUpLine = Utils.findRequiredViewAsType(source, R.id.timeline_up_line, "field 'mTimelineUpLine'", DividerLineView.class);
    target.mTimelineDotImage = Utils.findRequiredViewAsType(source, R.id.timeline_dot_image, "field 'mTimelineDotImage'", ImageView.class);
    target.mTimelineBelowLine = Utils.findRequiredViewAsType(source, R.id.timeline_below_line, "field 'mTimelineBelowLine'", DividerLineView.class);
    target.mPassportResultTimelineTitle = Utils.findRequiredViewAsType(source, R.id.passport_result_timeline_title, "field 'mPassportResultTimelineTitle'", TextView.class);
    // The intro field is filled from the passportTips id, not from an id named after the field.
    target.mPassportResultTimelineIntro = Utils.findRequiredViewAsType(source, R.id.passportTips, "field 'mPassportResultTimelineIntro'", TextView.class);
    // findRequiredView does no cast, so these View-typed fields accept any widget the layout uses
    // for these ids. Only a missing id fails.
    target.mPassportResultContainer = Utils.findRequiredView(source, R.id.passport_result_container, "field 'mPassportResultContainer'");
    target.mPassportResultOuterContainer = Utils.findRequiredViewAsType(source, R.id.passport_result_outer_container, "field 'mPassportResultOuterContainer'", LinearLayout.class);
    // The view under passportListView must be a MyListView or the lookup throws.
    target.passportListView = Utils.findRequiredViewAsType(source, R.id.passportListView, "field 'passportListView'", MyListView.class);
    target.passportLayoutUpload = Utils.findRequiredView(source, R.id.passportLayoutUpload, "field 'passportLayoutUpload'");
    target.passportIvChangeSignResult = Utils.findRequiredView(source, R.id.passportIvChangeSignResult, "field 'passportIvChangeSignResult'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PassportResultViewBinder.ViewHolder target = this.target;
    // Throws on a repeated call because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled so the check above catches any later call.
    this.target = null;

    target.mTimelineUpLine = null;
    target.mTimelineDotImage = null;
    target.mTimelineBelowLine = null;
    target.mPassportResultTimelineTitle = null;
    target.mPassportResultTimelineIntro = null;
    target.mPassportResultContainer = null;
    target.mPassportResultOuterContainer = null;
    target.passportListView = null;
    target.passportLayoutUpload = null;
    target.passportIvChangeSignResult = null;
  }
}
