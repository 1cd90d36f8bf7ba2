package com.qualera.widget.calendar.view;

import com.qualera.widget.calendar.util.CalendarDate;

/**
 * One day of the sign-in calendar, as a DayDecorator is handed it to draw on: the date it stands
 * for.
 */
public class Day {
    private final CalendarDate date;

    public Day(CalendarDate date) {
        this.date = date;
    }

    public CalendarDate getDate() {
        return date;
    }
}
