/*
 * Shows one card per university application in a RecyclerView, each card a timeline of that
 * application's status history. onCreateViewHolder inflates the card and binds its views.
 * onBindViewHolder fills the header from the university entry and treats the last history entry as
 * the current step. Every earlier entry becomes an inflated record row inside an ExpandableLayout
 * that the arrow switch opens and closes. The header and the rows link to openOfferImage, which
 * starts ShowImageActivity, and to showOfferDetail, which builds the offer detail view into the
 * shared dialog field; status-code strings choose the drawables, the icons and whether the renting
 * route is offered.
 */
package com.qualera.process.adapter;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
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

import com.qualera.activity.R;
import com.qualera.baselibrary.view.dialog.CommonDialog;
import com.qualera.util.DensityUtil;
import com.qualera.process.custom.DividerLineView;
import com.qualera.process.entity.subject.ProcessApplicationBean;
import com.qualera.process.view.ShowImageActivity;
import com.qualera.util.LogUtils;

import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

public class ApplicationOfferAdapter extends RecyclerView.Adapter<ApplicationOfferAdapter.ApplicationOfferViewHolder> {
    /**
     * Used for inflating, dp conversion and starting activities. showOfferDetail casts it to
     * Activity, so it must be one whenever that method runs.
     */
    private Context context;
    /**
     * Backing list, held by reference. Each element yields one card, and its size is the item
     * count.
     */
    private List<ProcessApplicationBean.UniversitiesBean> universities;

    /**
     * Status codes compared against the code strings on entries. The checks below each use a
     * different group of them, as noted at each check.
     */
    private static final String STATUS_CODE_100000003 = "100000003";
    private static final String STATUS_CODE_100000004 = "100000004";
    private static final String STATUS_CODE_100000005 = "100000005";
    private static final String STATUS_CODE_100000006 = "100000006";
    private static final String STATUS_CODE_100000007 = "100000007";
    private static final String STATUS_CODE_100000009 = "100000009";
    private static final String STATUS_CODE_100000010 = "100000010";

    public ApplicationOfferAdapter(Context context, List<ProcessApplicationBean.UniversitiesBean> universities) {
        this.context = context;
        this.universities = universities;
    }

