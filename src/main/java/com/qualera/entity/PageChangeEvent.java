package com.qualera.entity;

/**
 * Asks the home pager to switch to the tab at index.
 */
public class PageChangeEvent {

    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
