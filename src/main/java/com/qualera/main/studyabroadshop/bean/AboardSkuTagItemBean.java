package com.qualera.main.studyabroadshop.bean;

/**
 * A shop category tab from the bundled skus_data.json; type is the numeric tag id as a string.
 * Parsed with fastjson, which fills it through the setters.
 */
public class AboardSkuTagItemBean {

    private String type;
    private String title;
    private String image_url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
