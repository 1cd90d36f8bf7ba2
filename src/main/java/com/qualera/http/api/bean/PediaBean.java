/*
 * Holds an int resource id, a title, a subtitle and a path string. Values come in through the
 * constructor and can be replaced later through the setters.
 */
package com.qualera.http.api.bean;

public class PediaBean {
    private int resId;

    private String title;

    private String subTitle;

    private String path;

    /**
     * The only constructor takes all four values, so the class has no no-arg constructor.
     * Arguments are stored as given, nulls included, and no field is checked.
     */
    public PediaBean(int resId, String title, String subTitle,String path) {
        this.title = title;
        this.subTitle = subTitle;
        this.resId = resId;
        this.path=path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
