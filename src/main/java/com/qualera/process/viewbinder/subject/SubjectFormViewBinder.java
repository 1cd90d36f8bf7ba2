/*
 * Renders a SubjectForm entry as a timeline step. Its intro and action texts depend on whether the
 * form is complete, and what a tap on the action does depends on whether the form is enabled and
 * whether the user is logged in. onCreateViewHolder inflates the form layout and the holder binds
 * its views. onBindViewHolder sets the texts, the background and the hidden up line, installs a
 * new click listener on the action text, and picks the dot image from the step type.
 */
package com.qualera.process.viewbinder.subject;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lxj.xpopup.XPopup;
import com.qualera.activity.HomePageActivity;
import com.qualera.activity.R;
import com.qualera.base.MyApplication;
import com.qualera.process.custom.DividerLineView;
import com.qualera.process.custom.ProcessSubjectReadmePopup;
import com.qualera.process.entity.subject.SubjectForm;
import com.qualera.util.AnimationUtil;
import com.qualera.util.ConstantUtil;
import com.qualera.util.PreferenceUtil;
import com.qualera.util.ToastUtil;

import me.drakeet.multitype.ItemViewBinder;

public class SubjectFormViewBinder extends ItemViewBinder<SubjectForm, SubjectFormViewBinder.ViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SubjectForm subjectForm) {
        if (subjectForm.isComplete) {
            holder.mTimelineIntro.setText(R.string.subject_form_timeline_intro_completed);
            holder.mTimelineAction.setText(R.string.subject_form_timeline_action_text_completed);
        } else {
            holder.mTimelineIntro.setText(R.string.subject_form_timeline_intro);
            holder.mTimelineAction.setText(R.string.subject_form_timeline_action_text);
        }
        holder.mSubjectFormContainer.setBackgroundResource(R.drawable.bg_evaluate_service_top);
        // INVISIBLE rather than GONE keeps the up line's space in the layout, so the dot keeps its
        // position even though no line is drawn above it.
        holder.mTimelineUpLine.setVisibility(View.INVISIBLE);
        // Enabled forms get the tag colour and a listener that checks login when clicked, not when
        // bound, so a user who logs in after the list was bound reaches the form action without a
        // rebind.
        if (subjectForm.isEnable) {
            holder.mTimelineAction.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.tag_color));
            holder.mTimelineAction.setOnClickListener(view -> {
                // Logged in and complete opens the info-collect route with a URL built from a
                // constant plus the stored apikey preference; logged in but incomplete shows the
                // readme popup over a shadowed background.
                if (MyApplication.getInstance().isLogin()) {
                    if (subjectForm.isComplete) {
                        ARouter.getInstance().build("/process/info/collect")
                                .withString("urlStr", ConstantUtil.PERSON_READ_URL + PreferenceUtil.getInstance().getString("apikey"))
                                .navigation(holder.itemView.getContext());
                    } else {
                        ProcessSubjectReadmePopup popup = (ProcessSubjectReadmePopup) new XPopup.Builder(holder.itemView.getContext())
                                .hasShadowBg(true)
                                .asCustom(new ProcessSubjectReadmePopup(holder.itemView.getContext()));
                        popup.show();
                    }
                } else {
                    holder.itemView.getContext().startActivity(new Intent(holder.itemView.getContext(), HomePageActivity.class));
                    // The item's context is cast to Activity for the enter animation, so this
                    // binder requires its list to be hosted with an Activity as that context.
                    AnimationUtil.enterFromBottom((Activity) holder.itemView.getContext());
                }
            });
        } else {
            // Disabled forms read login state at bind time instead: a logged-in user gets a toast
            // on click, a logged-out user is sent to HomePageActivity, and a login change takes
            // effect only after the item is bound again.
            holder.mTimelineAction.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.text_subtitle));
            if (MyApplication.getInstance().isLogin()) {
                holder.mTimelineAction.setOnClickListener(view -> {
                    ToastUtil.showStringResToast(R.string.process_subject_consult_disabled);
                });
            } else {
                holder.mTimelineAction.setOnClickListener(view -> {
                    holder.itemView.getContext().startActivity(new Intent(holder.itemView.getContext(), HomePageActivity.class));
                    AnimationUtil.enterFromBottom((Activity) holder.itemView.getContext());
                });
            }
        }
        // 0: current step, 1: done, anything else: upcoming
        switch (subjectForm.getStepType()) {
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
    ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.process_subject_form, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Holds the form item's views; the fields are null until ButterKnife.bind runs in the
     * constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.subject_form_container)
        LinearLayout mSubjectFormContainer;
        @BindView(R.id.timeline_up_line)
        View mTimelineUpLine;
        @BindView(R.id.timeline_dot_image)
        ImageView mTimelineDotImage;
        @BindView(R.id.timeline_below_line)
        DividerLineView mTimelineBelowLine;
        @BindView(R.id.rlTimeline)
        RelativeLayout mRlTimeline;
        @BindView(R.id.timeline_title)
        TextView mTimelineTitle;
        @BindView(R.id.timeline_intro)
        TextView mTimelineIntro;
        @BindView(R.id.timeline_action)
        TextView mTimelineAction;
        @BindView(R.id.rlCenter)
        RelativeLayout mRlCenter;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
