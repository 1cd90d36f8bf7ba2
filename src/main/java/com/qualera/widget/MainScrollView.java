package com.qualera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-page scroll view of the older home pages: its first child from the layout is a cover as
 * tall as the view, its second the content below it. Scrolling (or a pull arrow that calls the
 * inner view) moves from the cover, state 0, to the content, state 1; a scroll released inside
 * the cover settles on the page it is nearer to. The listener hears each change of state.
 */
public class MainScrollView extends FrameLayout {

    public interface OnScrollStateChangeListener {
        void onScrollStateChanged(int newState);
    }

    private final InnerView innerView;
    private final LinearLayout pages;
    private View coverView;
    private View contentView;
    private int state;
    private OnScrollStateChangeListener listener;

    public MainScrollView(Context context) {
        this(context, null);
    }

    public MainScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        innerView = new InnerView(context);
        innerView.setFillViewport(true);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        innerView.addView(pages, new ScrollView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(innerView, new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        List<View> children = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != innerView) children.add(getChildAt(i));
        }
        for (View child : children) {
            removeView(child);
            pages.addView(child, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        coverView = pages.getChildCount() > 1 ? pages.getChildAt(0) : null;
        contentView = pages.getChildAt(pages.getChildCount() - 1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (coverView != null && coverView.getLayoutParams().height != h) {
            coverView.getLayoutParams().height = h;
            post(pages::requestLayout);
        }
    }

    public InnerView getInnerView() {
        return innerView;
    }

    /** The second page, where the pages look up their content views. */
    public View getContentView() {
        return contentView;
    }

    public int getState() {
        return state;
    }

    public void setScrollStateChangeListener(OnScrollStateChangeListener listener) {
        this.listener = listener;
    }

    private int coverHeight() {
        return coverView == null ? 0 : coverView.getHeight();
    }

    private void updateState(int scrollY) {
        int newState = scrollY >= coverHeight() ? 1 : 0;
        if (newState == state) return;
        state = newState;
        if (listener != null) listener.onScrollStateChanged(newState);
    }

    /** The scrolling part; its pull methods bring the content up. */
    public class InnerView extends ScrollView {

        InnerView(Context context) {
            super(context);
        }

        public void scrollUp() {
            smoothScrollTo(0, coverHeight());
        }

        public void pullDown() {
            scrollUp();
        }

        public void scrollToTop() {
            scrollUp();
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            updateState(t);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            boolean handled = super.onTouchEvent(ev);
            int action = ev.getActionMasked();
            int cover = coverHeight();
            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                    && getScrollY() > 0 && getScrollY() < cover) {
                smoothScrollTo(0, getScrollY() > cover / 2 ? cover : 0);
            }
            return handled;
        }
    }
}
