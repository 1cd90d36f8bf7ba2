/*
 * Five nullable text choices, each with a plain getter and setter and no checks or links between
 * them, so setting country leaves state and cities as they were.
 */
package com.qualera.entity;

/**
 * The college filter picked in FilterPopupWindow; a null field means "all".
 */
public class FilterEntity {

    /**
     * Nothing here ties country, state and cities together; clearing the narrower fields when a
     * wider one changes is up to the caller.
     */
    private String country;
    private String state;
    private String cities;
    private String area;
    private String subject;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCities() {
        return cities;
    }

    public void setCities(String cities) {
        this.cities = cities;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
