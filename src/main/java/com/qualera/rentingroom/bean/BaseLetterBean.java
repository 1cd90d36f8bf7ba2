/*
 * Plain data holder with an id, two names and an initial, used as the base for the per-letter city
 * entries in RentingCityBean.
 */
package com.qualera.rentingroom.bean;

/**
 * Function 字母索引类基类
 */
public class BaseLetterBean {

    public String id;
    public String name;
    public String name_cn;
    public String initial;
}
