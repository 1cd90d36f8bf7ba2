/*
 * Builds a title bar by inflating titlebar_layout into this LinearLayout, then configures the
 * title text, left and right icons and the left icon's margin from XML attributes. The constructor
 * reads the attributes, looks up the child views and recycles the TypedArray before calling
 * applyAttributes, which needs both. By default, a click on the left icon finishes the hosting
 * Activity. The public setters swap icons, listeners, colours and background, or put a caller's
 * view into the matching group.
 */
package com.qualera.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.qualera.activity.R;
import com.qualera.util.DensityUtil;

/**
 * <p>
 * 功能:自定义titleBar
 * <p>
 */

public class TitleBar extends LinearLayout {
    private ImageView leftIcon;
    private TextView titleView;
    private ImageView rightIcon;
    private boolean showLeftIcon;//是否显示左侧返回按钮
    private boolean showRightIcon;//是否显示右侧按钮
    private String title;
    private int leftIconRes;
    private int rightIconRes;
    /**
     * Left margin in pixels for the left icon, fixed once from the leftSrc_marginLeft attribute.
     */
    private final int leftMargin;
    private RelativeLayout container;
    /**
     * Holders that receive caller views from setLeftView, setCenterLayout and setRightView.
     */
    private RelativeLayout leftGroup, centerGroup, rightGroup;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        title = arr.getString(R.styleable.TitleBar_title_text);
        showLeftIcon = arr.getBoolean(R.styleable.TitleBar_show_left_icon, true);// 默认显示返回按钮
        showRightIcon = arr.getBoolean(R.styleable.TitleBar_show_right_icon, false);// 默认不显示右侧按钮
        leftIconRes = arr.getResourceId(R.styleable.TitleBar_left_icon, R.drawable.icon_black_left_arrow);
        rightIconRes = arr.getResourceId(R.styleable.TitleBar_right_icon, R.drawable.search_white);
        // Falls back to DensityUtil.dp2px of 0 dp when the attribute is absent.
        leftMargin = arr.getDimensionPixelSize(R.styleable.TitleBar_leftSrc_marginLeft, DensityUtil.dp2px(context, 0.0F));
        //inflate 对应填充R.layout.titlebar_layout，将this作为他的父节点
        View v = inflate(context, R.layout.titlebar_layout, this);
        // inflate with this as the root attaches the layout and returns this view, so the lookups
        // search the inflated children.
        container = v.findViewById(R.id.relativelayout_all_container);
        titleView = v.findViewById(R.id.textview_title_bar_title);
        leftIcon = v.findViewById(R.id.imageview_title_bar_left_icon);
        rightIcon = v.findViewById(R.id.imageview_title_bar_right_icon);
        leftGroup=(RelativeLayout)v.findViewById(R.id.relative_left_group);
        rightGroup=(RelativeLayout)v.findViewById(R.id.relative_right_group);
        centerGroup=(RelativeLayout)v.findViewById(R.id.relative_center_group);
        // Recycled only after every attribute has been copied into fields.
        arr.recycle();
        applyAttributes();
    }

    private void applyAttributes() {
        titleView.setText(title);
        leftIcon.setVisibility(showLeftIcon ? VISIBLE : GONE);
        rightIcon.setVisibility(showRightIcon ? VISIBLE : GONE);
        leftIcon.setImageResource(leftIconRes);
        rightIcon.setImageResource(rightIconRes);
        setLeftImageMarginLeft(leftMargin);
        // The default back action casts the context to Activity, so this click works only when the
        // bar was built with an Activity context; setLeftImageClickListener replaces it.
        leftIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
    }

    /**
     * hide left icon
     */
    public void hideLeftIcon() {
        leftIcon.setVisibility(GONE);
    }

    /**
     * invisible left icon
     */
    public void invisibleLeftIcon() {
        // INVISIBLE keeps the icon's space in the layout, unlike the GONE used by hideLeftIcon.
        leftIcon.setVisibility(INVISIBLE);
    }

    /**
     * hide right icon
     */
    public void hideRightIcon() {
        rightIcon.setVisibility(GONE);
    }

    public void setCenterLayout(View view){
        if(view==null) return;
        // The title becomes INVISIBLE rather than GONE, so it keeps its place. Each call appends
        // another view to centerGroup without removing earlier ones.
        titleView.setVisibility(INVISIBLE);
        centerGroup.setVisibility(VISIBLE);
        centerGroup.addView(view);
    }

    public void setLayoutBackground(@DrawableRes int id) {
        if (container == null) return;
        container.setBackgroundResource(id);
    }
    public void setLeftImageClickListener(View.OnClickListener onClickListener) {
        // A null listener is ignored, so the current one, such as the default finish, stays in
        // place.
        if (onClickListener == null) return;
        leftIcon.setOnClickListener(onClickListener);
    }
    public void setLeftImageMarginLeft(int leftMargin){
        // Assumes the icon's layout params are MarginLayoutParams; setLayoutParams is what makes
        // the changed margin take effect.
        MarginLayoutParams lp = (MarginLayoutParams) leftIcon.getLayoutParams();
        lp.leftMargin=leftMargin;
        leftIcon.setLayoutParams(lp);
    }
    /**
     * set image source id
     *
     * @param id image src id : drawable id
     */
    public void setLeftImageResource(@DrawableRes int id) {
        // Also makes the icon visible, undoing hideLeftIcon or a false show_left_icon.
        if (leftIcon != null) {
            leftIcon.setImageResource(id);
            leftIcon.setVisibility(VISIBLE);
        }
    }
    public void setLeftView(View view){
        if(view==null) return;
        // The left icon goes INVISIBLE but keeps its click listener; repeated calls keep adding
        // views to leftGroup.
        leftIcon.setVisibility(INVISIBLE);
        leftGroup.setVisibility(VISIBLE);
        leftGroup.addView(view);
    }

    public void setRightImageClickListener(View.OnClickListener onClickListener) {
        if (onClickListener == null) return;
        rightIcon.setOnClickListener(onClickListener);
    }

    /**
     * set image source id
     *
     * @param id image src id : drawable id
     */
    public void setRightImageResource(@DrawableRes int id) {
        // An id of 0 is ignored, leaving the current image and visibility unchanged.
        if (rightIcon != null && id != 0) {
            rightIcon.setImageResource(id);
            rightIcon.setVisibility(VISIBLE);
        }
    }
    public void setRightView(View view){
        if(view==null) return;
        // Same pattern as setLeftView for the right side.
        rightIcon.setVisibility(INVISIBLE);
        rightGroup.setVisibility(VISIBLE);
        rightGroup.addView(view);
    }

    /**
     * set title content
     *
     * @param title title content
     */
    public void setTitle(CharSequence title) {
        if (titleView != null)
            titleView.setText(title);
    }

    /**
     * 设置标题文字颜色
     *
     * @param titleColor color int
     */
    public void setTitleColor(int titleColor) {
        if (titleView == null) return;
        titleView.setTextColor(titleColor);
    }

    /**
     * 设置标题文字颜色
     *
     * @param colorRes color resource id
     */
    public void setTitleColorRes(@DrawableRes int colorRes) {
        if (titleView == null) return;
        // Resolves the colour resource through the context's resources before applying it.
        titleView.setTextColor(getContext().getResources().getColor(colorRes));
    }

}
