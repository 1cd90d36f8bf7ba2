/*
 * Lays out one month as rows of seven cells each time show is called, rebuilding all children from
 * scratch. Leading blank cells shift day 1 under its weekday. Each day cell is made by the shared
 * CustomDayView and reports a tap to the listener with its own date.
 */
package com.qualera.widget.calendar.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.qualera.widget.calendar.util.CalendarDate;
import com.qualera.widget.calendarpicker.listener.CalendarListener;

/** One month of the calendar, weeks from Sunday: a row a week, a cell a day; a tap selects the day. */
public class Calendar extends LinearLayout {
    private final CustomDayView dayView;
    private final CalendarListener listener;
    private CalendarDate seedDate;

    public Calendar(Context context, CustomDayView dayView, CalendarListener listener) {
        super(context);
        setOrientation(VERTICAL);
        this.dayView = dayView;
        this.listener = listener;
    }

    public CalendarDate getSeedDate() {
        return seedDate;
    }

    /** Shows the month of seed, with selected (if in it) highlighted. */
    public void show(CalendarDate seed, CalendarDate selected) {
        seedDate = seed;
        removeAllViews();
        // The working calendar starts on the 1st of the seed month and is reused for every day
        // cell below.
        java.util.Calendar day = seed.toCalendar(1);
        // DAY_OF_WEEK counts Sunday as 1, so a month starting on a Wednesday (4) gets 3 blank
        // cells before day 1.
        int blanks = day.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int days = day.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        // Rows continue until blanks plus days are covered: with 3 blanks and 31 days, 34 cells
        // need 5 rows.
        for (int row = 0; row * 7 < blanks + days; row++) {
            LinearLayout week = new LinearLayout(getContext());
            for (int col = 0; col < 7; col++) {
                // In the first row with 3 blanks, column 0 gives n = -2 (blank) and column 3 gives
                // day 1.
                int n = row * 7 + col - blanks + 1;
                View cell;
                if (n < 1 || n > days) {
                    cell = new View(getContext());
                } else {
                    day.set(java.util.Calendar.DAY_OF_MONTH, n);
                    // A fresh CalendarDate is copied for each cell, so every click lambda keeps
                    // its own day even though the working calendar is reused.
                    CalendarDate date = new CalendarDate(day);
                    // Dates are matched by their "yyyy-M-d" text; with no selection,
                    // String.valueOf gives "null", which matches no day.
                    cell = dayView.cell(date, date.toString().equals(String.valueOf(selected)));
                    cell.setOnClickListener(v -> listener.onDateSelected(date));
                }
                // Weight 1 with zero width splits each week into seven equal columns.
                week.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            // Zero height with weight 1 shares the month's height equally among its 4 to 6 rows.
            addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }
}
