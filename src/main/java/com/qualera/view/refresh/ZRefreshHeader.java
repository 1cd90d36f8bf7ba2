/*
 * Shows a custom pull-to-refresh header for the SmartRefreshLayout library: an inflated layout
 * that spins while a refresh runs. The constructor inflates the view once and centres it
 * horizontally. onStartAnimator creates or restarts a looping rotation of that view, and onFinish
 * pauses it, so the two share the rotateAnimator field and must be called in that order. The other
 * callbacks are empty, so dragging, state changes and colour hints leave the header as it is.
 */
package com.qualera.view.refresh;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualera.activity.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class ZRefreshHeader extends LinearLayout implements RefreshHeader {

    /**
     * The inflated child is what rotates; the header layout itself stays still.
     */
    View refreshView;
    private ObjectAnimator rotateAnimator;

    public ZRefreshHeader(Context context) {
        this(context, null);
    }

    public ZRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Inflating with a null parent drops the layout's root layout parameters, so addView gives
        // the child the LinearLayout defaults.
        refreshView = LayoutInflater.from(context).inflate(R.layout.refesh_header, null);
        addView(refreshView);

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @NonNull
    @Override
    public View getView() {
        // Returning this makes the whole LinearLayout, with its centred child, the view that the
        // refresh layout places.
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Scale;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (rotateAnimator == null) {
            // The animator turns the view once every 500 ms and repeats without end, at constant
            // speed because of the linear interpolator. It is built once and reused for later
            // refreshes.
            rotateAnimator = ObjectAnimator.ofFloat(refreshView, "rotation", 0f, 360f);
            rotateAnimator.setDuration(500);
            rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.start();
        } else {
            rotateAnimator.start();
        }

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Needs onStartAnimator to have run first; until then rotateAnimator is null.
        rotateAnimator.pause();
        return 100;//延迟100毫秒之后再弹回
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drags are not supported, and onHorizontalDrag does nothing with them.
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }
}
