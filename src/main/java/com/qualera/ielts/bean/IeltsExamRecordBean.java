/*
 * Holds exam record data: a list of DataBean entries and a token string. ExamRecordAdapter reads
 * each entry's id, level, statsTime and totalScore to fill one row and build its detail URL.
 */
package com.qualera.ielts.bean;

import java.util.List;

/**
 * Description:雅思考试记录界面返回的数据
 */
public class IeltsExamRecordBean {

    private List<DataBean> data;
    private String token;


    public List<DataBean> getData() {
        return data;
    }

    public String getToken() {
        return token;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public static class DataBean {

        /**
         * An int, so it is concatenated into the appUid query parameter as plain decimal digits.
         */
        private int id;
        private String level;
        /**
         * A long value passed as the first argument of AppUtils.formatTime; this class does not
         * fix its unit.
         */
        private long statsTime;
        /**
         * Kept as a string because the adapter appends it to text, colours it and searches it for
         * the character 及.
         */
        private String totalScore;

        public int getId() {
            return id;
        }

        public String getLevel() {
            return level;
        }

        public long getStatsTime() {
            return statsTime;
        }

        public String getTotalScore() {
            return totalScore;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLevel(String level) {
            this.level = level;
        }
    }
}
