/*
 * A topic as id, title and cover URL, with getters only; nothing in this class sets the fields.
 */
package com.qualera.entity;

public class IndexTopicsEntity {

    private String _id;
    private String title;
    private String cover_url;

    public String get_id() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover_url() {
        return cover_url;
    }
}
