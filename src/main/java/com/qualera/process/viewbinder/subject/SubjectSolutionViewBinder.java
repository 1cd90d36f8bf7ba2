/*
 * Renders a SubjectSolution entry as a timeline step whose body is either an intro text or a
 * nested list of solutions. onCreateViewHolder inflates the solution layout, and the ViewHolder
 * binds its views and adds vertical spacing to the nested list once. onBindViewHolder chooses
 * between the intro and the list, sets a new SolutionAdapter on the list when there are items, and
 * picks the dot image from the step type.
 */
package com.qualera.process.viewbinder.subject;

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
import com.qualera.process.adapter.SolutionAdapter;
import com.qualera.process.custom.DividerLineView;
import com.qualera.process.entity.subject.SubjectSolution;

import me.drakeet.multitype.ItemViewBinder;

public class SubjectSolutionViewBinder extends ItemViewBinder<SubjectSolution, SubjectSolutionViewBinder.ViewHolder> {
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SubjectSolution subjectSolution) {
        // Null and empty lists both hide the nested list and show the intro; unlike the
        // application binder, this binder changes neither padding nor the below line, which stay
        // as the layout sets them.
        if (subjectSolution.list == null || subjectSolution.list.isEmpty()) {
            holder.mSubjectSolutionTimelineList.setVisibility(View.GONE);
            holder.mSubjectSolutionTimelineIntro.setVisibility(View.VISIBLE);
        } else {
            holder.mSubjectSolutionTimelineList.setVisibility(View.VISIBLE);
            holder.mSubjectSolutionTimelineIntro.setVisibility(View.GONE);
            // The entry's list is passed to SolutionAdapter without flattening, and a new adapter
            // and layout manager replace any left from a previous entry on each bind.
            SolutionAdapter adapter = new SolutionAdapter(holder.itemView.getContext(), subjectSolution.list);
            holder.mSubjectSolutionTimelineList.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
            holder.mSubjectSolutionTimelineList.setAdapter(adapter);
        }

        // 0: current step, 1: done, anything else: upcoming
        switch (subjectSolution.getStepType()) {
            case 1:
                holder.mTimelineDotImage.setImageResource(R.drawable.icon_timeline_dot_done);
                break;
            case 0:
                holder.mTimelineDotImage.setImageResource(R.drawable.icon_timeline_dot_current);
                break;
            default:
                holder.mTimelineDotImage.setImageResource(R.drawable.icon_timeline_dot_next);
                break;
        }
    }

    @Override
    protected @NonNull
    ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        View itemView = layoutInflater.inflate(R.layout.process_subject_solution, parent, false);
        return new ViewHolder(itemView);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.timeline_up_line)
        DividerLineView mTimelineUpLine;
        @BindView(R.id.timeline_dot_image)
        ImageView mTimelineDotImage;
        @BindView(R.id.timeline_below_line)
        DividerLineView mTimelineBelowLine;
        @BindView(R.id.subject_solution_timeline_title)
        TextView mSubjectSolutionTimelineTitle;
        @BindView(R.id.subject_solution_timeline_intro)
        TextView mSubjectSolutionTimelineIntro;
        @BindView(R.id.subject_solution_timeline_list)
        RecyclerView mSubjectSolutionTimelineList;
        @BindView(R.id.subject_solution_container)
        LinearLayout mSubjectSolutionContainer;
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The decoration is added once per holder in the constructor, since adding it during
            // bind would stack more insets each time the holder is recycled.
            mSubjectSolutionTimelineList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Only vertical insets are set: 5dp above and below each row, so adjacent rows
                    // are 10dp apart, while left and right stay at the zero that the base
                    // getItemOffsets sets.
                    outRect.top = DensityUtil.dp2px(itemView.getContext(), 5);
                    outRect.bottom = DensityUtil.dp2px(itemView.getContext(), 5);
                }
            });
        }
    }
}
