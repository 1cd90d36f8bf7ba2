package com.qualera.activity.web;

import java.io.Serializable;

/**
 * A call from the web page to the app: url names the action to run.
 */
public class JsActionBean implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
