/*
 * Fills one row of a multi-type list with the state of a passport-progress step.
 * onCreateViewHolder inflates the row layout, and its ViewHolder binds the child views once.
 * onBindViewHolder then runs for each item: it switches the detail block and its three optional
 * lines on or off from the item's visaInfoBean, and picks the timeline dot from the step type.
 * Each branch sets visibility both ways, since a recycled holder keeps whatever the previous item
 * left.
 */
package com.qualera.process.viewbinder.passport;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualera.activity.R;
import com.qualera.process.custom.DividerLineView;
import com.qualera.process.entity.passport.PassportProgress;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Handles PassportProgress items. It keeps no state of its own, so one instance can serve every
 * row.
 */
public class PassportProgressViewBinder extends ItemViewBinder<PassportProgress, PassportProgressViewBinder.ViewHolder> {


    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PassportProgress passportProgress) {

        // With no visa info, the detail container is hidden and the intro text shown; with info it
        // is the reverse. The three checks below run only in the else branch, so their views keep
        // earlier values while the container is hidden.
        if(passportProgress.visaInfoBean==null){
            holder.mPassportProgressContainer.setVisibility(View.GONE);
            holder.mPassportProgressTimelineIntro.setVisibility(View.VISIBLE);
        }else{
            holder.mPassportProgressContainer.setVisibility(View.VISIBLE);
            holder.mPassportProgressTimelineIntro.setVisibility(View.GONE);

            // The status line shows only for a non-empty status; null or "" hides the whole status
            // container. The timestamp is written alongside it without a check of its own.
            if(passportProgress.visaInfoBean.getStatus()!=null&&!passportProgress.visaInfoBean.getStatus().isEmpty()){
                holder.mPassportProgressStatusContainer.setVisibility(View.VISIBLE);
                holder.mPassportProgressStatus.setText(passportProgress.visaInfoBean.getStatus());
                holder.mPassportProgressStatusTimestamp.setText(passportProgress.visaInfoBean.getUpdate_at());
            }else{
                holder.mPassportProgressStatusContainer.setVisibility(View.GONE);
            }

            // Same rule for the order time: it is shown only when non-null and non-empty.
            if(passportProgress.visaInfoBean.getOrderTime()!=null&&!passportProgress.visaInfoBean.getOrderTime().isEmpty()){
                holder.mPassportProgressTimeContainer.setVisibility(View.VISIBLE);
                holder.mPassportProgressTime.setText(passportProgress.visaInfoBean.getOrderTime());
            }else{
                holder.mPassportProgressTimeContainer.setVisibility(View.GONE);
            }

            // Same rule for the address: an empty string hides the container just like null.
            if(passportProgress.visaInfoBean.getAddress()!=null&&!passportProgress.visaInfoBean.getAddress().isEmpty()){
                holder.mPassportProgressAddressContainer.setVisibility(View.VISIBLE);
                holder.mPassportProgressAddress.setText(passportProgress.visaInfoBean.getAddress());
            }else{
                holder.mPassportProgressAddressContainer.setVisibility(View.GONE);
            }
        }


        // 0: current step, 1: finished step, anything else: upcoming step
        switch (passportProgress.getStepType()) {
            case 0:
                holder.mTimelineDotImage.setImageResource(R.drawable.icon_timeline_dot_current);
                break;
            case 1:
                holder.mTimelineDotImage.setImageResource(R.drawable.icon_timeline_dot_done);
                break;
            // Covers every step type other than 0 and 1, e.g. 2 or -1, so the dot image is set
            // whatever the value.
            default:
                holder.mTimelineDotImage.setImageResource(R.drawable.icon_timeline_dot_next);
                break;
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the list attaches the row itself. parent is passed only so
        // the layout params from the XML are applied.
        View root = inflater.inflate(R.layout.process_passport_progress, parent, false);
        return new ViewHolder(root);
    }

    /**
     * Holds the row's child views. The fields are package-private so the binding class in this
     * package can assign them directly.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.timeline_up_line)
        DividerLineView mTimelineUpLine;
        @BindView(R.id.timeline_dot_image)
        ImageView mTimelineDotImage;
        @BindView(R.id.timeline_below_line)
        DividerLineView mTimelineBelowLine;
        @BindView(R.id.passport_progress_timeline_title)
        TextView mPassportProgressTimelineTitle;
        @BindView(R.id.passport_progress_timeline_time)
        TextView mPassportProgressTimelineTime;
        @BindView(R.id.passport_progress_timeline_intro)
        TextView mPassportProgressTimelineIntro;
        @BindView(R.id.passport_progress_status)
        TextView mPassportProgressStatus;
        @BindView(R.id.passport_progress_status_timestamp)
        TextView mPassportProgressStatusTimestamp;
        @BindView(R.id.passport_progress_status_container)
        RelativeLayout mPassportProgressStatusContainer;
        @BindView(R.id.passport_progress_time_title)
        TextView mPassportProgressTimeTitle;
        @BindView(R.id.passport_progress_time)
        TextView mPassportProgressTime;
        @BindView(R.id.passport_progress_time_container)
        RelativeLayout mPassportProgressTimeContainer;
        @BindView(R.id.passport_progress_address_title)
        TextView mPassportProgressAddressTitle;
        @BindView(R.id.passport_progress_address)
        TextView mPassportProgressAddress;
        @BindView(R.id.passport_progress_address_container)
        RelativeLayout mPassportProgressAddressContainer;
        @BindView(R.id.passport_progress_tip)
        TextView mPassportProgressTip;
        @BindView(R.id.passport_progress_container)
        RelativeLayout mPassportProgressContainer;
        @BindView(R.id.passport_progress_outer_container)
        LinearLayout mPassportProgressOuterContainer;

        ViewHolder(View root) {
            super(root);
            // Fills every @BindView field from root at creation, so onBindViewHolder can use them
            // without lookups.
            ButterKnife.bind(this, root);
        }
    }
}
