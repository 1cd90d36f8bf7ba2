/*
 * Holds seven string fields that can only be read: no setter or constructor assigns them, so from
 * ordinary Java code each getter returns null, and values can reach the private fields only
 * through reflection.
 */
package com.qualera.http.api.bean;

public class RecommendTeacherBean {

    private String id;
    private String shortId;
    private String mainTitle;
    private String adPostMc;
    private String guest_name;
    private String guest_university_name;
    private String updateAt;

    public String getId() {
        return id;
    }

    public String getShortId() {
        return shortId;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getAdPostMc() {
        return adPostMc;
    }

    public String getGuest_name() {
        return guest_name;
    }

    public String getGuest_university_name() {
        return guest_university_name;
    }

    public String getUpdateAt() {
        return updateAt;
    }
}
