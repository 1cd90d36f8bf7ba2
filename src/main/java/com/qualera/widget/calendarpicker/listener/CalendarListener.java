package com.qualera.widget.calendarpicker.listener;

import com.qualera.widget.calendar.util.CalendarDate;

/** Told when a day of the calendar is tapped and when its month changes. */
public interface CalendarListener {
    void onDateSelected(CalendarDate date);

    void onMonthChanged(int monthCount);
}
