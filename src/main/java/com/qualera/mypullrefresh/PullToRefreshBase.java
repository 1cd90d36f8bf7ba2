package com.qualera.mypullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A vertical container around one refreshable view that asks its listener for the next page.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private OnRefreshListener<T> refreshListener;
    private boolean scrollLoadEnabled;
    private boolean hasMoreData = true;
    private boolean loading;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        // pulling is not drawn here; paging is by scrolling
    }

    public void setPullLoadEnabled(boolean enabled) {
        // pulling is not drawn here; paging is by scrolling
    }

    public void setScrollLoadEnabled(boolean enabled) {
        scrollLoadEnabled = enabled;
    }

    public boolean isScrollLoadEnabled() {
        return scrollLoadEnabled;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    public void onPullDownRefreshComplete() {
        loading = false;
    }

    public void onPullUpRefreshComplete() {
        loading = false;
    }

    /** Called by a subclass when its view reached the end: loads the next page once at a time. */
    protected void startLoading() {
        if (!hasMoreData || loading || refreshListener == null) {
            return;
        }
        loading = true;
        refreshListener.onPullUpToRefresh(this);
    }
}
