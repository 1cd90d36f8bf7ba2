/*
 * Plain event object carrying a university detail view's major ID and subject ID through getters
 * and setters, with no other logic.
 */
package com.qualera.main.entity;

public class UniDetailIdEvent {

    private String majorId;//名校详情 majorId
    private String subjecId;//名校详情 subjecId

    public String getMajorId() {
        return majorId;
    }

    public void setMajorId(String majorId) {
        this.majorId = majorId;
    }

    public String getSubjecId() {
        return subjecId;
    }

    public void setSubjecId(String subjecId) {
        this.subjecId = subjecId;
    }
}
