/*
 * Wires the passport tip holder's eight view fields to the views with matching ids in the inflated
 * row, and clears them again on unbind. The constructor runs when the holder binds itself to its
 * item view. Unbind may run only once, and afterwards every one of those holder fields is null.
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
import com.qualera.process.view.ProcessLayoutTips;

public class PassportTipViewBinder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder being bound. Unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private PassportTipViewBinder.ViewHolder target;

  @UiThread
  public PassportTipViewBinder$ViewHolder_ViewBinding(PassportTipViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the source view
    // or the found view is not of the stated class. A layout change that drops or retypes one of
    // these views therefore fails when the holder is created, not later when it is bound.
    target.mTimelineUpLine = Utils.findRequiredViewAsType(source, R.id.timeline_up_line, "field 'mTimelineUpLine'", DividerLineView.class);
    target.mTimelineDotImage = Utils.findRequiredViewAsType(source, R.id.timeline_dot_image, "field 'mTimelineDotImage'", ImageView.class);
    target.mTimelineBelowLine = Utils.findRequiredViewAsType(source, R.id.timeline_below_line, "field 'mTimelineBelowLine'", DividerLineView.class);
    target.mPassportTipTimelineTitle = Utils.findRequiredViewAsType(source, R.id.passport_tip_timeline_title, "field 'mPassportTipTimelineTitle'", TextView.class);
    target.mPassportTipTimelineTime = Utils.findRequiredViewAsType(source, R.id.passport_tip_timeline_time, "field 'mPassportTipTimelineTime'", TextView.class);
    target.mPassportTipPrepare = Utils.findRequiredViewAsType(source, R.id.passportTipPrepare, "field 'mPassportTipPrepare'", ProcessLayoutTips.class);
    target.mPassportTipLife = Utils.findRequiredViewAsType(source, R.id.passportTipLife, "field 'mPassportTipLife'", ProcessLayoutTips.class);
    target.mPassportProgressOuterContainer = Utils.findRequiredViewAsType(source, R.id.passport_progress_outer_container, "field 'mPassportProgressOuterContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PassportTipViewBinder.ViewHolder target = this.target;
    // The target is copied into a local before the field is reset, so the check and the clearing
    // work on one reference. A repeated call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimelineUpLine = null;
    target.mTimelineDotImage = null;
    target.mTimelineBelowLine = null;
    target.mPassportTipTimelineTitle = null;
    target.mPassportTipTimelineTime = null;
    target.mPassportTipPrepare = null;
    target.mPassportTipLife = null;
    target.mPassportProgressOuterContainer = null;
  }
}
