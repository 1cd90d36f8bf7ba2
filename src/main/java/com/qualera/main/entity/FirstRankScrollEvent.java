package com.qualera.main.entity;

/**
 * Horizontal scroll offset of the rank factor list; the rank header follows it.
 */
public class FirstRankScrollEvent {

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
