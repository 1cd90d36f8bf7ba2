/*
 * Holds one matched school's display data. String getters return "" instead of null, while address
 * and rank are built from other fields the first time they are read and then cached.
 */
package com.qualera.applycenter.data;

public class MatchSchoolItem {

    private String address;
    private String city;
    private String country;
    private String logo;
    private String name;
    private String nameEn;
    private int qs;
    private String rank;
    private int the;

    public String getAddress() {
        // Built once and cached, so later setCountry or setCity calls do not change it; country
        // "UK" and city "London" give "UK | London", and a null part shows as "null".
        if (address == null) {//  country | city
            address = country + " | " + city;
        }
        return address;
    }

    public String getCity() {
        return city == null ? "" : city;
    }


    public String getCountry() {
        return country == null ? "" : country;
    }

    public String getLogo() {
        return logo == null ? "" : logo;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getNameEn() {
        return nameEn == null ? "" : nameEn;
    }

    public int getQs() {
        return qs;
    }

    public String getRank() {
        // Cached on first read like address; qs 5 and the 12 give "QS:5  TIMES:12", and later
        // setQs or setThe calls do not change it.
        if (rank == null) {
            rank = "QS:" + qs + "  " + "TIMES:" + the;
        }

        return rank;
    }

    public int getThe() {
        return the;
    }


    public void setCity(String city) {
        this.city = city;
    }


    public void setCountry(String country) {
        this.country = country;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public void setQs(int qs) {
        this.qs = qs;
    }

    public void setThe(int the) {
        this.the = the;
    }
}
