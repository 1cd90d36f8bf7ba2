package com.qualera.widget.calendar.util;

import java.util.Calendar;

/** A day of the calendar; month is 1-12. toString() gives "yyyy-M-d". */
public class CalendarDate {
    public int year;
    private int month;
    private int day;

    public CalendarDate() {
        this(Calendar.getInstance());
    }

    public CalendarDate(Calendar c) {
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** The same day n months on (the month's last day where it is shorter). */
    public CalendarDate modifyMonth(int n) {
        Calendar c = toCalendar(1);
        c.add(Calendar.MONTH, n);
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return new CalendarDate(c);
    }

    public Calendar toCalendar(int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, dayOfMonth);
        return c;
    }

    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }
}
