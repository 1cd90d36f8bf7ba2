/*
 * Wraps a subclass-created view in a vertical LinearLayout and drives two kinds of reload through
 * one listener. When pull refresh is enabled, a text header above the view is hidden by a negative
 * top padding. Dragging down from the view's top shrinks that padding, and releasing far enough
 * calls onPullDownToRefresh. Subclasses call startLoading when their view reaches its end, which
 * calls onPullUpToRefresh once until a complete method clears the loading flag. After a refresh,
 * the host calls onPullDownRefreshComplete to hide the header again.
 */
package com.qualera.mypullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical container around one refreshable view that asks its listener for the next page, and,
 * with pull refresh enabled, for a refresh when the view is pulled down from its top further than
 * the header above it is tall.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * onPullDownToRefresh follows a released pull; onPullUpToRefresh comes from startLoading.
     */
    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshStateListener<V extends View> {
        /** The header went back out of sight. */
        void onRefreshStateReset(PullToRefreshBase<V> refreshView);

        /** The view is pulled down by scrollY pixels. */
        void onPullDistanceChanged(PullToRefreshBase<V> refreshView, float scrollY);
    }

    private final T refreshableView;
    private OnRefreshListener<T> refreshListener;
    private boolean scrollLoadEnabled;
    /**
     * While false, startLoading does nothing.
     */
    private boolean hasMoreData = true;
    /**
     * True from startLoading until either complete method, so only one page request runs at a
     * time.
     */
    private boolean loading;
    private final TextView header;
    private final int headerHeight;
    private final int touchSlop;
    private boolean pullRefreshEnabled;
    /**
     * True from a released pull past the threshold until the posted reset runs; meanwhile touches
     * are not intercepted.
     */
    private boolean refreshing;
    /**
     * Once set, onTouchEvent handles the rest of the gesture instead of the child.
     */
    private boolean pulling;
    private float downY;
    /**
     * Half the finger travel since the down event, in pixels; compared with headerHeight on
     * release.
     */
    private float pullDistance;
    private OnRefreshStateListener<T> stateListener;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 60dp, e.g. 180 px at density 3; it is both the header's height and the pull distance a
        // refresh needs.
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setText("下拉刷新");
        header.setGravity(Gravity.CENTER);
        // Called from this constructor, before the subclass's own fields are initialised, so the
        // factory should rely only on its arguments.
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

    /** The header is added above the view, out of sight, the first time pulling is enabled. */
    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        // The parent check stops the header from being added twice; disabling later keeps the
        // header hidden but stops interception.
        if (enabled && header.getParent() == null) {
            addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
            // A negative top padding equal to the header height places the header just above the
            // visible area.
            setPadding(0, -headerHeight, 0, 0);
        }
    }

    public void setOnRefreshStateListener(OnRefreshStateListener<T> listener) {
        stateListener = listener;
    }

    public View getHeaderLoadingLayout() {
        return header;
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
        // Paging is also unblocked, since a refresh reloads from the start.
        loading = false;
        if (refreshing) {
            // The reset is posted to the UI thread's queue; refreshing stays true until it runs,
            // so no new pull starts before the header is hidden.
            post(() -> {
                refreshing = false;
                header.setText("下拉刷新");
                resetHeader();
            });
        }
    }

    private void resetHeader() {
        pullDistance = 0;
        setPadding(0, -headerHeight, 0, 0);
        if (stateListener != null) stateListener.onRefreshStateReset(this);
    }

    private void showPull(float distance) {
        pullDistance = distance;
        // Padding rises from -headerHeight at distance 0 to 0 once the distance reaches the header
        // height and never goes positive; e.g. header 180 and distance 60 give padding -120.
        setPadding(0, (int) Math.min(0, distance - headerHeight), 0, 0);
        if (stateListener != null) stateListener.onPullDistanceChanged(this, distance);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // No interception while disabled or refreshing, so the child receives every touch.
        if (!pullRefreshEnabled || refreshing) return false;
        // A move becomes a pull only if it goes down more than the touch slop from the recorded
        // down point while the child cannot scroll further up.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && ev.getY() - downY > touchSlop && !refreshableView.canScrollVertically(-1)) {
            pulling = true;
        }
        // Returning true takes the rest of the gesture from the child, which receives
        // ACTION_CANCEL.
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Finger travel is halved as resistance and floored at 0, so dragging back above
                // the start just hides the header.
                showPull(Math.max(0, (ev.getY() - downY) / 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                // The finger must travel twice the header height, e.g. 360 px for a 180 px header;
                // without a listener the pull only springs back.
                if (pullDistance >= headerHeight && refreshListener != null) {
                    refreshing = true;
                    header.setText("正在刷新");
                    // Zero padding keeps the whole header in view while the refresh runs.
                    setPadding(0, 0, 0, 0);
                    refreshListener.onPullDownToRefresh(this);
                } else {
                    resetHeader();
                }
                header.setText(refreshing ? "正在刷新" : "下拉刷新");
                return true;
            default:
                return true;
        }
    }

    public void onPullUpRefreshComplete() {
        loading = false;
    }

    /** Called by a subclass when its view reached the end: loads the next page once at a time. */
    protected void startLoading() {
        // Skipped when no more data is expected, a page is already loading, or no listener is set.
        if (!hasMoreData || loading || refreshListener == null) {
            return;
        }
        loading = true;
        refreshListener.onPullUpToRefresh(this);
    }
}
