/*
 * Renders one CommonTip as a timeline row in a multi-type RecyclerView list. onCreateViewHolder
 * inflates the row and binds its views, and onBindViewHolder styles the timeline line segments,
 * dot, title, time and image from the item. Each bind also builds a MaterialDemoAdapter for the
 * nested list of material entries; its rows show a program label when the user is logged in and
 * open a web page through ARouter when tapped. Login state is read from MyApplication on every
 * nested row bind and again at click time.
 */
package com.qualera.process.viewbinder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualera.activity.R;
import com.qualera.base.MyApplication;
import com.qualera.util.DensityUtil;
import com.qualera.process.custom.DividerLineView;
import com.qualera.process.entity.CommonTip;
import com.qualera.util.UrlConfig;
import com.qualera.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

import pl.droidsonroids.gif.GifImageView;

public class CommonTipViewBinder extends ItemViewBinder<CommonTip, CommonTipViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself, while layout params
        // still come from parent.
        View view = inflater.inflate(R.layout.process_application_tip, parent, false);
        return new ViewHolder(view);
    }

    /**
     * List adapter for the nested material list; each String item is both the key for the label
     * and the payload for the click target.
     */
    class MaterialDemoAdapter extends CommonAdapter<String> {

        public MaterialDemoAdapter(Context context, List<String> list) {
            super(context, R.layout.application_material_demo_adapter, list);
        }

        @Override
        protected void convert(com.zhy.adapter.abslistview.ViewHolder viewHolder, final String s, int i) {
            final TextView textView = (TextView) viewHolder.getView(R.id.typeText);
            // Visibility is set in both branches because list rows are reused and may still carry
            // the state of an earlier item.
            if (MyApplication.getInstance().isLogin()) {
                textView.setVisibility(View.VISIBLE);
                String type = "";
                // Maps a known key to its label; any other value, such as "us_master", leaves type
                // empty so the label is hidden below.
                switch (s) {
                    case "au_foundation":
                        type = "(澳洲本科预科)";
                        break;
                    case "au_master":
                        type = "(澳洲研究生)";
                        break;
                    case "au_bachelor":
                        type = "(澳洲本科)";
                        break;
                    case "au_MFoundation":
                        type = "(澳洲研究生预科)";
                        break;
                    case "uk_bachelor":
                        type = "(英国本科)";
                        break;
                    case "uk_foundation":
                        type = "(英国本科预科)";
                        break;
                    case "uk_master":
                        type = "(英国研究生)";
                        break;
                    case "uk_MFoundation":
                        type = "(英国研究生预科)";
                        break;

                }
                if (TextUtils.isEmpty(type)) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setText(type);
                }
            } else {
                textView.setVisibility(View.GONE);
            }
            // The click decision reads login state when the row is tapped, not at bind time, so
            // logging in after the row is shown changes where a tap goes.
            viewHolder.getView(R.id.processLayout).setOnClickListener(v -> {
                if (MyApplication.getInstance().isLogin() && !TextUtils.isEmpty(s) && !s.startsWith
                        ("http")) {
                    // For example s = "uk_master" yields baseUrl() plus the landing path ending in
                    // ?type=uk_master, passed with urlHasParameter and is_hide_share both true.
                    String url = UrlConfig.baseUrl() + "/ad/landing/l616.html?type=" + s;

                    ARouter.getInstance().build("/web/index").withString("id",
                            url)
                            .withBoolean("urlHasParameter", true)
                            .withBoolean("is_hide_share", true).navigation();
                } else {
                    // Reached when logged out, when s is empty, or when s already starts with
                    // "http"; s is then passed unchanged as urlStr.
                    ARouter.getInstance().build("/discover/pedia/web")
                            .withString("urlStr", s)
                            .navigation();
                }
            });
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CommonTip item) {
        holder.mTimelineUpLine.setVisibility(View.INVISIBLE);
        holder.mTimelineTipTitle.setText(item.title);
        // item.type picks the row's position style: 0 has no line above, the top background and 30
        // dp top padding; 2 hides the line below and adds 114 dp bottom padding; any other value
        // is a middle row with both lines and no vertical padding.
        switch (item.type) {
            case 0:
                holder.mTimelineUpLine.setVisibility(View.INVISIBLE);
                holder.mTimelineBelowLine.setVisibility(View.VISIBLE);
                // Padding is converted from dp to pixels for the current screen density;
                // horizontal padding is 16 dp in all three cases.
                holder.mApplicationTipContainer.setPadding(DensityUtil.dp2px
                        (holder.itemView.getContext(), 16), DensityUtil.dp2px(holder
                        .itemView.getContext(), 30), DensityUtil.dp2px(holder
                        .itemView.getContext(), 16), 0);
                holder.mApplicationTipContainer.setBackgroundResource(R.drawable
                        .bg_evaluate_service_top);
                break;
            case 2:
                holder.mTimelineUpLine.setVisibility(View.VISIBLE);
                holder.mTimelineBelowLine.setVisibility(View.GONE);
                holder.mApplicationTipContainer.setPadding(DensityUtil.dp2px
                        (holder.itemView.getContext(), 16), 0, DensityUtil.dp2px(holder
                        .itemView.getContext(), 16), DensityUtil.dp2px(holder.itemView.getContext(),
                        114));
                holder.mApplicationTipContainer.setBackgroundResource(R.drawable
                        .bg_evaluate_service_middle);
                break;
            default:
                holder.mTimelineUpLine.setVisibility(View.VISIBLE);
                holder.mTimelineBelowLine.setVisibility(View.VISIBLE);
                holder.mApplicationTipContainer.setPadding(DensityUtil.dp2px
                        (holder.itemView.getContext(), 16), 0, DensityUtil.dp2px(holder
                        .itemView.getContext(), 16), 0);
                holder.mApplicationTipContainer.setBackgroundResource(R.drawable
                        .bg_evaluate_service_middle);
                break;
        }

        // item.time must be non-null here; an empty string hides the time view, and otherwise the
        // view is made visible again because the holder is reused.
        if (item.time.isEmpty()) {
            holder.mTimelineTipTime.setVisibility(View.GONE);
        } else {
            holder.mTimelineTipTime.setVisibility(View.VISIBLE);
            holder.mTimelineTipTime.setText(item.time);
        }

        /*加载图片*/
        holder.applicationInternship.setImageResource(item.tipResId);
        // Tapping the image navigates to the route in item.pathActivity; the listener captures
        // this item, and the next bind replaces it.
        holder.applicationInternship.setOnClickListener(v -> ARouter.getInstance().build(item.pathActivity)
                .navigation());

        List<String> materialDemoList = item.getMaterialDemoList();
        // When the item has no material list, a one-entry list holding item.getUrl() is built, but
        // only if the tip title is non-empty; otherwise the list stays empty and the nested view
        // shows no rows.
        if (materialDemoList == null) {
            materialDemoList = new ArrayList<>();
            if (!TextUtils.isEmpty(item.getTipTitle())) {
                materialDemoList.add(item.getUrl());
            }
        }
        holder.materialDemoListView.setDivider(null);
        // A new adapter is created on every bind, so the nested list always shows the current
        // item's entries.
        holder.materialDemoListView.setAdapter(new MaterialDemoAdapter(holder.materialDemoListView
                .getContext(), materialDemoList));

        // Step type 0 marks the current step, 1 a finished step, and any other value a step still
        // to come.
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

    /**
     * The fields are filled by ButterKnife.bind in the constructor and stay non-null until the
     * bindings are cleared.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.timeline_up_line)
        DividerLineView mTimelineUpLine;
        @BindView(R.id.timeline_dot_image)
        ImageView mTimelineDotImage;
        @BindView(R.id.timeline_below_line)
        DividerLineView mTimelineBelowLine;
        @BindView(R.id.rlTimeline)
        RelativeLayout mRlTimeline;
        @BindView(R.id.timeline_tip_title)
        TextView mTimelineTipTitle;
        @BindView(R.id.timeline_tip_time)
        TextView mTimelineTipTime;
        @BindView(R.id.rlCenter)
        RelativeLayout mRlCenter;
        @BindView(R.id.application_tip_container)
        LinearLayout mApplicationTipContainer;
        @BindView(R.id.applicationInternship)
        GifImageView applicationInternship;
        @BindView(R.id.materialDemoListView)
        MyListView materialDemoListView;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
