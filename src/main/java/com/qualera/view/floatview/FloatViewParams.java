package com.qualera.view.floatview;

/**
 * Size and position of the floating view, in pixels, with the screen size it is kept inside.
 * Fields are read and written directly.
 */
public class FloatViewParams {

    public int x;
    public int y;
    public int width;
    public int height;
    public int contentWidth;
    public int screenWidth;
    public int screenHeight;
    public int margin;
}
