/*
 * A notification row whose fields are read-only except state, which has a setter so a caller can
 * change it after the row is loaded.
 */
package com.qualera.entity;

/**
 * One message of the legacy notification list; state is "Read" once opened.
 */
public class NotifyCenterEntity {

    private String _id;
    private String category;
    private int category_id;
    private String summary;
    private String create_at;
    /**
     * state and create_at are plain Strings; no parsing or check of their values happens here.
     */
    private String state;

    public String get_id() {
        return _id;
    }

    public String getCategory() {
        return category;
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getSummary() {
        return summary;
    }

    public String getCreate_at() {
        return create_at;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
