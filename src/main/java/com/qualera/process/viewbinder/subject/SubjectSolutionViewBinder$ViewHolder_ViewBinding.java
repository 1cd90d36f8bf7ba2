/*
 * Binds the seven view fields of SubjectSolutionViewBinder.ViewHolder to children of the inflated
 * solution item, and clears them again. The constructor looks up each id under source and assigns
 * the result to the holder before the holder adds its list decoration. unbind nulls every field
 * and drops the holder reference, so it can succeed only once per binding.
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

public class SubjectSolutionViewBinder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; set to null by unbind so that a repeated call can be
   * detected.
   */
  private SubjectSolutionViewBinder.ViewHolder holder;

  @UiThread
  public SubjectSolutionViewBinder$ViewHolder_ViewBinding(SubjectSolutionViewBinder.ViewHolder holder,
      View source) {
    this.holder = holder;

    // Each lookup requires the id to exist under source and to match the given class, and fails
    // with the quoted field name otherwise, so removing or retyping one of these ids in the layout
    // breaks holder creation.
    holder.mTimelineUpLine = Utils.findRequiredViewAsType(source, R.id.timeline_up_line, "field 'mTimelineUpLine'", DividerLineView.class);
    holder.mTimelineDotImage = Utils.findRequiredViewAsType(source, R.id.timeline_dot_image, "field 'mTimelineDotImage'", ImageView.class);
    holder.mTimelineBelowLine = Utils.findRequiredViewAsType(source, R.id.timeline_below_line, "field 'mTimelineBelowLine'", DividerLineView.class);
    holder.mSubjectSolutionTimelineTitle = Utils.findRequiredViewAsType(source, R.id.subject_solution_timeline_title, "field 'mSubjectSolutionTimelineTitle'", TextView.class);
    holder.mSubjectSolutionTimelineIntro = Utils.findRequiredViewAsType(source, R.id.subject_solution_timeline_intro, "field 'mSubjectSolutionTimelineIntro'", TextView.class);
    holder.mSubjectSolutionTimelineList = Utils.findRequiredViewAsType(source, R.id.subject_solution_timeline_list, "field 'mSubjectSolutionTimelineList'", RecyclerView.class);
    holder.mSubjectSolutionContainer = Utils.findRequiredViewAsType(source, R.id.subject_solution_container, "field 'mSubjectSolutionContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectSolutionViewBinder.ViewHolder holder = this.holder;
    // A second unbind throws rather than clearing fields that are already null.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.mTimelineUpLine = null;
    holder.mTimelineDotImage = null;
    holder.mTimelineBelowLine = null;
    holder.mSubjectSolutionTimelineTitle = null;
    holder.mSubjectSolutionTimelineIntro = null;
    holder.mSubjectSolutionTimelineList = null;
    holder.mSubjectSolutionContainer = null;
  }
}
