/*
 * Wraps a code, a message and a list of ResultBean article entries. viewCount is an int that
 * defaults to 0, while the other fields are strings that default to null.
 */
package com.qualera.main.bean;

import java.util.List;

public class FirstRecommendHotArticleBean {
    public int code;
    public String msg;
    public List<ResultBean> result;
    public static class ResultBean {
        public int viewCount;//浏览量
        public String summary;//简介
        public String images;//图片
        public String category;
        public String id;
        public String updateAt;
        public String title;//标题
        public String shortId;
    }
}