    @Override
    public int getItemCount() {
        // Reads the list directly, so the adapter expects the constructor to receive a non-null
        // list.
        return universities.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ApplicationOfferViewHolder holder, int position) {
        // Returns before touching the holder when there is no data.
        if (universities == null || universities.isEmpty()) {
            return;
        }
        ProcessApplicationBean.UniversitiesBean universitiesBean = universities.get(position);
        // Card numbers are one-based: position 0 shows "1".
        holder.applicationOfferIndex.setText((position + 1) + "");
        holder.mItemApplicationOfferName.setText(universitiesBean.getUniversityName());
        holder.mItemApplicationOfferNameEn.setText(universitiesBean.getDegreeType());
        holder.mItemApplicationOfferMajor.setText(universitiesBean.getMajorName());
        holder.mItemApplicationOfferFixedRecordTitle.setText(universitiesBean.getCurrentStatus());


        // The header border uses the normal drawable for codes 100000007, 100000004, 100000005 and
        // 100000006, and the disabled drawable for any other code. This group differs from the
        // icon group below, which drops 100000006 and adds 100000010 and 100000009.
        if (universitiesBean.getCurrentStatusCode().equals(STATUS_CODE_100000007) ||
                universitiesBean.getCurrentStatusCode().equals(STATUS_CODE_100000004) ||
                universitiesBean.getCurrentStatusCode().equals(STATUS_CODE_100000005) ||
                universitiesBean.getCurrentStatusCode().equals(STATUS_CODE_100000006)) {
            holder.mItemProcessApplicationBorder.setBackgroundResource(R.drawable.item_process_application_card_border);
        } else {
            holder.mItemProcessApplicationBorder.setBackgroundResource(R.drawable.item_process_application_card_border_disabled);
        }

        // The right icon and the offer-style dot appear for five codes. Code 100000003 and every
        // other code both end with the icon hidden and the done dot, so the middle branch gives
        // the same result as the last one.
        if (universitiesBean.getCurrentStatusCode().equals(STATUS_CODE_100000007) ||
                universitiesBean.getCurrentStatusCode().equals(STATUS_CODE_100000005) ||
                universitiesBean.getCurrentStatusCode().equals(STATUS_CODE_100000004) ||
                universitiesBean.getCurrentStatusCode().equals(STATUS_CODE_100000010) ||
                universitiesBean.getCurrentStatusCode().equals(STATUS_CODE_100000009)) {
            holder.mItemApplicationOfferFixedRecordTitleRightIc.setVisibility(View.VISIBLE);
            holder.mTimelineDotImage.setImageResource(R.drawable.application_get_offer_left_drak_ic);
        } else if (universitiesBean.getCurrentStatusCode().equals(STATUS_CODE_100000003)) {
            holder.mTimelineDotImage.setImageResource(R.drawable.icon_timeline_dot_done_dark);
            holder.mItemApplicationOfferFixedRecordTitleRightIc.setVisibility(View.GONE);
        } else {
            holder.mItemApplicationOfferFixedRecordTitleRightIc.setVisibility(View.GONE);
            holder.mTimelineDotImage.setImageResource(R.drawable.icon_timeline_dot_done_dark);
        }
        // 更新时间
        holder.mItemApplicationOfferFixedRecordTime.setText(universitiesBean.getHistories().get(universitiesBean.getHistories().size() - 1).getUpdate_at());
        // 是否显示展开箭头
        holder.mTimelineBelowLine.setVisibility(View.GONE);
        // The last history entry is the current step and has already filled the header time, so
        // histories must hold at least one entry. With exactly one entry there are no record rows
        // to reveal, so the switch is hidden.
        if (universitiesBean.getHistories().size() == 1) {
            holder.mApplicationOfferExpandSwitchContainer.setVisibility(View.GONE);
        } else {
            holder.mApplicationOfferExpandSwitchContainer.setVisibility(View.VISIBLE);
            // The arrow and the layout flip on the same tap. rotateExpandArrow picks its direction
            // from the arrow's current angle, not from the layout's state.
            holder.mApplicationOfferExpandSwitchContainer.setOnClickListener(v -> {
                rotateExpandArrow(holder.mApplicationOfferExpandSwitchImage);
                holder.mItemApplicationOfferStateContainer.toggle();
            });
        }
        // Rows left by an earlier binding of this recycled holder are removed before the new ones
        // are added.
        holder.mItemApplicationOfferOptionalContainer.removeAllViews();
        int index = 0;
        boolean isShowRent = true;
        // Builds one row per history entry except the last, which the header already shows. For
        // example, four entries give rows for indexes 0 to 2.
        for (int i = 0; i < universitiesBean.getHistories().size() - 1; i++) {
            ProcessApplicationBean.UniversitiesBean.HistoriesBean historiesBean = universitiesBean.getHistories().get(i);
            View childView = createOfferRecordView(i, historiesBean);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only the first row gets a 4 dp top margin. index counts the rows added so far and
            // equals i on every pass.
            if (index == 0) {
                linearLayoutParams.setMargins(0, DensityUtil.dp2px(context, 4.0F), 0, 0);
            } else {
                linearLayoutParams.setMargins(0, 0, 0, 0);
            }
            holder.mItemApplicationOfferOptionalContainer.addView(childView, linearLayoutParams);
            index++;
            // If any earlier entry carries one of these five codes, isShowRent becomes false and
            // the header's rent entry is hidden below.
            if (historiesBean.getStatusCode().equals(STATUS_CODE_100000007) ||
                    historiesBean.getStatusCode().equals(STATUS_CODE_100000005) ||
                    historiesBean.getStatusCode().equals(STATUS_CODE_100000004) ||
                    historiesBean.getStatusCode().equals(STATUS_CODE_100000010) ||
                    historiesBean.getStatusCode().equals(STATUS_CODE_100000009)) {
                isShowRent = false;
            }
        }

        // finalBean is the same last entry that the header shows. Its offer detail decides whether
        // the header's offer actions are wired.
        ProcessApplicationBean.UniversitiesBean.HistoriesBean finalBean = universitiesBean.getHistories().get(universitiesBean.getHistories().size() - 1);
        // Without an offer detail, the listeners left by a previous binding of this recycled
        // holder are cleared and the offer record layout is hidden. Binding then ends early and
        // skips the rent and expansion wiring below.
        if (finalBean.getOfferDetail() == null) {
            holder.lookOffer.setOnClickListener(null);
            holder.lookOfferDetail.setOnClickListener(null);
            holder.rentImage.setOnClickListener(null);
            holder.mItemApplicationOfferStateContainer.setOnExpansionUpdateListener(null);
            holder.offerRecordLayout.setVisibility(View.GONE);
            return;
        }
        // The header's view-offer action uses the last entry's path, and openOfferImage ignores an
        // empty path.
        holder.lookOffer.setOnClickListener(v -> openOfferImage(finalBean.getOfferPath()));
        holder.lookOfferDetail.setOnClickListener(v -> showOfferDetail(finalBean.getOfferDetail()));
        // The rent entry navigates through ARouter to the "/discover/renting" path.
        if (isShowRent) {
            holder.rentImage.setVisibility(View.VISIBLE);
            holder.rentImage.setOnClickListener(v -> ARouter.getInstance().build("/discover/renting").navigation());
        } else {
            holder.rentImage.setVisibility(View.GONE);
        }
        // The listener runs on expansion updates and shows the offer record layout only while the
        // container reports itself expanded. The layout is therefore hidden whenever the rows are
        // collapsed.
        holder.mItemApplicationOfferStateContainer.setOnExpansionUpdateListener((expansionFraction, state) -> {
            if (holder.mItemApplicationOfferStateContainer.isExpanded()) {
                holder.offerRecordLayout.setVisibility(View.VISIBLE);
            } else {
                holder.offerRecordLayout.setVisibility(View.GONE);
            }
        });
    }

