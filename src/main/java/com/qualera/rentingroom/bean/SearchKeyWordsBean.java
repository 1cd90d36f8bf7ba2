package com.qualera.rentingroom.bean;

/**
 * A renting-room search suggestion or history entry (a city, area or apartment). Fields are read
 * and written directly.
 */
public class SearchKeyWordsBean {

    public String id;
    public String name;
    public String type;
}
