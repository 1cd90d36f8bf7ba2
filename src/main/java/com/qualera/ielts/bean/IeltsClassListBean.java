/*
 * Response shape for a class list: a code and msg next to a result list of sessions. Each session
 * has date, topic, mode, start and end time and status strings plus a nested TeacherBean. All
 * fields are public.
 */
package com.qualera.ielts.bean;

import java.util.List;

public class IeltsClassListBean {

    public int code;
    public String msg;
    public List<ResultBean> result;

    public static class ResultBean {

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
