package com.qualera.entity;

/**
 * Posted on the page event bus to close a page; type 1 closes the splash, type 2 the guide.
 */
public class ClosePageEvent {

    private int type;

    public ClosePageEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
