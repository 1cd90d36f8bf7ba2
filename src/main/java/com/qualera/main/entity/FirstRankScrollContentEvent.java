package com.qualera.main.entity;

/**
 * Horizontal scroll offset of the rank header; the factor content follows it.
 */
public class FirstRankScrollContentEvent {

    private int x;
    private int y;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }
}
