package com.qualera.lib.charting.data;

/**
 * One value of a chart, at its index on the x axis (for a pie: the slice's position).
 */
public class Entry {

    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
