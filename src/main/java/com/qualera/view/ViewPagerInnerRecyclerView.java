/*
 * Keeps the enclosing pager from taking a gesture that starts on this list. On down and on every
 * move it asks the parent chain not to intercept touches. On up or cancel it lets them intercept
 * again, and then the list handles the event as usual.
 */
package com.qualera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal RecyclerView inside a ViewPager page: while a touch moves it, the pager does not
 * take the swipe.
 */
public class ViewPagerInnerRecyclerView extends RecyclerView {

    public ViewPagerInnerRecyclerView(Context context) {
        super(context);
    }

    public ViewPagerInnerRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.dispatchTouchEvent(ev);
    }
}
