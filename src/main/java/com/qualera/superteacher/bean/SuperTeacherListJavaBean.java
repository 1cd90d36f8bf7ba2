/*
 * Models one page of a listing response: the count, page and size integers plus a list of items.
 * Each item carries a title, guest details, two poster strings, an offline URL, media flags and
 * tags. All state is private and reached only through plain getters and setters, which store and
 * return values without checks or copies.
 */
package com.qualera.superteacher.bean;

import java.util.List;

public class SuperTeacherListJavaBean {

    /**
     * These ints read 0 until set, and nothing here ties counts, page and size to each other or to
     * the length of the items list.
     */
    private int counts;
    private int page;
    private int size;
    /**
     * Null until setItems is called; setItems keeps the caller's own list object, so later changes
     * to that list show through getItems.
     */
    private List<ItemsBean> items;

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Static nested, so items can be created without an enclosing page instance; its thirteen
     * fields match those of the hot, newest and related entries in the other beans.
     */
    public static class ItemsBean {

        private String _id;
        private String type;
        private String short_id;
        private String main_title;
        private String guest_subject;
        private String guest_name;
        private String guest_university;
        private String ad_post_mc;
        private String ad_post_pc;
        private String offline_url;
        /**
         * Both flags read false when never set, so an item with no flag given looks the same as
         * one marked as having no video or audio.
         */
        private boolean has_video;
        private boolean has_audio;
        /**
         * Tags are stored as given; a null list stays null rather than becoming an empty one.
         */
        private List<String> tags;

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getShort_id() {
            return short_id;
        }

        public void setShort_id(String short_id) {
            this.short_id = short_id;
        }

        public String getMain_title() {
            return main_title;
        }

        public void setMain_title(String main_title) {
            this.main_title = main_title;
        }

        public String getGuest_subject() {
            return guest_subject;
        }

        public void setGuest_subject(String guest_subject) {
            this.guest_subject = guest_subject;
        }

        public String getGuest_name() {
            return guest_name;
        }

        public void setGuest_name(String guest_name) {
            this.guest_name = guest_name;
        }

        public String getGuest_university() {
            return guest_university;
        }

        public void setGuest_university(String guest_university) {
            this.guest_university = guest_university;
        }

        public String getAd_post_mc() {
            return ad_post_mc;
        }

        public void setAd_post_mc(String ad_post_mc) {
            this.ad_post_mc = ad_post_mc;
        }

        public String getAd_post_pc() {
            return ad_post_pc;
        }

        public void setAd_post_pc(String ad_post_pc) {
            this.ad_post_pc = ad_post_pc;
        }

        public String getOffline_url() {
            return offline_url;
        }

        public void setOffline_url(String offline_url) {
            this.offline_url = offline_url;
        }

        public boolean isHas_video() {
            return has_video;
        }

        public void setHas_video(boolean has_video) {
            this.has_video = has_video;
        }

        public boolean isHas_audio() {
            return has_audio;
        }

        public void setHas_audio(boolean has_audio) {
            this.has_audio = has_audio;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }
    }
}
