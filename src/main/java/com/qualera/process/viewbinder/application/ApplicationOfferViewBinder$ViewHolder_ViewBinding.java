/*
 * Connects an ApplicationOfferViewBinder.ViewHolder to its row views using ButterKnife. The
 * constructor looks up each @BindView field in the inflated source view, and unbind clears them
 * again. Only one unbind may follow construction; a second call throws.
 */
package com.qualera.process.viewbinder.application;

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

public class ApplicationOfferViewBinder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses null to mark the bindings as
   * already cleared.
   */
  private ApplicationOfferViewBinder.ViewHolder target;

  @UiThread
  public ApplicationOfferViewBinder$ViewHolder_ViewBinding(ApplicationOfferViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field's type. findRequiredViewAsType
    // throws IllegalStateException naming the quoted field if the id is missing from the layout,
    // so the layout and these ids must change together.
    target.mTimelineUpLine = Utils.findRequiredViewAsType(source, R.id.timeline_up_line, "field 'mTimelineUpLine'", DividerLineView.class);
    target.mTimelineDotImage = Utils.findRequiredViewAsType(source, R.id.timeline_dot_image, "field 'mTimelineDotImage'", ImageView.class);
    target.mTimelineBelowLine = Utils.findRequiredViewAsType(source, R.id.timeline_below_line, "field 'mTimelineBelowLine'", DividerLineView.class);
    target.mApplicationOfferTimelineTitle = Utils.findRequiredViewAsType(source, R.id.application_offer_timeline_title, "field 'mApplicationOfferTimelineTitle'", TextView.class);
    target.mApplicationOfferTimelineTime = Utils.findRequiredViewAsType(source, R.id.application_offer_timeline_time, "field 'mApplicationOfferTimelineTime'", TextView.class);
    target.mApplicationOfferTimelineIntro = Utils.findRequiredViewAsType(source, R.id.application_offer_timeline_intro, "field 'mApplicationOfferTimelineIntro'", TextView.class);
    target.mApplicationOfferTimelineList = Utils.findRequiredViewAsType(source, R.id.application_offer_timeline_list, "field 'mApplicationOfferTimelineList'", RecyclerView.class);
    target.mSubjectSolutionContainer = Utils.findRequiredViewAsType(source, R.id.subject_solution_container, "field 'mSubjectSolutionContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplicationOfferViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast with the exception above.
    this.target = null;

    // Nulling every field drops the holder's references to the row views.
    target.mTimelineUpLine = null;
    target.mTimelineDotImage = null;
    target.mTimelineBelowLine = null;
    target.mApplicationOfferTimelineTitle = null;
    target.mApplicationOfferTimelineTime = null;
    target.mApplicationOfferTimelineIntro = null;
    target.mApplicationOfferTimelineList = null;
    target.mSubjectSolutionContainer = null;
  }
}
