/*
 * Describes an internship company as an id plus six text fields, each with a getter and setter
 * pair and all null until set. ItsJobEntity nests one of these as its company, so the company data
 * goes wherever its job goes.
 */
package com.qualera.entity;

/**
 * An internship company. Parsed and written with fastjson, which uses the getters and setters.
 */
public class ItsCompanyEntity {

    private String id;
    private String name;
    private String logo;
    private String industry;
    /**
     * size is kept as a String; no number is parsed from it here.
     */
    private String size;
    private String address;
    /**
     * introduction is free text with no length limit set here.
     */
    private String introduction;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
}
