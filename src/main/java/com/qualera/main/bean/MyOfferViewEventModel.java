/*
 * Bundles an int vId, a url, a title and a haveLogin flag, which the single constructor sets all
 * at once. No no-argument constructor exists, so every instance must supply all four values. The
 * setters can later replace any of them.
 */
package com.qualera.main.bean;

public class MyOfferViewEventModel {
    private int vId;
    private String url;
    private String title;
    private boolean haveLogin;

    public MyOfferViewEventModel(int vId, String url, String title, boolean haveLogin) {
        this.vId = vId;
        this.url = url;
        this.title = title;
        this.haveLogin = haveLogin;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getvId() {
        return vId;
    }

    public void setvId(int vId) {
        this.vId = vId;
    }

    public boolean isHaveLogin() {
        return haveLogin;
    }

    public void setHaveLogin(boolean haveLogin) {
        this.haveLogin = haveLogin;
    }
}
