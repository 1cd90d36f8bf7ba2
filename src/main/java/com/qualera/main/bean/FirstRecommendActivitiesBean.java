/*
 * Wraps a code, a message and a list of ResultBean entries, each with title, url, an id and a
 * thumbnail string.
 */
package com.qualera.main.bean;

import java.util.List;

public class FirstRecommendActivitiesBean {
    public int code;
    public String msg;
    public List<ResultBean> result;

    public static class ResultBean {
        public String title;
        public String url;
        public String id;
        public String thumbnail;
    }
}
