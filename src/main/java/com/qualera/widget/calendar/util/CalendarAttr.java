package com.qualera.widget.calendar.util;

public class CalendarAttr {
    /** The day a calendar week starts on. */
    public enum WeekArrayType {
        Sunday
    }
}
