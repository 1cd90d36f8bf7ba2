package com.qualera.circleviewpager;

import java.io.Serializable;

/**
 * One page of the image cycle (banner) view: its cover image and title.
 */
public class PagerEntitiy implements Serializable {

    private static final long serialVersionUID = 1L;

    private String cover_url;
    private String title;

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
