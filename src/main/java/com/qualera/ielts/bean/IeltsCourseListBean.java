/*
 * Response shape for a course list: code and msg plus result entries giving each course's name,
 * counts, time strings, status, label, class id, next-session times, tips, image string and
 * isLiving flag. The fields are public with no accessors.
 */
package com.qualera.ielts.bean;

import java.util.List;

public class IeltsCourseListBean {

    public int code;
    public String msg;
    public List<ResultBean> result;

    public static class ResultBean {

        public String name;
        public int count;
        public String startTime;
        public String endTime;
        public String status;
        public String label;
        public String classId;
        public String nextCourseStartTime;
        public String nextCourseEndTime;
        public String tips;
        public String productImg;
        public int total;
        public boolean isLiving;
    }
}
