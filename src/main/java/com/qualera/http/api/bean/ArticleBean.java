package com.qualera.http.api.bean;

/**
 * Article shapes of the content service; callers use only the item (e.g. the article of the day).
 */
public class ArticleBean {

    public static class ItemsBean {
        private String _id;
        private String title;
        private String summary;
        private String cover_url;
        private int view_count;
        private String update_at;

        public String get_id() {
            return _id;
        }

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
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
