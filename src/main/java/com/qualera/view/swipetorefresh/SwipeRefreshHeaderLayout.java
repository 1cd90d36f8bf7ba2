/*
 * Frame view for a refresh header that takes the refresh callback and every swipe-state callback
 * but reacts to none of them. onFinishInflate only calls the parent, so the view shows just the
 * child views it is given.
 */
package com.qualera.view.swipetorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeRefreshHeaderLayout extends FrameLayout implements RefreshCallback, SwipeStateListener {

    public SwipeRefreshHeaderLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onMoving(int offset, boolean isComplete, boolean isRefreshing) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onPrepare() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
