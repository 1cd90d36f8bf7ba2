/*
 * Holds a counted batch of entries, each with an id, a title, a redirect URL and a redirect page,
 * through plain getters and setters with no logic between them. The count and the docs list are
 * stored separately, so nothing here keeps count equal to docs.size().
 */
package com.qualera.http.api.bean;

import java.util.List;

/**
 * 文件描述：潮流资讯
 */
public class TrendingListBean {
    private int count;
    private List<TrendingListBean.DocsBean> docs;

    public int getCount() {
        return count;
    }

    /**
     * Returns the list reference held by the bean, not a copy, or null before setDocs runs; a
     * caller's edits through it change this bean.
     */
    public List<TrendingListBean.DocsBean> getDocs() {
        return docs;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDocs(List<TrendingListBean.DocsBean> docs) {
        this.docs = docs;
    }

    public static class DocsBean {
        private String _id;
        private String redirectUrl;
        private String redirectPage;
        private String title;

        public String getRedirectPage() {
            return redirectPage;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public String getTitle() {
            return title;
        }

        public String get_id() {
            return _id;
        }

        public void setRedirectPage(String redirectPage) {
            this.redirectPage = redirectPage;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }
}
