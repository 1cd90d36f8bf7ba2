/*
 * Horizontal scroll view that reports each scroll position change and each horizontal over-scroll
 * at either end to optional listeners. Scroll changes are forwarded after the base class handles
 * them, and over-scrolls are split into start or end by whether the position is 0.
 */
package com.qualera.main.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class MyHorizontalScrollView extends HorizontalScrollView {
    /**
     * Both listeners may stay null; each callback checks before calling.
     */
    private OnScrollListener listener;
    private OnOverScrollChangedListener overScrollListener;
    public MyHorizontalScrollView(Context context) {
        super(context);
    }


    public interface OnScrollListener{
        void onScrolled(int l, int t, int oldl, int oldt);
    }

    /**
     * Told when a drag goes on past either end of the content.
     */
    public interface OnOverScrollChangedListener {
        void onScrollToEnd();

        void onScrollToStart();
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base call runs first, so the view has handled the change before the listener sees
        // the new offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if(listener!=null){
            listener.onScrolled(l,t,oldl,oldt);
        }
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    public void setOverScrollChangedListener(OnOverScrollChangedListener listener) {
        this.overScrollListener = listener;
    }

    /**
     * clampedX is true when the scroll asked for goes past an end: at 0 that is the start,
     * anywhere else the end.
     */
    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // Vertical clamping is ignored, and the check runs on every clamped call, so a drag held
        // against an end can report that end repeatedly.
        if (clampedX && overScrollListener != null) {
            if (scrollX == 0) {
                overScrollListener.onScrollToStart();
            } else {
                overScrollListener.onScrollToEnd();
            }
        }
    }
}
