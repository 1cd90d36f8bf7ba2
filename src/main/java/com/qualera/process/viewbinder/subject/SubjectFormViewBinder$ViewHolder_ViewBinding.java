/*
 * Binds the nine view fields of SubjectFormViewBinder.ViewHolder to children of the inflated form
 * item, and clears them again. The constructor resolves each id under source and stores the view
 * in the holder. unbind nulls those fields and forgets the holder, so it can succeed only once per
 * binding, and a second call is rejected.
 */
package com.qualera.process.viewbinder.subject;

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

public class SubjectFormViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private SubjectFormViewBinder.ViewHolder holder;

  @UiThread
  public SubjectFormViewBinder$ViewHolder_ViewBinding(SubjectFormViewBinder.ViewHolder holder,
      View source) {
    this.holder = holder;

    // Every typed lookup requires the id to be present and checks its class, failing with the
    // quoted field name at bind time if either check fails.
    holder.mSubjectFormContainer = Utils.findRequiredViewAsType(source, R.id.subject_form_container, "field 'mSubjectFormContainer'", LinearLayout.class);
    // The up line field is declared as a plain View here, so it is looked up without a type check,
    // unlike the DividerLineView up lines in the other timeline holders.
    holder.mTimelineUpLine = Utils.findRequiredView(source, R.id.timeline_up_line, "field 'mTimelineUpLine'");
    holder.mTimelineDotImage = Utils.findRequiredViewAsType(source, R.id.timeline_dot_image, "field 'mTimelineDotImage'", ImageView.class);
    holder.mTimelineBelowLine = Utils.findRequiredViewAsType(source, R.id.timeline_below_line, "field 'mTimelineBelowLine'", DividerLineView.class);
    holder.mRlTimeline = Utils.findRequiredViewAsType(source, R.id.rlTimeline, "field 'mRlTimeline'", RelativeLayout.class);
    holder.mTimelineTitle = Utils.findRequiredViewAsType(source, R.id.timeline_title, "field 'mTimelineTitle'", TextView.class);
    holder.mTimelineIntro = Utils.findRequiredViewAsType(source, R.id.timeline_intro, "field 'mTimelineIntro'", TextView.class);
    holder.mTimelineAction = Utils.findRequiredViewAsType(source, R.id.timeline_action, "field 'mTimelineAction'", TextView.class);
    holder.mRlCenter = Utils.findRequiredViewAsType(source, R.id.rlCenter, "field 'mRlCenter'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectFormViewBinder.ViewHolder holder = this.holder;
    // An unbind on an already cleared binding throws.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.mSubjectFormContainer = null;
    holder.mTimelineUpLine = null;
    holder.mTimelineDotImage = null;
    holder.mTimelineBelowLine = null;
    holder.mRlTimeline = null;
    holder.mTimelineTitle = null;
    holder.mTimelineIntro = null;
    holder.mTimelineAction = null;
    holder.mRlCenter = null;
  }
}
