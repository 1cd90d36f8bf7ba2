/*
 * Lists coupons in a RecyclerView, optionally below a header row that holds only a check icon.
 * Each coupon row shows price, category, title and validity. A row is greyed and disabled when the
 * coupon has not started, has expired or has been used, and it has a rule panel that expands.
 * Expanded flags live in a map keyed by adapter position, so they survive rebinding. Header and
 * coupon taps go to one listener, which is told whether a header is present and whether the tapped
 * row was the header.
 */
package com.qualera.main.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.qualera.activity.R;
import com.qualera.main.bean.CouponResultBean;
import com.qualera.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types: 0 for the optional header row, 1 for every coupon row.
     */
    private static final int HEADER_TYPE = 0;
    private static final int ITEM_TYPE = 1;

    /**
     * Status value that marks a coupon as already used.
     */
    private static final String USED_STATUS = "HAVEUSE";

    private Context context;
    private List<CouponResultBean> coupons;
    /**
     * Expanded flags keyed by adapter position, header included. A position never stored reads as
     * false, so every row starts collapsed.
     */
    private SparseBooleanArray expandedStates = new SparseBooleanArray();
    /**
     * When true, position 0 is the header and coupon i sits at position i + 1.
     */
    private Boolean showHeader = false;

    /**
     * Selects the header icon: 0 shows the checked drawable, and any other value shows the
     * unchecked one.
     */
    private int mode;

    private OnItemClickListener onItemClickListener = null;

    public interface OnItemClickListener {
        /**
         * isId receives the adapter's showHeader flag, and isEmpty is true only for the header
         * row.
         */
        void onItemClick(View view, int position, Boolean isId, Boolean isEmpty);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public CouponAdapter(Context context, List<CouponResultBean> coupons, Boolean showHeader, int mode) {
        this.context = context;
        this.coupons = coupons;
        this.showHeader = showHeader;
        this.mode = mode;
    }

    /**
     * 判断当前时间是否在开始时间之前
     */
    private Boolean isBeforeStart(String date) {
        // The current time is formatted as "yyyy-MM-dd HH:mm:ss" and compared as text with the
        // converted start. This is chronological only when the start uses the same zero-padded
        // layout, because then a smaller string means an earlier time.
        String startTime = AppUtils.formatUtcDate(date, true);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()).compareTo(startTime) < 0;
    }

    /**
     * Performs the same test as isBeforeStart.
     */
    private Boolean isNotStartedYet(String date) {
        String startTime = AppUtils.formatUtcDate(date, true);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date()).compareTo(startTime) < 0;
    }

    /**
     * Greys price and category and disables the background, badge, button and whole row, so taps
     * on the row do not fire its click listener. The two methods below do the same and differ only
     * in the button label.
     */
    private void showUnusedState(CouponAdapter.CouponViewHolder couponViewHolder) {
        couponViewHolder.introBgImage.setEnabled(false);
        couponViewHolder.circleText.setEnabled(false);
        couponViewHolder.priceText.setTextColor(Color.parseColor("#808080"));
        couponViewHolder.categoryText.setTextColor(Color.parseColor("#808080"));
        couponViewHolder.useText.setEnabled(false);
        couponViewHolder.useText.setText("去使用");
        couponViewHolder.itemView.setEnabled(false);
    }

    private void showExpiredState(CouponAdapter.CouponViewHolder couponViewHolder) {
        couponViewHolder.introBgImage.setEnabled(false);
        couponViewHolder.circleText.setEnabled(false);
        couponViewHolder.priceText.setTextColor(Color.parseColor("#808080"));
        couponViewHolder.categoryText.setTextColor(Color.parseColor("#808080"));
        couponViewHolder.useText.setEnabled(false);
        couponViewHolder.useText.setText("已过期");
        couponViewHolder.itemView.setEnabled(false);
    }

    private void showUsedState(CouponAdapter.CouponViewHolder couponViewHolder) {
        couponViewHolder.introBgImage.setEnabled(false);
        couponViewHolder.circleText.setEnabled(false);
        couponViewHolder.priceText.setTextColor(Color.parseColor("#808080"));
        couponViewHolder.categoryText.setTextColor(Color.parseColor("#808080"));
        couponViewHolder.useText.setEnabled(false);
        couponViewHolder.useText.setText("已使用");
        couponViewHolder.itemView.setEnabled(false);
    }

    /**
     * 旋转动画执行方法
     *
     * @param view      view
     * @param fromValue 开始旋转的角度
     * @param toValue   结束旋转的角度
     */
    private void rotateView(View view, float fromValue, float toValue) {
        // The "Rotation" property drives the view's rotation, changing at constant speed over 300
        // ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "Rotation", fromValue, toValue);
        animator.setDuration(300);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    /**
     * Header row that holds only the check icon.
     */
    static class EmptyCouponViewHolder extends RecyclerView.ViewHolder {

        private ImageView checkImage;

        public EmptyCouponViewHolder(View view) {
            super(view);
            checkImage = view.findViewById(R.id.imageview_coupon_item);
        }
    }

    /**
     * Holds a coupon row's views, looked up once when the row is inflated.
     */
    static class CouponViewHolder extends RecyclerView.ViewHolder {

        /**
         * 展开布局
         */
        ExpandableLinearLayout expandableLayout;
        /**
         * 背景图片
         */
        ImageView introBgImage;
        TextView circleText;
        /**
         * 展开收起图标
         */
        ImageView toggleImage;
        /**
         * 显示价格
         */
        TextView priceText;
        /**
         * 雅思专享等
         */
        TextView categoryText;
        /**
         * 优惠券名字
         */
        TextView titleText;
        /**
         * 有效期
         */
        TextView deadlineText;
        /**
         * 去使用
         */
        TextView useText;
        /**
         * 使用规则
         */
        TextView ruleButton;
        /**
         * 使用规则
         */
        TextView ruleText;

        public CouponViewHolder(View view) {
            super(view);
            expandableLayout = view.findViewById(R.id.expandableLayout);
            introBgImage = view.findViewById(R.id.imageview_coupon_intro_bg);
            circleText = view.findViewById(R.id.textview_coupon_intro_circle);
            toggleImage = view.findViewById(R.id.imageview_coupon_intro_toggle);
            priceText = view.findViewById(R.id.textview_coupon_intro_price);
            categoryText = view.findViewById(R.id.textview_coupon_intro_category);
            titleText = view.findViewById(R.id.textview_coupon_intro_title);
            deadlineText = view.findViewById(R.id.textview_coupon_intro_deadline);
            useText = view.findViewById(R.id.textview_coupon_intro_use);
            ruleButton = view.findViewById(R.id.textview_coupon_intro_rule);
            ruleText = view.findViewById(R.id.textview_coupon_rule);
        }
    }

    @Override
    public int getItemCount() {
        // The header adds one row: three coupons with the header give a count of four.
        if (showHeader) {
            return coupons.size() + 1;
        } else {
            return coupons.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        if (showHeader) {
            if (position == 0) {
                return HEADER_TYPE;
            }
        }
        return ITEM_TYPE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == HEADER_TYPE) {
            return new EmptyCouponViewHolder(LayoutInflater.from(context).inflate(R.layout.item_coupon_none, parent, false));
        } else {
            return new CouponViewHolder(LayoutInflater.from(context).inflate(R.layout.item_coupon_list_copy, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder couponViewHolder, final int position) {
        // Holders are never returned to the pool, so disabled states and listeners set for one
        // coupon are not reused for another.
        couponViewHolder.setIsRecyclable(false);
        if (couponViewHolder instanceof EmptyCouponViewHolder) {
            EmptyCouponViewHolder couponHolder = (EmptyCouponViewHolder) couponViewHolder;
            if (mode == 0) {
                couponHolder.checkImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_shop_confirm_check));
            } else {
                couponHolder.checkImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_shop_confirm_uncheck));
            }
            // Reports a header tap with isEmpty true. The listener is called directly, so it must
            // be set before rows are tapped.
            couponViewHolder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(v, position, showHeader, true));
        }
        if (couponViewHolder instanceof CouponViewHolder) {
            CouponResultBean bean;
            // Shifts past the header, so position 1 shows coupons[0].
            if (showHeader) {
                bean = coupons.get(position - 1);
            } else {
                bean = coupons.get(position);
            }
            final CouponViewHolder couponHolder = (CouponViewHolder) couponViewHolder;
            // The int cast drops any fraction, so a denomination of 49.9 shows as 49.
            couponHolder.priceText.setText("￥" + ((int) bean.coupon.denomination));
            couponHolder.categoryText.setText(bean.coupon.typeDisplay);
            couponHolder.titleText.setText(bean.coupon.name);
            // Both dates are converted without the time part and their dashes become dots, then
            // joined as start-end.
            couponHolder.deadlineText.setText("有效期：" + AppUtils.formatUtcDate(bean.startTime, false).replace("-", ".") + "-" + AppUtils.formatUtcDate(bean.endTime, false).replace("-", "."));
            String couponTypeDisplay = bean.coupon.typeDisplay;
            // The two branches differ only in the background drawable and text colour; the state
            // checks are the same.
            switch (couponTypeDisplay) {
                case "雅思专享":
                    couponHolder.introBgImage.setImageResource(R.drawable.selector_coupon_ielts);
                    couponHolder.priceText.setTextColor(Color.parseColor("#333333"));
                    couponHolder.categoryText.setTextColor(Color.parseColor("#333333"));
                    // Later checks override earlier labels. A coupon that is expired and also used
                    // ends up labelled used, and one that has not started but is expired is
                    // labelled expired.
                    if (isBeforeStart(bean.startTime)) {
                        showUnusedState(couponHolder);
                    }
                    if (bean.isExpired) {
                        showExpiredState(couponHolder);
                    }
                    if (USED_STATUS.equals(bean.status)) {
                        showUsedState(couponHolder);
                    }
                    break;
                default:
                    couponHolder.introBgImage.setImageResource(R.drawable.selector_coupon_normal);
                    couponHolder.priceText.setTextColor(Color.parseColor("#05CBF9"));
                    couponHolder.categoryText.setTextColor(Color.parseColor("#05CBF9"));
                    if (isBeforeStart(bean.startTime)) {
                        showUnusedState(couponHolder);
                    }
                    if (bean.isExpired) {
                        showExpiredState(couponHolder);
                    }
                    if (USED_STATUS.equals(bean.status)) {
                        showUsedState(couponHolder);
                    }
                    break;
            }

            // With the header shown, the use button is hidden but keeps its space, because
            // INVISIBLE is used rather than GONE.
            if (showHeader) {
                couponHolder.useText.setVisibility(View.INVISIBLE);
            } else {
                couponHolder.useText.setVisibility(View.VISIBLE);
            }
            couponHolder.expandableLayout.setInRecyclerView(true);
            couponHolder.expandableLayout.setInterpolator(com.github.aakira.expandablelayout.Utils.createInterpolator(0));
            couponHolder.ruleText.setText(bean.coupon.description);

            // Restores this position's saved state before the listener below is attached.
            couponHolder.expandableLayout.setExpanded(expandedStates.get(position));
            couponHolder.expandableLayout.setListener(new com.github.aakira.expandablelayout.ExpandableLayoutListenerAdapter() {
                @Override
                public void onPreClose() {
                    // Closing turns the arrow from 0 to 180 degrees and saves the collapsed state.
                    // Opening reverses both and then calls initLayout.
                    rotateView(couponHolder.toggleImage, 0f, 180f);
                    expandedStates.put(position, false);
                }

                @Override
                public void onPreOpen() {
                    rotateView(couponHolder.toggleImage, 180f, 0f);
                    expandedStates.put(position, true);
                    couponHolder.expandableLayout.initLayout();
                }
            });

            // Sets the arrow to match the saved state without animation: 0 when expanded and 180
            // when collapsed, the same end angles the animations use.
            couponHolder.toggleImage.setRotation(expandedStates.get(position) ? 0f : 180f);
            // The arrow and the rule button toggle the same panel.
            couponHolder.toggleImage.setOnClickListener(v -> couponHolder.expandableLayout.toggle());
            couponHolder.ruleButton.setOnClickListener(v -> couponHolder.expandableLayout.toggle());

            // Coupon taps report isEmpty false. Rows disabled above do not fire this.
            couponHolder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(v, position, showHeader, false));
        }
    }

}
