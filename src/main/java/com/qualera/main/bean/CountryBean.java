/*
 * Nests states, and within each state its cities, under a country name. The lists have no initial
 * value, so getStates and getCities return null until parsing or the setters fill them. Each state
 * also carries a selection flag that its setter updates in place.
 */
package com.qualera.main.bean;

import java.util.List;

/**
 * A country of the cached countries.json with its states and their cities.
 */
public class CountryBean {

    private String name;
    private List<StatesBean> states;

    public String getName() {
        return name;
    }

    public List<StatesBean> getStates() {
        return states;
    }

    public void setStates(List<StatesBean> states) {
        this.states = states;
    }

    /**
     * Unlike the country, a state has a setter for every field, so code can rename it, replace its
     * cities or toggle its selection after parsing.
     */
    public static class StatesBean {
        private String name;
        private List<CitiesBean> cities;
        /**
         * Selection state in the state list; not part of the JSON.
         */
        private boolean selected;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<CitiesBean> getCities() {
            return cities;
        }

        public void setCities(List<CitiesBean> cities) {
            this.cities = cities;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public static class CitiesBean {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
