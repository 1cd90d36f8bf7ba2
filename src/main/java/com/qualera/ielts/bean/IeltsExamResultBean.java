package com.qualera.ielts.bean;

/**
 * An IELTS mock-exam report: data holds the score, the start time (ms) and the time used.
 */
public class IeltsExamResultBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String scoreDisplay;
        private long time;
        private String usedTime;

        public String getScoreDisplay() {
            return scoreDisplay;
        }

        public long getTime() {
            return time;
        }

        public String getUsedTime() {
            return usedTime;
        }
    }
}
