/*
 * Holds a list of code and name categories with getters only; items stays null if nothing sets it.
 */
package com.qualera.http.api.bean;

import java.util.List;

/**
 * Article categories: {items:[{code, name}]}.
 */
public class ArticleCateBean {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
