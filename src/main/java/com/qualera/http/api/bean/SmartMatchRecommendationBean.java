/*
 * Pairs a country code string with a two-level list: an outer list whose entries are themselves
 * lists of CollegeInfo, all stored and returned by reference.
 */
package com.qualera.http.api.bean;

import com.qualera.entity.CollegeInfo;

import java.util.List;

public class SmartMatchRecommendationBean {

    private String countryCode;
    /**
     * Either level may be null or empty, so iterating needs checks on the outer list and on each
     * inner list.
     */
    private List<List<CollegeInfo>> recommendations;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public List<List<CollegeInfo>> getRecommendations() {
        return recommendations;
    }

    public void setRecommendations(List<List<CollegeInfo>> recommendations) {
        this.recommendations = recommendations;
    }

}
