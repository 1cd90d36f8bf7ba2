/*
 * Fills a title bar by inflating layout_title_new into this LinearLayout and setting a title text,
 * a left image and a right image from styled attributes. Each constructor leads to the
 * three-argument one, which calls initAttributes, so the child view fields are set by the time
 * construction returns. After that, the public methods can replace the click handlers or resize
 * the right image.
 */
package com.qualera.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.qualera.activity.R;
import com.qualera.util.DensityUtil;

public class TitleRoomBar extends LinearLayout {

    private String title;
    private boolean leftImageVisible;
    private boolean rightImageVisible;
    private int leftImageResId;
    private int rightImageResId;
    private TextView titleView;
    private ImageView leftImageView;

    /**
     * Makes the right image a square whose sides are DensityUtil.dp2px(28). Reassigning the params
     * is what makes the view lay out at the new size.
     */
    public void resizeRightImage() {
        ViewGroup.LayoutParams layoutParams = rightImageView.getLayoutParams();
        layoutParams.width = DensityUtil.dp2px(getContext(), 28.0F);
        layoutParams.height = DensityUtil.dp2px(getContext(), 28.0F);
        rightImageView.setLayoutParams(layoutParams);
    }

    public TitleRoomBar(Context context) {
        this(context, null);
    }

    private void initAttributes(Context context, @Nullable AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleNewBar);
        title = typedArray.getString(4);
        // If these attributes are absent, the left image is shown and the right image is hidden.
        leftImageVisible = typedArray.getBoolean(0, true);
        rightImageVisible = typedArray.getBoolean(2, false);
        leftImageResId = typedArray.getResourceId(1, 0);
        rightImageResId = typedArray.getResourceId(3, 0);
        typedArray.recycle();
        View view = View.inflate(context, R.layout.layout_title_new, this);
        titleView = view.findViewById(R.id.textview_layout_title);
        leftImageView = view.findViewById(R.id.imageview_layout_title);
        rightImageView = view.findViewById(R.id.imageview_layout_title_righticon);
        // A null or empty title is shown as an empty string.
        titleView.setText(TextUtils.isEmpty(title) ? "" : title);
        leftImageView.setVisibility(leftImageVisible ? VISIBLE : GONE);
        rightImageView.setVisibility(rightImageVisible ? VISIBLE : GONE);
        // An image resource is set only when its view is visible and a nonzero id was given;
        // otherwise no image is set here.
        if (leftImageVisible && leftImageResId != 0) {
            leftImageView.setImageResource(leftImageResId);
        }
        if (rightImageVisible && rightImageResId != 0) {
            rightImageView.setImageResource(rightImageResId);
        }
        // Default left tap casts the clicked view's context to Activity and finishes it.
        // setLeftImageOnClick replaces this listener.
        leftImageView.setOnClickListener(v -> {
            ((Activity) v.getContext()).finish();
        });
    }

    public void setLeftImageOnClick(OnClickListener onClickListener) {
        leftImageView.setOnClickListener(onClickListener);
    }

    private ImageView rightImageView;

    public void setRightImageOnClick(OnClickListener onClickListener) {
        rightImageView.setOnClickListener(onClickListener);
    }

    public TitleRoomBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleRoomBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        initAttributes(context,attrs);
    }
}
