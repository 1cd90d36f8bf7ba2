package com.qualera.model;

/**
 * One group of the school-match result (safety, reach or core).
 */
public class PipeiGroup {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
