/* Stand-in for the app's vendored Android-PullToRefresh fork (handmark 2.1.x, not served): pull the wrapped view past its top or bottom edge to refresh. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        @Deprecated
        public static Mode PULL_DOWN_TO_REFRESH = PULL_FROM_START;
        @Deprecated
        public static Mode PULL_UP_TO_REFRESH = PULL_FROM_END;

        boolean permitsPullToRefresh() {
            return this != DISABLED && this != MANUAL_REFRESH_ONLY;
        }

        boolean showHeader() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooter() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final TextView header;
    private final TextView footer;
    private final int threshold;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> listener;
    private boolean refreshing;
    private boolean dragging;
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The release point is a fixed 64 dp here, unlike the library, which takes it from the
        // size of its header or footer layout.
        threshold = Math.round(64 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // In this stub the edges are plain TextViews with fixed Chinese labels, where the library
        // uses loading layouts with an icon, a progress indicator and texts from resources.
        header = edge(context);
        footer = edge(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    private static TextView edge(Context context) {
        TextView t = new TextView(context);
        t.setGravity(Gravity.CENTER);
        return t;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final Mode getCurrentMode() {
        return currentMode;
    }

    @Deprecated
    public void setPullToRefreshEnabled(boolean enable) {
        setMode(enable ? Mode.PULL_FROM_START : Mode.DISABLED);
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    public final void setRefreshing() {
        startRefresh(Mode.PULL_FROM_START);
    }

    public final void onRefreshComplete() {
        // In this stub the edges drop to zero height at once, where the library scrolls back
        // smoothly.
        refreshing = false;
        setEdgeHeight(header, 0);
        setEdgeHeight(footer, 0);
    }

    private void startRefresh(Mode which) {
        refreshing = true;
        currentMode = which;
        TextView edge = which == Mode.PULL_FROM_END ? footer : header;
        setEdgeHeight(edge, threshold);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void setEdgeHeight(TextView edge, int height) {
        LayoutParams lp = (LayoutParams) edge.getLayoutParams();
        lp.height = Math.max(0, height);
        edge.setLayoutParams(lp);
        boolean start = edge == header;
        edge.setText(refreshing ? "正在加载..." : height >= threshold ? "松开刷新"
                : start ? "下拉刷新" : "上拉加载更多");
    }

    private boolean atStart() {
        return !refreshableView.canScrollVertically(-1);
    }

    private boolean atEnd() {
        return !refreshableView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mode.permitsPullToRefresh() || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && mode.showHeader() && atStart()) {
                    currentMode = Mode.PULL_FROM_START;
                    dragging = true;
                } else if (dy < -touchSlop && mode.showFooter() && atEnd()) {
                    currentMode = Mode.PULL_FROM_END;
                    dragging = true;
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        boolean start = currentMode == Mode.PULL_FROM_START;
        TextView edge = start ? header : footer;
        int distance = Math.round(Math.abs(ev.getY() - downY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // In this stub the pull resizes the edge view, while the library keeps the edge
                // sizes and scrolls the whole layout instead.
                setEdgeHeight(edge, distance);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (distance >= threshold && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefresh(currentMode);
                } else {
                    setEdgeHeight(edge, 0);
                }
                return true;
            default:
                return true;
        }
    }
}
