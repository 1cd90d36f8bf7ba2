/*
 * Serves an effectively long run of month pages by recycling four Calendar views. instantiateItem
 * picks a view by position modulo four and redraws it for the month that is (position -
 * INITIAL_POSITION) months from today. The selected day is shared across all pages. A tap on any
 * page goes through the adapter's own listener, which records the day and redraws every page
 * before passing the event to the caller's listener.
 */
package com.qualera.widget.calendar.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.qualera.widget.calendar.view.Calendar;
import com.qualera.widget.calendar.view.CustomDayView;
import com.qualera.widget.calendar.view.MonthPager;
import com.qualera.widget.calendarpicker.listener.CalendarListener;

import java.util.ArrayList;

/** Month pages for a MonthPager: page MonthPager.INITIAL_POSITION + n shows this month + n, on a ring of four Calendar views. */
public class CalendarAdapter extends PagerAdapter {
    /**
     * Four views are enough because, with the pager's default offscreen limit, at most three
     * adjacent pages are alive at once, and adjacent positions never map to the same view.
     */
    private final ArrayList<Calendar> calendars = new ArrayList<>();
    private final CalendarDate today = new CalendarDate();
    /**
     * Until a day is tapped, today counts as selected.
     */
    private CalendarDate selected = today;

    public CalendarAdapter(Context context, CalendarListener listener, CalendarAttr.WeekArrayType weekType, CustomDayView dayView) {
        // This wrapper is handed to every page, so a tap on any month updates the shared selection
        // and redraws all pages, which clears the highlight in the month left behind.
        CalendarListener onDay = new CalendarListener() {
            @Override
            public void onDateSelected(CalendarDate date) {
                selected = date;
                notifyDataChanged();
                listener.onDateSelected(date);
            }

            @Override
            public void onMonthChanged(int monthCount) {
                listener.onMonthChanged(monthCount);
            }
        };
        // The same dayView and listener are shared by all four pages.
        for (int i = 0; i < 4; i++) {
            calendars.add(new Calendar(context, dayView, onDay));
        }
    }

    public ArrayList<Calendar> getCalendars() {
        return calendars;
    }

    /** Redraws the pages, e.g. after DateUtils.markDates. */
    public void notifyDataChanged() {
        for (Calendar page : calendars) {
            // Pages never instantiated have no seed month yet and are skipped.
            if (page.getSeedDate() != null) {
                page.show(page.getSeedDate(), selected);
            }
        }
    }

    @Override
    public int getCount() {
        // 2000 pages with this month at 1000 give about 1000 months of paging in each direction.
        return MonthPager.INITIAL_POSITION * 2;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Position 1001 uses calendars[1] and shows today.modifyMonth(1), the next month.
        Calendar page = calendars.get(position % calendars.size());
        page.show(today.modifyMonth(position - MonthPager.INITIAL_POSITION), selected);
        // A recycled view may still sit in the container from another position; it is detached
        // first because a view can have only one parent.
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
