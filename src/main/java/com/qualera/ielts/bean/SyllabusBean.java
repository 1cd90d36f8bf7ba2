/*
 * Response shape for a syllabus: code and msg plus result entries, each a date string with a list
 * of CoursesBean sessions.
 */
package com.qualera.ielts.bean;

import java.util.List;

public class SyllabusBean {

    public int code;
    public String msg;
    public List<ResultBean> result;

    public static class ResultBean {

        public String date;
        public List<CoursesBean> courses;

        /**
         * Same fields as IeltsClassListBean.ResultBean, including its own nested TeacherBean. It
         * is a separate type, so values must be copied field by field to move between the two.
         */
        public static class CoursesBean {

            public String date;
            public String id;
            public String topic;
            public String mode;
            public String startTime;
            public String endTime;
            public TeacherBean teacher;
            public String status;

            public static class TeacherBean {

                public String _id;
                public String name;
                public String intro;
                public String avatar;
            }
        }
    }
}
