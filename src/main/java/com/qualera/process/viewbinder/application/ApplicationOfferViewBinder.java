/*
 * Binds one offer step of the application timeline. A RecyclerView-backed ViewHolder gets its
 * views from ButterKnife. onBindViewHolder lists the item's offers through
 * ApplicationOfferAdapter, or shows the intro text when there are none, and then picks the dot
 * icon from the step type. The holder's item decoration spaces out the rows of the nested list.
 */
package com.qualera.process.viewbinder.application;

import android.app.Activity;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualera.activity.R;
import com.qualera.util.DensityUtil;
import com.qualera.process.adapter.ApplicationOfferAdapter;
import com.qualera.process.custom.DividerLineView;
import com.qualera.process.entity.application.ApplicationOffer;

import me.drakeet.multitype.ItemViewBinder;

public class ApplicationOfferViewBinder extends ItemViewBinder<ApplicationOffer, ApplicationOfferViewBinder.ViewHolder> {

    /**
     * Passed to each ApplicationOfferAdapter built in onBindViewHolder.
     */
    private Activity activity;

    public ApplicationOfferViewBinder(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ApplicationOffer item) {
        // Null and empty lists are treated alike: the intro replaces the list. A fresh adapter and
        // LinearLayoutManager are set on every bind with offers, so a recycled holder does not
        // show the previous item's offers.
        if (item.list != null && !item.list.isEmpty()) {
            holder.mApplicationOfferTimelineIntro.setVisibility(View.GONE);
            holder.mApplicationOfferTimelineList.setVisibility(View.VISIBLE);
            ApplicationOfferAdapter adapter = new ApplicationOfferAdapter(activity, item.list);
            holder.mApplicationOfferTimelineList.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
            holder.mApplicationOfferTimelineList.setAdapter(adapter);
        } else {
            holder.mApplicationOfferTimelineIntro.setVisibility(View.VISIBLE);
            holder.mApplicationOfferTimelineList.setVisibility(View.GONE);
        }
        // 0: current step, 1: done, anything else: upcoming
        switch (item.getStepType()) {
            case 0:
                holder.mTimelineDotImage.setImageResource(R.drawable.icon_timeline_dot_current);
                break;
            case 1:
                holder.mTimelineDotImage.setImageResource(R.drawable.icon_timeline_dot_done);
                break;
            default:
                holder.mTimelineDotImage.setImageResource(R.drawable.icon_timeline_dot_next);
                break;
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // lets the layout's params apply.
        View view = inflater.inflate(R.layout.process_application_offer, parent, false);
        return new ViewHolder(view);
    }


    /**
     * The fields are package-private because ButterKnife's binding class writes them directly.
     * Title, time, both lines and the container are bound but not set by this binder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.timeline_up_line)
        DividerLineView mTimelineUpLine;
        @BindView(R.id.timeline_dot_image)
        ImageView mTimelineDotImage;
        @BindView(R.id.timeline_below_line)
        DividerLineView mTimelineBelowLine;
        @BindView(R.id.application_offer_timeline_title)
        TextView mApplicationOfferTimelineTitle;
        @BindView(R.id.application_offer_timeline_time)
        TextView mApplicationOfferTimelineTime;
        @BindView(R.id.application_offer_timeline_intro)
        TextView mApplicationOfferTimelineIntro;
        @BindView(R.id.application_offer_timeline_list)
        RecyclerView mApplicationOfferTimelineList;
        @BindView(R.id.subject_solution_container)
        LinearLayout mSubjectSolutionContainer;

        ViewHolder(View itemView) {
            super(itemView);
            // bind must run before the decoration is added, because mApplicationOfferTimelineList
            // is null until then.
            ButterKnife.bind(this, itemView);
            // The decoration is added once here rather than in onBindViewHolder, because each
            // addItemDecoration call stacks another decoration and the offsets would grow with
            // every rebind.
            mApplicationOfferTimelineList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Each nested row gets dp2px(5) of space above and below and dp2px(0) at the
                    // sides; the offsets are recomputed for every row.
                    int paddingLeft = DensityUtil.dp2px(itemView.getContext(), 0);
                    int paddingTop = DensityUtil.dp2px(itemView.getContext(), 5);
                    int paddingRight = DensityUtil.dp2px(itemView.getContext(), 0);
                    int paddingBottom = DensityUtil.dp2px(itemView.getContext(), 5);
                    outRect.set(paddingLeft, paddingTop, paddingRight, paddingBottom);
                }
            });
        }
    }
}
