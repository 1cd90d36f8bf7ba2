package com.qualera.entity;

import java.util.List;

public class CategoryHotCities {

    private String country;
    private List<CategoryHotCitiesChild> hot_cities;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Returns the stored list, which is null until set, so callers should check before iterating.
     */
    public List<CategoryHotCitiesChild> getHot_cities() {
        return hot_cities;
    }

    public void setHot_cities(List<CategoryHotCitiesChild> hot_cities) {
        this.hot_cities = hot_cities;
    }



}
