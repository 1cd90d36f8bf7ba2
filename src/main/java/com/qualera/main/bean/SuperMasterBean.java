/*
 * Holds a page of items plus the paging numbers page, counts and size. ItemsBean describes each
 * entry: guest details, poster strings, ids, a type, an offline url, audio and video flags, a main
 * title and a tag list. It extends BaseBean, so it also carries whatever that type declares. All
 * state sits in private fields behind getters and setters that store and return references as
 * given, with no checks or derived values.
 */
package com.qualera.main.bean;

import com.qualera.base.BaseBean;

import java.util.List;

public class SuperMasterBean extends BaseBean {
    private int page;

    /**
     * Nothing here checks that page, counts and size are positive or match items.size(), and all
     * three default to 0. A caller dividing by size must guard against that 0, because integer
     * division by zero throws ArithmeticException.
     */
    private int counts;
    private int size;

    private List<ItemsBean> items;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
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

    /**
     * setItems stores the given list reference, so later changes by the caller show through
     * getItems. Passing null makes getItems return null.
     */
    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * ItemsBean is a static nested class, so its instances exist without an outer SuperMasterBean
     * and hold no reference to one.
     */
    public static class ItemsBean {
        private String guest_head_portrait;
        private String ad_post_pc;
        private String short_id;
        private String _id;
        /**
         * has_video and has_audio are primitives that default to false. Their getters use the is
         * prefix, isHas_video and isHas_audio, rather than get.
         */
        private boolean has_video;
        private String ad_post_mc;
        private String guest_subject;
        private String type;
        private String guest_name;
        private String offline_url;
        private String guest_university;
        private boolean has_audio;
        private String main_title;
        /**
         * getTags returns the stored list without copying it. The list is null until setTags runs,
         * so iterating it unchecked can throw NullPointerException.
         */
        private List<String> tags;

        public String getGuest_head_portrait() {
            return guest_head_portrait;
        }

        public void setGuest_head_portrait(String guest_head_portrait) {
            this.guest_head_portrait = guest_head_portrait;
        }

        public String getAd_post_pc() {
            return ad_post_pc;
        }

        public void setAd_post_pc(String ad_post_pc) {
            this.ad_post_pc = ad_post_pc;
        }

        public String getShort_id() {
            return short_id;
        }

        public void setShort_id(String short_id) {
            this.short_id = short_id;
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public boolean isHas_video() {
            return has_video;
        }

        public void setHas_video(boolean has_video) {
            this.has_video = has_video;
        }

        public String getAd_post_mc() {
            return ad_post_mc;
        }

        public void setAd_post_mc(String ad_post_mc) {
            this.ad_post_mc = ad_post_mc;
        }

        public String getGuest_subject() {
            return guest_subject;
        }

        public void setGuest_subject(String guest_subject) {
            this.guest_subject = guest_subject;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getGuest_name() {
            return guest_name;
        }

        public void setGuest_name(String guest_name) {
            this.guest_name = guest_name;
        }

        public String getOffline_url() {
            return offline_url;
        }

        public void setOffline_url(String offline_url) {
            this.offline_url = offline_url;
        }

        public String getGuest_university() {
            return guest_university;
        }

        public void setGuest_university(String guest_university) {
            this.guest_university = guest_university;
        }

        public boolean isHas_audio() {
            return has_audio;
        }

        public void setHas_audio(boolean has_audio) {
            this.has_audio = has_audio;
        }

        public String getMain_title() {
            return main_title;
        }

        public void setMain_title(String main_title) {
            this.main_title = main_title;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }
    }
}
