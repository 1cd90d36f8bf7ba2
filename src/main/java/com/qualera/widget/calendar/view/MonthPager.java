/*
 * A ViewPager whose middle page stands for the current month, with helpers to read the current
 * page and set the pager's height.
 */
package com.qualera.widget.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

/** Pages through the months of a CalendarAdapter; INITIAL_POSITION is this month. */
public class MonthPager extends ViewPager {
    /**
     * CalendarAdapter reports twice this as its page count, so this month sits in the middle.
     */
    public static final int INITIAL_POSITION = 1000;

    public interface PageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public MonthPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentPosition() {
        return getCurrentItem();
    }

    public void setViewHeight(int height) {
        // Needs existing layout params, as the pager has once inflated into a parent; it changes
        // only the height.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height;
        setLayoutParams(params);
    }
}
