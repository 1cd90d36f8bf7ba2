/*
 * Contract for painting a Day onto a Canvas, with copy and reset.
 */
package com.qualera.widget.calendar.callback;

import android.graphics.Canvas;

import com.qualera.widget.calendar.view.Day;

public interface DayDecorator {
    void drawDay(Canvas canvas, Day day);
    DayDecorator copy();
    void reset();
}
