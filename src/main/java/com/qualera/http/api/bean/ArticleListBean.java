/*
 * A count plus a list of article docs, each holding an id, title, cover URL, view count and update
 * time, all read-only here.
 */
package com.qualera.http.api.bean;

import java.util.List;

/**
 * Page of collected articles: {count, docs[]}.
 */
public class ArticleListBean {

    /**
     * count is stored apart from docs, and nothing here keeps it equal to docs.size().
     */
    private int count;
    private List<DocsBean> docs;

    public int getCount() {
        return count;
    }

    public List<DocsBean> getDocs() {
        return docs;
    }

    public static class DocsBean {
        private String _id;
        private String title;
        private String cover_url;
        private int view_count;
        /**
         * update_at is a String; no date parsing happens here.
         */
        private String update_at;

        public String get_id() {
            return _id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover_url() {
            return cover_url;
        }

        public int getView_count() {
            return view_count;
        }

        public String getUpdate_at() {
            return update_at;
        }
    }
}
