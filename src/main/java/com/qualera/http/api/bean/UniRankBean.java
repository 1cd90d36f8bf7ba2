/*
 * Mutable holder for one ranking's descriptive fields plus a list of factors. It has no logic, and
 * each getter returns the value or reference last stored by its setter, or null if none was set.
 */
package com.qualera.http.api.bean;

import java.util.List;

public class UniRankBean {
    private String country;
    private String name;
    private String org;
    private String sourceUrl;
    private String type;
    /**
     * Held as a String, unlike the int year in UniMajorRankListBean.DocsBean, so no numeric check
     * or ordering applies here.
     */
    private String year;
    private String _id;

    /**
     * The list reference is stored and returned as given, so later changes a caller makes to that
     * list show through getFactors.
     */
    private List<String> factors;

    public String getCountry() {
        return country;
    }

    public List<String> getFactors() {
        return factors;
    }

    public String getName() {
        return name;
    }

    public String getOrg() {
        return org;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getType() {
        return type;
    }

    public String getYear() {
        return year;
    }

    public String get_id() {
        return _id;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setFactors(List<String> factors) {
        this.factors = factors;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
