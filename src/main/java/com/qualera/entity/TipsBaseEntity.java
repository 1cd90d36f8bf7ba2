package com.qualera.entity;

import java.io.Serializable;

/**
 * Fields shared by the study-tips tree and its leaves; the tree is passed in an Intent.
 */
public class TipsBaseEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String logo;
    private String description;

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public String getDescription() {
        return description;
    }
}
