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
}
