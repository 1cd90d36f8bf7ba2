package com.qualera.process.entity.application;

/**
 * A file already on the server, as sent back in the material upload body: {name, url}.
 */
public class ImagePathBean {

    private String name;
    private String url;

    public ImagePathBean(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
