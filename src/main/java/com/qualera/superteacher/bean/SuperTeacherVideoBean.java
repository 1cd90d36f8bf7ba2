/*
 * Models the detail response for one content entry: guest and title text, video and trial video
 * URLs, an audio section split into fragments, purchasable sku entries and related entries, all
 * held in public fields.
 */
package com.qualera.superteacher.bean;

import java.util.List;

public class SuperTeacherVideoBean {

    public String video_url;
    public String guest_head_portrait;
    public String ad_post_pc;
    public String guest_introduction;
    public String guest_name;
    public String guest_subject;
    public String type;
    public boolean has_video;
    public String sub_title;
    public String guest_university;
    public String ad_post_mc;
    public String _id;
    public String short_id;
    public String offline_url;
    public String trial_video_url;
    public String main_title;
    public boolean has_audio;
    public AudioBean audio;
    public List<String> tags;
    public List<SkuBean> sku;
    public List<RelatedBean> related;
    public String introduction;


    /**
     * file_url and seconds_duration describe the whole audio, while each fragment holds its own
     * URL, name and duration.
     */
    public static class AudioBean {
        public String file_url;
        public int seconds_duration;

        public List<FragmentsBean> fragments;

        public static class FragmentsBean {
            public String file_url;
            public String name;
            public int seconds_duration;
            /**
             * Unlike the other fields, isPlaying is a mutable per-fragment flag that defaults to
             * false.
             */
            public boolean isPlaying;
        }
    }

    /**
     * display_price and price are separate doubles, so one sku can hold two different figures.
     */
    public static class SkuBean {
        public double display_price;
        public String _id;
        public double price;
        public String name;
        public String short_id;
        public String cover_url;
    }

    public static class RelatedBean {
        public String _id;
        public String ad_post_mc;
        public String ad_post_pc;
        public String guest_university;
        public String guest_name;
        public String main_title;
        public String guest_subject;
        public String offline_url;
        public boolean has_video;
        public boolean has_audio;
        public String type;
        public String short_id;
        public List<String> tags;
    }
}
