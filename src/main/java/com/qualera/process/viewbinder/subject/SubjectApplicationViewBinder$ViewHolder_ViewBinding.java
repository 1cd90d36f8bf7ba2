/*
 * Binds the seven view fields of SubjectApplicationViewBinder.ViewHolder to children of an
 * inflated item view, and clears them again. The constructor looks up each id under the source
 * view and assigns the result to the holder, so the fields are filled before the holder's own
 * constructor adds its list decoration. unbind nulls every field and drops the holder reference,
 * and can succeed only once per binding.
 */
package com.qualera.process.viewbinder.subject;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualera.activity.R;
import com.qualera.process.custom.DividerLineView;

public class SubjectApplicationViewBinder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; set to null by unbind, which is how a second unbind is
   * detected.
   */
  private SubjectApplicationViewBinder.ViewHolder holder;

  @UiThread
  public SubjectApplicationViewBinder$ViewHolder_ViewBinding(SubjectApplicationViewBinder.ViewHolder holder,
      View source) {
    this.holder = holder;

    // Each lookup requires the id to exist under source and to be of the given class, and fails
    // with the quoted field name otherwise, so a layout that drops or retypes any of these ids
    // breaks the holder when it is created.
    holder.mTimelineUpLine = Utils.findRequiredViewAsType(source, R.id.timeline_up_line, "field 'mTimelineUpLine'", DividerLineView.class);
    holder.mTimelineDotImage = Utils.findRequiredViewAsType(source, R.id.timeline_dot_image, "field 'mTimelineDotImage'", ImageView.class);
    holder.mTimelineBelowLine = Utils.findRequiredViewAsType(source, R.id.timeline_below_line, "field 'mTimelineBelowLine'", DividerLineView.class);
    holder.mSubjectApplicationTimelineTitle = Utils.findRequiredViewAsType(source, R.id.subject_application_timeline_title, "field 'mSubjectApplicationTimelineTitle'", TextView.class);
    holder.mSubjectApplicationTimelineIntro = Utils.findRequiredViewAsType(source, R.id.subject_application_timeline_intro, "field 'mSubjectApplicationTimelineIntro'", TextView.class);
    holder.mSubjectApplicationTimelineList = Utils.findRequiredViewAsType(source, R.id.subject_application_timeline_list, "field 'mSubjectApplicationTimelineList'", RecyclerView.class);
    holder.mSubjectApplicationContainer = Utils.findRequiredViewAsType(source, R.id.subject_application_container, "field 'mSubjectApplicationContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectApplicationViewBinder.ViewHolder holder = this.holder;
    // A second unbind throws instead of quietly doing nothing.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.mTimelineUpLine = null;
    holder.mTimelineDotImage = null;
    holder.mTimelineBelowLine = null;
    holder.mSubjectApplicationTimelineTitle = null;
    holder.mSubjectApplicationTimelineIntro = null;
    holder.mSubjectApplicationTimelineList = null;
    holder.mSubjectApplicationContainer = null;
  }
}
