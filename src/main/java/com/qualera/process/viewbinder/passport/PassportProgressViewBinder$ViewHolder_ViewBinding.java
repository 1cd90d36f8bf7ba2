/*
 * Wires the views of one passport-progress row into the fields of
 * PassportProgressViewBinder.ViewHolder and later releases them. The constructor looks up each id
 * under the given root view and casts it to the field's type. unbind then nulls every one of those
 * fields. The two calls must come in that order, and unbind works only once because target is
 * cleared on the first call.
 */
package com.qualera.process.viewbinder.passport;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualera.activity.R;
import com.qualera.process.custom.DividerLineView;

/**
 * ButterKnife.bind in the holder's constructor finds this class by name: the holder's binary class
 * name plus _ViewBinding. Renaming either class breaks that lookup.
 */
public class PassportProgressViewBinder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It becomes null once unbind has run, which is how a second unbind is
   * detected.
   */
  private PassportProgressViewBinder.ViewHolder target;

  /**
   * Runs on the UI thread since it reads the view tree. source is the row's inflated root, and
   * every id below must exist under it.
   */
  @UiThread
  public PassportProgressViewBinder$ViewHolder_ViewBinding(PassportProgressViewBinder.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
    // absent or the view has another type. A layout missing any of these ids therefore fails here
    // at bind time, not later with a null field.
    target.mTimelineUpLine = Utils.findRequiredViewAsType(source, R.id.timeline_up_line, "field 'mTimelineUpLine'", DividerLineView.class);
    target.mTimelineDotImage = Utils.findRequiredViewAsType(source, R.id.timeline_dot_image, "field 'mTimelineDotImage'", ImageView.class);
    target.mTimelineBelowLine = Utils.findRequiredViewAsType(source, R.id.timeline_below_line, "field 'mTimelineBelowLine'", DividerLineView.class);
    target.mPassportProgressTimelineTitle = Utils.findRequiredViewAsType(source, R.id.passport_progress_timeline_title, "field 'mPassportProgressTimelineTitle'", TextView.class);
    target.mPassportProgressTimelineTime = Utils.findRequiredViewAsType(source, R.id.passport_progress_timeline_time, "field 'mPassportProgressTimelineTime'", TextView.class);
    target.mPassportProgressTimelineIntro = Utils.findRequiredViewAsType(source, R.id.passport_progress_timeline_intro, "field 'mPassportProgressTimelineIntro'", TextView.class);
    target.mPassportProgressStatus = Utils.findRequiredViewAsType(source, R.id.passport_progress_status, "field 'mPassportProgressStatus'", TextView.class);
    target.mPassportProgressStatusTimestamp = Utils.findRequiredViewAsType(source, R.id.passport_progress_status_timestamp, "field 'mPassportProgressStatusTimestamp'", TextView.class);
    target.mPassportProgressStatusContainer = Utils.findRequiredViewAsType(source, R.id.passport_progress_status_container, "field 'mPassportProgressStatusContainer'", RelativeLayout.class);
    target.mPassportProgressTimeTitle = Utils.findRequiredViewAsType(source, R.id.passport_progress_time_title, "field 'mPassportProgressTimeTitle'", TextView.class);
    target.mPassportProgressTime = Utils.findRequiredViewAsType(source, R.id.passport_progress_time, "field 'mPassportProgressTime'", TextView.class);
    target.mPassportProgressTimeContainer = Utils.findRequiredViewAsType(source, R.id.passport_progress_time_container, "field 'mPassportProgressTimeContainer'", RelativeLayout.class);
    target.mPassportProgressAddressTitle = Utils.findRequiredViewAsType(source, R.id.passport_progress_address_title, "field 'mPassportProgressAddressTitle'", TextView.class);
    target.mPassportProgressAddress = Utils.findRequiredViewAsType(source, R.id.passport_progress_address, "field 'mPassportProgressAddress'", TextView.class);
    target.mPassportProgressAddressContainer = Utils.findRequiredViewAsType(source, R.id.passport_progress_address_container, "field 'mPassportProgressAddressContainer'", RelativeLayout.class);
    target.mPassportProgressTip = Utils.findRequiredViewAsType(source, R.id.passport_progress_tip, "field 'mPassportProgressTip'", TextView.class);
    target.mPassportProgressContainer = Utils.findRequiredViewAsType(source, R.id.passport_progress_container, "field 'mPassportProgressContainer'", RelativeLayout.class);
    target.mPassportProgressOuterContainer = Utils.findRequiredViewAsType(source, R.id.passport_progress_outer_container, "field 'mPassportProgressOuterContainer'", LinearLayout.class);
  }

  /**
   * Drops the holder's view references so the holder no longer keeps the row's views reachable.
   */
  @Override
  @CallSuper
  public void unbind() {
    PassportProgressViewBinder.ViewHolder target = this.target;
    // A second call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call, even though this call
    // goes on to null the fields.
    this.target = null;

    target.mTimelineUpLine = null;
    target.mTimelineDotImage = null;
    target.mTimelineBelowLine = null;
    target.mPassportProgressTimelineTitle = null;
    target.mPassportProgressTimelineTime = null;
    target.mPassportProgressTimelineIntro = null;
    target.mPassportProgressStatus = null;
    target.mPassportProgressStatusTimestamp = null;
    target.mPassportProgressStatusContainer = null;
    target.mPassportProgressTimeTitle = null;
    target.mPassportProgressTime = null;
    target.mPassportProgressTimeContainer = null;
    target.mPassportProgressAddressTitle = null;
    target.mPassportProgressAddress = null;
    target.mPassportProgressAddressContainer = null;
    target.mPassportProgressTip = null;
    target.mPassportProgressContainer = null;
    target.mPassportProgressOuterContainer = null;
  }
}
