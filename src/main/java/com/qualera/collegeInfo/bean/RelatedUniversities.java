package com.qualera.collegeInfo.bean;

import java.io.Serializable;

/**
 * A university linked from an article or listed as a rank neighbour of a college. Held by the
 * Serializable CollegeBase and Article, so it is Serializable too.
 */
public class RelatedUniversities implements Serializable {

    private String _id;
    private String name;
    private String official_name;
    private String logo;
    private String country;
    private String city;
    private int ranking_ti;
    private int ranking_qs;
    private boolean hot;

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }

    public String getOfficial_name() {
        return official_name;
    }

    public String getLogo() {
        return logo;
    }

    public String getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }

    public int getRanking_ti() {
        return ranking_ti;
    }

    public int getRanking_qs() {
        return ranking_qs;
    }

    public boolean isHot() {
        return hot;
    }

    // setters: fastjson (ArticleActivity) fills the bean through them
    public void set_id(String _id) {
        this._id = _id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOfficial_name(String official_name) {
        this.official_name = official_name;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setRanking_ti(int ranking_ti) {
        this.ranking_ti = ranking_ti;
    }

    public void setRanking_qs(int ranking_qs) {
        this.ranking_qs = ranking_qs;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }
}
