/*
 * Holds seven string fields with the same names and types as RecommendTeacherBean, but here each
 * has a setter placed just before its getter, so plain Java code can fill and read every field.
 */
package com.qualera.http.api.bean;

/**
 * A separate class from RecommendTeacherBean, so an instance of one cannot stand in for the other;
 * converting between them means copying the fields one by one.
 */
public class SuperTeachListBean {
    private String id;
    private String shortId;
    private String mainTitle;
    private String adPostMc;
    private String guest_name;
    private String guest_university_name;
    /**
     * Kept as text; no date parsing happens here.
     */
    private String updateAt;

    public void setId(String id) {
        this.id = id;
    }
    public String getId() {
        return id;
    }

    public void setShortId(String shortId) {
        this.shortId = shortId;
    }
    public String getShortId() {
        return shortId;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }
    public String getMainTitle() {
        return mainTitle;
    }

    public void setAdPostMc(String adPostMc) {
        this.adPostMc = adPostMc;
    }
    public String getAdPostMc() {
        return adPostMc;
    }

    public void setGuest_name(String guest_name) {
        this.guest_name = guest_name;
    }
    public String getGuest_name() {
        return guest_name;
    }

    public void setGuest_university_name(String guest_university_name) {
        this.guest_university_name = guest_university_name;
    }
    public String getGuest_university_name() {
        return guest_university_name;
    }

    public void setUpdateAt(String updateAt) {
        this.updateAt = updateAt;
    }
    public String getUpdateAt() {
        return updateAt;
    }

}