    @NonNull
    @Override
    public ApplicationOfferViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent so it gets layout params, but not attached, because RecyclerView
        // attaches the view itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_application_offer_list, parent, false);
        return new ApplicationOfferViewHolder(itemView);
    }

    /**
     * 创建offer列表中的记录
     */
    private View createOfferRecordView(int index, ProcessApplicationBean.UniversitiesBean.HistoriesBean historiesBean) {
        // Inflated with no parent, so the caller supplies the LinearLayout params when adding the
        // row. The row's up line is hidden for index 0 and shown for later rows, which joins the
        // timeline between rows.
        View recordView = LayoutInflater.from(context).inflate(R.layout.item_application_offer_record, null, false);
        recordView.findViewById(R.id.timeline_up_line).setVisibility(View.INVISIBLE);
        if (index == 0) {
            recordView.findViewById(R.id.timeline_up_line).setVisibility(View.INVISIBLE);
        } else {
            recordView.findViewById(R.id.timeline_up_line).setVisibility(View.VISIBLE);
        }
        TextView statusText = recordView.findViewById(R.id.item_application_offer_record_title);
        statusText.setText(historiesBean.getStatus());
        View rightIcImage = recordView.findViewById(R.id.item_application_offer_record_title_right);
        ImageView recordIv = recordView.findViewById(R.id.timeline_dot_image);
        // Uses the same five codes as the header icon check. These codes show the right marker and
        // the offer dot; any other code shows the done dot.
        if (historiesBean.getStatusCode().equals(STATUS_CODE_100000007) ||
                historiesBean.getStatusCode().equals(STATUS_CODE_100000005) ||
                historiesBean.getStatusCode().equals(STATUS_CODE_100000004) ||
                historiesBean.getStatusCode().equals(STATUS_CODE_100000010) ||
                historiesBean.getStatusCode().equals(STATUS_CODE_100000009)) {
            rightIcImage.setVisibility(View.VISIBLE);
            recordIv.setImageResource(R.drawable.application_get_offer_left_ic);
        } else {
            recordIv.setImageResource(R.drawable.icon_timeline_dot_done);
            rightIcImage.setVisibility(View.GONE);
        }
        TextView timeText = recordView.findViewById(R.id.item_application_offer_record_time);
        timeText.setText(historiesBean.getUpdate_at());
        // The detail action passes the entry's offer detail, and showOfferDetail ignores it when
        // it is null.
        recordView.findViewById(R.id.lookOfferDetail).setOnClickListener(v -> showOfferDetail(historiesBean.getOfferDetail()));
        View lookOffer = recordView.findViewById(R.id.lookOfferLayout);
        // 租房入口
        View rentImage = recordView.findViewById(R.id.rentImage);
        rentImage.setOnClickListener(v -> ARouter.getInstance().build("/discover/renting").navigation());
        // The view-offer action and the rent entry show only when the entry has an offer path, and
        // rent also needs code 100000004. With no path, offerPath stays empty and the click
        // listener set below does nothing.
        String offerPath = "";
        if (!TextUtils.isEmpty(historiesBean.getOfferPath())) {
            // 展示录取书和详情
            LogUtils.logVerbose("------------获得录取-----");
            offerPath = historiesBean.getOfferPath();
            if (STATUS_CODE_100000004.equals(historiesBean.getStatusCode())) {
                // 显示租房入口
                rentImage.setVisibility(View.VISIBLE);
            } else {
                rentImage.setVisibility(View.GONE);
            }
            lookOffer.setVisibility(View.VISIBLE);
        } else {
            rentImage.setVisibility(View.GONE);
            lookOffer.setVisibility(View.GONE);
        }
        // Copied into an effectively final local so that the lambda can capture it.
        String finalOfferPath = offerPath;
        recordView.findViewById(R.id.lookOffer).setOnClickListener(v -> openOfferImage(finalOfferPath));
        return recordView;
    }

    private void openOfferImage(String offerPath) {
        // Returns without starting anything when the path is null or empty.
        if (TextUtils.isEmpty(offerPath)) {
            return;
        }
        // The path is passed under the "urlPath" extra, with the "is_local_file" extra set to
        // false.
        Intent intent = new Intent(context, ShowImageActivity.class);
        intent.putExtra("urlPath", offerPath);
        intent.putExtra("is_local_file", false);
        context.startActivity(intent);
    }

    /**
     * One dialog slot shared by all rows. Each showOfferDetail call replaces it, and the close
     * button in any detail view dismisses whichever dialog is current, if it is showing.
     */
    private CommonDialog dialog;

    /**
     * 展示offer详情
     */
    private void showOfferDetail(ProcessApplicationBean.UniversitiesBean.OfferDetailBean historiesBean) {
        // A null detail does nothing, so callers can pass a history entry's detail without
        // checking it first.
        if (historiesBean == null) {
            return;
        }
        // Each of the seven values below is set when it is non-empty; otherwise its whole row
        // layout is hidden, so the view lists only the values that are present.
        View offerView = LayoutInflater.from(context).inflate(R.layout.application_look_offer_detail, null);

        offerView.findViewById(R.id.lookOfferIvClose).setOnClickListener(v -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        TextView getOfferDate = offerView.findViewById(R.id.lookGetOfferDate);
        if (!TextUtils.isEmpty(historiesBean.getAcceptOfferDDL())) {
            getOfferDate.setText(historiesBean.getAcceptOfferDDL());
        } else {
            offerView.findViewById(R.id.lookGetOfferDateLayout).setVisibility(View.GONE);
        }
        TextView lookCourseStartDate = offerView.findViewById(R.id.lookCourseStartDate);
        if (!TextUtils.isEmpty(historiesBean.getOpenDate())) {
            lookCourseStartDate.setText(historiesBean.getOpenDate());
        } else {
            offerView.findViewById(R.id.lookCourseStartDateLayout).setVisibility(View.GONE);
        }
        TextView lookCourseEndDate = offerView.findViewById(R.id.lookCourseEndDate);
        if (!TextUtils.isEmpty(historiesBean.getEndDate())) {
            lookCourseEndDate.setText(historiesBean.getEndDate());
        } else {
            offerView.findViewById(R.id.lookCourseEndDateLayout).setVisibility(View.GONE);
        }
        TextView lookTuition = offerView.findViewById(R.id.lookTuition);
        if (!TextUtils.isEmpty(historiesBean.getTuition())) {
            lookTuition.setText(historiesBean.getTuition());
        } else {
            offerView.findViewById(R.id.lookTuitionLayout).setVisibility(View.GONE);
        }
        TextView lookTuitionDepositMoney = offerView.findViewById(R.id.lookTuitionDepositMoney);
        if (!TextUtils.isEmpty(historiesBean.getDeposit())) {
            lookTuitionDepositMoney.setText(historiesBean.getDeposit());
        } else {
            offerView.findViewById(R.id.lookTuitionDepositMoneyLayout).setVisibility(View.GONE);
        }
        TextView lookTuitionDepositPayDate = offerView.findViewById(R.id.lookTuitionDepositPayDate);
        if (!TextUtils.isEmpty(historiesBean.getDepositPayDDL())) {
            lookTuitionDepositPayDate.setText(historiesBean.getDepositPayDDL());
        } else {
            offerView.findViewById(R.id.lookTuitionDepositPayDateLayout).setVisibility(View.GONE);
        }
        TextView lookGetOfferCondition = offerView.findViewById(R.id.lookGetOfferCondition);
        if (!TextUtils.isEmpty(historiesBean.getOfferCondition())) {
            lookGetOfferCondition.setText(historiesBean.getOfferCondition());
        } else {
            offerView.findViewById(R.id.lookGetOfferConditionLayout).setVisibility(View.GONE);
        }
        // Builds the centered dialog around this view and stores it in dialog. The cast requires
        // context to be an Activity.
        dialog = new CommonDialog.PopupDialogBuilder((Activity) context).setView(offerView).setGravity(Gravity.CENTER).build();
    }

    /**
     * Rotates the arrow between 0 and -180 degrees over 200 ms. At 0 it turns to -180; at any
     * other angle it animates from -180 back to 0, so a tap during a running turn starts the
     * return from -180.
     */
    private void rotateExpandArrow(ImageView imageView) {
        ValueAnimator va;
        if (imageView.getRotation() == 0) {
            va = ValueAnimator.ofFloat(0, -180);
        } else {
            va = ValueAnimator.ofFloat(-180, 0);
        }
        va.setDuration(200);
        va.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            imageView.setRotation(value);
        });
        va.start();
    }


    static class ApplicationOfferViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_application_offer_name)
        TextView mItemApplicationOfferName;
        @BindView(R.id.item_application_offer_name_en)
        TextView mItemApplicationOfferNameEn;
        @BindView(R.id.item_application_offer_major)
        TextView mItemApplicationOfferMajor;
        @BindView(R.id.item_process_application_border)
        View mItemProcessApplicationBorder;
        @BindView(R.id.item_application_offer_container)
        RelativeLayout mItemApplicationOfferContainer;
        @BindView(R.id.item_application_offer_optional_container)
        LinearLayout mItemApplicationOfferOptionalContainer;
        @BindView(R.id.item_application_offer_state_container)
        ExpandableLayout mItemApplicationOfferStateContainer;
        @BindView(R.id.timeline_up_line)
        DividerLineView mTimelineUpLine;
        @BindView(R.id.timeline_dot_image)
        ImageView mTimelineDotImage;
        @BindView(R.id.timeline_below_line)
        DividerLineView mTimelineBelowLine;
        @BindView(R.id.item_application_offer_fixed_record_title)
        TextView mItemApplicationOfferFixedRecordTitle;
        @BindView(R.id.item_application_offer_fixed_record_title_right_ic)
        ImageView mItemApplicationOfferFixedRecordTitleRightIc;
        @BindView(R.id.item_application_offer_fixed_record_time)
        TextView mItemApplicationOfferFixedRecordTime;
        @BindView(R.id.item_application_offer_fixed_record_container)
        LinearLayout mItemApplicationOfferFixedRecordContainer;
        @BindView(R.id.application_offer_expand_switch_image)
        ImageView mApplicationOfferExpandSwitchImage;
        @BindView(R.id.application_offer_expand_switch_container)
        LinearLayout mApplicationOfferExpandSwitchContainer;
        @BindView(R.id.applicationOfferIndex)
        TextView applicationOfferIndex;
        @BindView(R.id.offerRecordLayout)
        View offerRecordLayout;
        @BindView(R.id.lookOffer)
        View lookOffer;
        @BindView(R.id.lookOfferDetail)
        View lookOfferDetail;
        @BindView(R.id.rentImage)
        View rentImage;

        /**
         * ButterKnife.bind fills every annotated field from itemView once, when the holder is
         * created, so later binds only set content.
         */
        ApplicationOfferViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
