/*
 * Builds the passport tip row of a timeline list, with two tip tiles and a status dot. Binding
 * picks the first tile by whether the item's CAS info carries a guidance URL. With a URL, the tile
 * opens it in an image viewer activity and the dot shows as done. Without one, the tile routes to
 * a pre-departure web page and the dot shows as current. The second tile always routes to a
 * study-life web page, and the lower timeline line is always hidden.
 */
package com.qualera.process.viewbinder.passport;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualera.activity.R;
import com.qualera.process.custom.DividerLineView;
import com.qualera.process.entity.passport.PassportTip;
import com.qualera.process.view.ProcessLayoutTips;
import com.qualera.process.view.ShowImageActivity;
import com.qualera.util.ConstantUtil;

import me.drakeet.multitype.ItemViewBinder;

/**
 * passport Tip
 */
public class PassportTipViewBinder extends ItemViewBinder<PassportTip, PassportTipViewBinder.ViewHolder> {
    /**
     * Holds the activity given at construction. It is the context for the image viewer intent and
     * also starts that activity, and the binder keeps it for as long as the binder lives.
     */
    private Activity activity;

    public PassportTipViewBinder(Activity activity) {
        this.activity= activity;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.timeline_up_line)
        DividerLineView mTimelineUpLine;
        @BindView(R.id.timeline_dot_image)
        ImageView mTimelineDotImage;
        @BindView(R.id.timeline_below_line)
        DividerLineView mTimelineBelowLine;
        @BindView(R.id.passport_tip_timeline_title)
        TextView mPassportTipTimelineTitle;
        @BindView(R.id.passport_tip_timeline_time)
        TextView mPassportTipTimelineTime;
        @BindView(R.id.passportTipPrepare)
        ProcessLayoutTips mPassportTipPrepare;
        @BindView(R.id.passportTipLife)
        ProcessLayoutTips mPassportTipLife;
        @BindView(R.id.passport_progress_outer_container)
        LinearLayout mPassportProgressOuterContainer;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through the matching binding class. A missing or mistyped
            // view throws here, at holder creation.
            ButterKnife.bind(this, itemView);
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.process_passport_tip, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PassportTip passportTip) {
        // Runs on every bind, so the lower line never shows for this row type, whatever the row's
        // position.
        holder.mTimelineBelowLine.setVisibility(View.GONE);
        // A CAS info whose guidanceUrl is "" counts as having no guidance, because isEmpty treats
        // null and empty alike. Such a row falls to the preparation branch.
        if (passportTip.getCasInfoBean() != null && !TextUtils.isEmpty(passportTip.getCasInfoBean().getGuidanceUrl())) {
            holder.mPassportTipPrepare.setImageResource(R.drawable.passport_tip_guide);
            holder.mPassportTipPrepare.setTitle("行前指导");
            holder.mPassportTipPrepare.setOnClickListener(view -> {
                Intent intent = new Intent(activity, ShowImageActivity.class);
                // The URL is read again at click time rather than captured at bind time, so it
                // reflects the item's CAS info at the moment of the click.
                intent.putExtra("urlPath", passportTip.getCasInfoBean().getGuidanceUrl());
                intent.putExtra("is_local_file", false);
                activity.startActivity(intent);
            });
            holder.mTimelineDotImage.setImageResource(R.drawable.icon_timeline_dot_done);
        } else {
            holder.mPassportTipPrepare.setImageResource(R.drawable.passport_tip_prepare);
            holder.mPassportTipPrepare.setTitle("行前准备");
            holder.mPassportTipPrepare.setOnClickListener(view -> {
                //行前准备
                ARouter.getInstance().build("/discover/pedia/web")
                        .withString("urlStr", ConstantUtil.PRE_DEPARTURE_URL)
                        .navigation(holder.itemView.getContext());
            });
            holder.mTimelineDotImage.setImageResource(R.drawable.icon_timeline_dot_current);
        }
        holder.mPassportTipLife.setTitle("留学生活");
        holder.mPassportTipLife.setImageResource(R.drawable.passport_tip_life);
        holder.mPassportTipLife.setOnClickListener(view -> {
            //留学生活
            ARouter.getInstance().build("/discover/pedia/web")
                    .withString("urlStr", ConstantUtil.STUDY_LIFE_URL)
                    .navigation(holder.itemView.getContext());
        });


    }
}
