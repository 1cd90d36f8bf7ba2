/*
 * Wraps a code, a message and a list of ResultBean video entries. Every entry field is a String,
 * so any of them may be null when unset.
 */
package com.qualera.main.bean;

import java.util.List;

public class FirstRecommendHotVideoBean {
    public int code;
    public String msg;
    public List<ResultBean> result;

    public static class ResultBean {
        public String guest_university_name;//嘉宾学校
        public String adPostMc;//h5封面
        public String id;
        public String updateAt;
        public String shortId;//id
        public String guest_name;//嘉宾姓名
        public String mainTitle;//主标题
    }
}
