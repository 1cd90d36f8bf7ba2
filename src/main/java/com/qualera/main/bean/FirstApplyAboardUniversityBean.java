/*
 * Wraps a code, a message and one ResultBean of plain string fields. result stays null until
 * assigned, so reading result.name needs a null check first.
 */
package com.qualera.main.bean;

public class FirstApplyAboardUniversityBean {
    public int code;
    public String msg;
    public ResultBean result;

    public static class ResultBean {
        public String area;
        public String id;
        public String image;
        public String city;
        public String officialName;
        public String country;
        public String label;
        public String name;
    }
}
