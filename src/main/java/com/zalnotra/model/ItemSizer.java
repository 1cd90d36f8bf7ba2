package com.zalnotra.model;

/**
 * A classroom tip or countdown item: its text (HTML), whether it is highlighted, and for a
 * countdown the seconds left and the text shown before them. Fields are read and written directly.
 */
public class ItemSizer {

    public String text;
    public boolean highlighted = true;
    public int seconds;
    public String prefix;
}
