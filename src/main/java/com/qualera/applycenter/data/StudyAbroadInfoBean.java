/*
 * Plain holder for six int codes about a study-abroad profile. The setters store values without
 * checks, and every field starts at 0.
 */
package com.qualera.applycenter.data;

public class StudyAbroadInfoBean {
    /**
     * These explicit zeros match Java's default, so scoreType and readType also start at 0.
     */
    private int iexpectCourse = 0;
    private int iCourse = 0;
    private int iCountry = 0;
    private int igrade = 0;
    private int scoreType;
    private int readType;

    public int getIexpectCourse() {
        return iexpectCourse;
    }

    public int getIgrade() {
        return igrade;
    }

    public int getReadType() {
        return readType;
    }

    public int getScoreType() {
        return scoreType;
    }

    public int getiCountry() {
        return iCountry;
    }

    public int getiCourse() {
        return iCourse;
    }

    public void setIexpectCourse(int iexpectCourse) {
        this.iexpectCourse = iexpectCourse;
    }

    public void setIgrade(int igrade) {
        this.igrade = igrade;
    }

    public void setReadType(int readType) {
        this.readType = readType;
    }

    public void setScoreType(int scoreType) {
        this.scoreType = scoreType;
    }

    public void setiCountry(int iCountry) {
        this.iCountry = iCountry;
    }

    public void setiCourse(int iCourse) {
        this.iCourse = iCourse;
    }
}
