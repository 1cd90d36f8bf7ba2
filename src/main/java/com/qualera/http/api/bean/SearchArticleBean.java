/*
 * Wraps one set of article items with three whole-number values describing the result, counts,
 * page and size; every accessor only stores or returns a field.
 */
package com.qualera.http.api.bean;

import java.util.List;

public class SearchArticleBean {

    /**
     * Independent of items; nothing checks that counts is at least items.size().
     */
    private int counts;
    /**
     * No range check: 0 or a negative value is kept as given.
     */
    private int page;
    /**
     * Not compared with items.size(), so a list longer than size is accepted.
     */
    private int size;
    /**
     * Null until setItems is called, and the list passed in is kept by reference.
     */
    private List<ItemsBean> items;

    public int getCounts() {
        return counts;
    }

    public int getPage() {
        return page;
    }

    public int getSize() {
        return size;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean {

        /**
         * Kept as a raw string; no mapping to any category type happens here.
         */
        private String category_thr;
        private String short_id;
        private String cover_url;
        private String title;
        private String summary;
        private String _id;
        private String update_at;
        /**
         * Defaults to 0 when unset; as an int it cannot hold more than 2147483647.
         */
        private int view_count;

        public String getCategory_thr() {
            return category_thr;
        }

        public String getShort_id() {
            return short_id;
        }

        public String getCover_url() {
            return cover_url;
        }

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public String get_id() {
            return _id;
        }

        public String getUpdate_at() {
            return update_at;
        }

        public int getView_count() {
            return view_count;
        }

        public void setCategory_thr(String category_thr) {
            this.category_thr = category_thr;
        }

        public void setShort_id(String short_id) {
            this.short_id = short_id;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public void setUpdate_at(String update_at) {
            this.update_at = update_at;
        }

        public void setView_count(int view_count) {
            this.view_count = view_count;
        }
    }
}
