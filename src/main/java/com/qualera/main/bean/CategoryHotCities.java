/*
 * Holds a two-level grouping: a list of HotBean entries, each pairing a country string with its
 * own list of HotCitiesBean records. No method computes anything. Each getter returns the stored
 * reference and each setter replaces it, so the lists stay shared with whoever passed them in.
 * Every field starts at its Java default (null for the strings and lists, 0 for resourceId) until
 * a setter runs.
 */
package com.qualera.main.bean;

import java.util.List;

public class CategoryHotCities {


    private List<HotBean> hot;

    public List<HotBean> getHot() {
        return hot;
    }

    public void setHot(List<HotBean> hot) {
        this.hot = hot;
    }

    public static class HotBean {
        private String country;
        private List<HotCitiesBean> hot_cities;

        public String getCountry() {
            return country;
        }

        public List<HotCitiesBean> getHot_cities() {
            return hot_cities;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setHot_cities(List<HotCitiesBean> hot_cities) {
            this.hot_cities = hot_cities;
        }

        public static class HotCitiesBean {
            private String _id;
            private String city;
            private String image_url;
            /**
             * resourceId is a primitive int, so it reads 0 rather than null when never set, unlike
             * the three string fields beside it.
             */
            private int resourceId;

            public String getCity() {
                return city;
            }

            public String getImage_url() {
                return image_url;
            }

            public int getResourceId() {
                return resourceId;
            }

            public String get_id() {
                return _id;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }

            public void setResourceId(int resourceId) {
                this.resourceId = resourceId;
            }

            public void set_id(String _id) {
                this._id = _id;
            }
        }
    }
}
