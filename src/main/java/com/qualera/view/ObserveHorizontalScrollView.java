/*
 * On every scroll, walks the rows of the view's first child, which must be a ViewGroup, and
 * reports the index of the first item whose middle lies at or right of the left scroll edge, but
 * only when that index differs from the last one reported.
 */
package com.qualera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/** A horizontal scroll view that reports the index of the item at its left edge as it scrolls. */
public class ObserveHorizontalScrollView extends HorizontalScrollView {
    private OnChildVisibleListener listener;
    /**
     * Starts at -1 so the first qualifying scroll always reports.
     */
    private int lastVisible = -1;

    public ObserveHorizontalScrollView(Context context) {
        super(context);
    }

    public ObserveHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnChildVisibleListener(OnChildVisibleListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener == null || getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup)) {
            return;
        }
        ViewGroup row = (ViewGroup) getChildAt(0);
        // For items spanning 0-100 and 100-200 with a scroll position of 60, the middles are 50
        // and 150, so index 1 is reported; if no middle reaches the edge, nothing is reported.
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            // the first item whose middle is still on screen
            if ((child.getLeft() + child.getRight()) / 2 >= l) {
                if (i != lastVisible) {
                    lastVisible = i;
                    listener.onChildVisible(i);
                }
                return;
            }
        }
    }

    public interface OnChildVisibleListener {
        void onChildVisible(int index);
    }
}
