/*
 * Pairs a country string with its list of hot cities, reusing the city type nested in the main
 * bean package; the list is stored and returned by reference.
 */
package com.qualera.entity;

import com.qualera.main.bean.CategoryHotCities.HotBean.HotCitiesBean;

import java.util.List;

public class CategoryHotCities {

    private String country;
    private List<HotCitiesBean> hot_cities;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public List<HotCitiesBean> getHot_cities() {
        return hot_cities;
    }

    public void setHot_cities(List<HotCitiesBean> hot_cities) {
        this.hot_cities = hot_cities;
    }



}
