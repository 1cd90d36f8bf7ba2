/*
 * Models a home-screen response made of banner entries, a tag section, hot and newest content
 * lists and a single offline entry, all as public fields with no behaviour.
 */
package com.qualera.superteacher.bean;

import java.util.List;

public class SuperTeacherMainJavaBean {

    public List<BannersBean> banners;
    public TagBean tag;
    public List<HotsBean> hots;
    public OfflineBean offline;
    public List<NewestBean> newest;

    /**
     * Each banner carries separate image and link strings for the pc and mc variants plus an app
     * link; rank is an int that reads 0 when absent.
     */
    public static class BannersBean {
        public String image_url_pc;
        public String link_pc;
        public String link_app;
        public String link_mc;
        public String title;
        public String _id;
        public String image_url_mc;
        public int rank;
    }

    /**
     * Subjects are structured entries with a name and two integer ids, while topics are plain
     * strings.
     */
    public static class TagBean {
        public List<SubjectBean> subject;
        public List<String> topic;

        public static class SubjectBean {
            public String name;
            public int id;
            public int area_id;
        }
    }

    /**
     * Hot and newest entries share the same thirteen fields as the list items and the related
     * entries.
     */
    public static class HotsBean {
        public String ad_post_pc;
        public String guest_name;
        public String guest_subject;
        public boolean has_audio;
        public String _id;
        public boolean has_video;
        public List<String> tags;
        public String guest_university;
        public String ad_post_mc;
        public String main_title;
        public String offline_url;
        public String short_id;
        public String type;
    }

    public static class OfflineBean {
        public String main_title;
        public String _id;
        public String offline_url;
        public String short_id;
    }

    public static class NewestBean {
        public String ad_post_pc;
        public String guest_name;
        public String guest_subject;
        public boolean has_audio;
        public String _id;
        public boolean has_video;
        public List<String> tags;
        public String guest_university;
        public String ad_post_mc;
        public String main_title;
        public String offline_url;
        public String short_id;
        public String type;
    }
}
