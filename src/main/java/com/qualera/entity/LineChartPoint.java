package com.qualera.entity;

/**
 * One point of the college rank chart: x is the year, y the rank.
 */
public class LineChartPoint {

    private int x;
    private int y;

    public LineChartPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
