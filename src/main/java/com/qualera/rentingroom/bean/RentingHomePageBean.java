/*
 * Holds the content of the renting home page as five lists: accommodations, events, hot cities,
 * flats and comments. AccommodationsBean and FlatsBean carry the same listing fields, each with
 * its own picture class. Events, hot cities and comments are small flat records. No field is
 * initialized, so any list that is not assigned stays null.
 */
package com.qualera.rentingroom.bean;

import java.util.List;

/**
 * Function Renting 首页内容
 */
public class RentingHomePageBean {


    public List<AccommodationsBean> accommodations;

    public List<EventsBean> events;

    public List<HotCityBean> hot_city;

    public List<FlatsBean> flats;

    public List<CommentsBean> comments;

    public static class AccommodationsBean {
        public String id;
        public String name;

        public PicBean pic;
        public String city;
        public String city_id;
        /**
         * Rent, currency and unit are kept as separate strings rather than numbers.
         */
        public String rent;
        public String currency;
        public String unit;
        /**
         * Feature labels of the listing as plain strings, null when unset.
         */
        public List <String> feature;

        public  static class PicBean {
            public String id;
            public String url;
        }
    }

    public static class EventsBean {
        public String id;
        public String title;
        public String img;
    }

    public static class HotCityBean {
        public String id;
        public String name;
        public String img;
        public String name_cn;
    }

    public static class FlatsBean {
        public String id;
        public String name;
        public String city;
        public String city_id;
        public String rent;
        public String currency;
        public String unit;

        public PicBeanX pic;
        public List  <String> feature;

        public static class PicBeanX {
            public String id;
            public String url;
        }
    }

    public static class CommentsBean {
        public String avatar;
        public String name;
        public String comment;
        public String university;
        public String from;
    }


}
