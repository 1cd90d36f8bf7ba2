/*
 * Callback pair for calendar page offset changes and the chosen CalendarDate.
 */
package com.qualera.widget.calendar.callback;

import com.qualera.widget.calendar.util.CalendarDate;

public interface DateSelectListener {
    void onPageChanged(int offset);
    void onDateSelected(CalendarDate date);
}
