package com.qualera.main.entity;

/**
 * Selects the rank tab at index when the QS ranking is opened from a university.
 */
public class RankQsEvent {

    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
