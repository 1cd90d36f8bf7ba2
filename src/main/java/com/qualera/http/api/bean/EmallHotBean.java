/*
 * A read-only product summary: name, ids, cover URL, country, three price figures, a reduce flag
 * and a list of key/value attributes. Only getters are declared, and each returns its field
 * directly. displayPrice, price and reduceValue are therefore never computed from one another, and
 * reduceFlag is not derived from reduceValue.
 */
package com.qualera.http.api.bean;

import java.util.List;

public class EmallHotBean {

    private String name;
    private String coverUrl;
    private String shortId;

    public String getName() {
        return name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getShortId() {
        return shortId;
    }

    public String getProductName() {
        return productName;
    }

    public String getId() {
        return id;
    }

    public String getProductId() {
        return productId;
    }

    public double getPrice() {
        return price;
    }

    public String getCountry() {
        return country;
    }

    public List<CommentAttrBean> getCommentAttr() {
        return commentAttr;
    }

    public double getDisplayPrice() {
        return displayPrice;
    }

    public double getReduceValue() {
        return reduceValue;
    }

    public boolean isReduceFlag() {
        return reduceFlag;
    }

    /**
     * Fields are declared below the getters; declaration order does not affect access in Java.
     */
    private double price;

    private String id;

    private String productId;

    private List<CommentAttrBean> commentAttr;

    private double displayPrice;

    private double reduceValue;

    private boolean reduceFlag;

    private String productName;


    private String country;

    /**
     * A private static nested type with getters only. Code outside EmallHotBean cannot name it,
     * even though getCommentAttr returns a list of it.
     */
    private static class CommentAttrBean {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }


}
