package com.qualera.main.entity;

/**
 * Asks the rank university lists to scroll to position.
 */
public class UniScrollEvent {

    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
