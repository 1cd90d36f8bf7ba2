package com.qualera.widget.calendar.callback;

/**
 * 日历切换监听
 */
public interface CalendarPageListener {
    // 日历切换到上个月
    void onPrevious();

    // 日历切换到下个月
    void onNext();
    
}
