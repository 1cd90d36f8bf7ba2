/*
 * A generic, titled group of items tagged with a group type; the whole group serializes only if
 * its items do.
 */
package com.qualera.applycenter.data;

import java.io.Serializable;
import java.util.ArrayList;

public class XWGJGroup<T> implements Serializable {

    public enum XWGJGroupType {
        DEFAULT,
        UNIVERSITY,//意向学校
        SUBJECT,
        COUNTRY,//目标国家
        TIME,
        SCORE,//分数
        EDUCATION
    }

    public String title="";
    public XWGJGroupType type = XWGJGroupType.DEFAULT;
    public ArrayList<T> items = new ArrayList<>();

    /**
     * Stores the passed list reference directly, replacing the default empty list, so a null
     * argument leaves items null.
     */
    public XWGJGroup(String title, XWGJGroupType type, ArrayList<T> items) {
        this.title = title;
        this.type = type;
        this.items = items;
    }
}
