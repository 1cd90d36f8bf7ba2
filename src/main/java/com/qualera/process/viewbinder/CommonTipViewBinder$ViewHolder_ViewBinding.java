/*
 * Binds each view field of CommonTipViewBinder.ViewHolder to its child view in the inflated row,
 * and clears those fields again on unbind. The constructor does all the lookups at once. Unbind
 * may run only once after that: it drops the holder reference and throws on a second call.
 */
package com.qualera.process.viewbinder;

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
import com.qualera.view.MyListView;

import pl.droidsonroids.gif.GifImageView;

public class CommonTipViewBinder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views; it becomes null after unbind, which is how a repeated unbind
   * is detected.
   */
  private CommonTipViewBinder.ViewHolder target;

  @UiThread
  public CommonTipViewBinder$ViewHolder_ViewBinding(CommonTipViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class,
    // and the quoted text names the field in that error, so a layout change fails here at bind
    // time rather than later as a null field.
    target.mTimelineUpLine = Utils.findRequiredViewAsType(source, R.id.timeline_up_line, "field 'mTimelineUpLine'", DividerLineView.class);
    target.mTimelineDotImage = Utils.findRequiredViewAsType(source, R.id.timeline_dot_image, "field 'mTimelineDotImage'", ImageView.class);
    target.mTimelineBelowLine = Utils.findRequiredViewAsType(source, R.id.timeline_below_line, "field 'mTimelineBelowLine'", DividerLineView.class);
    target.mRlTimeline = Utils.findRequiredViewAsType(source, R.id.rlTimeline, "field 'mRlTimeline'", RelativeLayout.class);
    target.mTimelineTipTitle = Utils.findRequiredViewAsType(source, R.id.timeline_tip_title, "field 'mTimelineTipTitle'", TextView.class);
    target.mTimelineTipTime = Utils.findRequiredViewAsType(source, R.id.timeline_tip_time, "field 'mTimelineTipTime'", TextView.class);
    target.mRlCenter = Utils.findRequiredViewAsType(source, R.id.rlCenter, "field 'mRlCenter'", RelativeLayout.class);
    target.mApplicationTipContainer = Utils.findRequiredViewAsType(source, R.id.application_tip_container, "field 'mApplicationTipContainer'", LinearLayout.class);
    target.applicationInternship = Utils.findRequiredViewAsType(source, R.id.applicationInternship, "field 'applicationInternship'", GifImageView.class);
    target.materialDemoListView = Utils.findRequiredViewAsType(source, R.id.materialDemoListView, "field 'materialDemoListView'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonTipViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind hits the check above instead of clearing
    // again.
    this.target = null;

    // Nulling each bound field drops the holder's references to the row's views, the same ten that
    // the constructor set.
    target.mTimelineUpLine = null;
    target.mTimelineDotImage = null;
    target.mTimelineBelowLine = null;
    target.mRlTimeline = null;
    target.mTimelineTipTitle = null;
    target.mTimelineTipTime = null;
    target.mRlCenter = null;
    target.mApplicationTipContainer = null;
    target.applicationInternship = null;
    target.materialDemoListView = null;
  }
}
