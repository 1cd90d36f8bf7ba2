/*
 * Model of the getUnreadActivityMessages reply, plus a row holder. All four categories share
 * CategoryBean. Here unread is an int, while NewsCenterBean keeps unread as a string.
 * SystemNewsInfo is filled once through its constructor, has no setters and is built by the caller
 * from one category.
 */
package com.qualera.user.news.bean;

import com.qualera.base.BaseDataBean;

/**
 * Unread system-message categories: {code, msg, result:{promotion, activity, internship, system}},
 * each {unread, last:{content, create_at}}. SystemNewsInfo is the row built from one category.
 */
public class SystemNewsBean extends BaseDataBean {

    /**
     * Null when the reply has no result.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private CategoryBean promotion;
        private CategoryBean activity;
        private CategoryBean internship;
        private CategoryBean system;

        public CategoryBean getPromotion() {
            return promotion;
        }

        public CategoryBean getActivity() {
            return activity;
        }

        public CategoryBean getInternship() {
            return internship;
        }

        public CategoryBean getSystem() {
            return system;
        }
    }

    /**
     * Declared outside ResultBean, so it can be referred to as SystemNewsBean.CategoryBean.
     */
    public static class CategoryBean {
        /**
         * Parsed as a number; a missing key gives 0.
         */
        private int unread;
        private LastBean last;

        public int getUnread() {
            return unread;
        }

        public LastBean getLast() {
            return last;
        }

        /**
         * Holds the category's latest message, with create_at kept as a raw string.
         */
        public static class LastBean {
            private String content;
            private String create_at;

            public String getContent() {
                return content;
            }

            public String getCreate_at() {
                return create_at;
            }
        }
    }

    /**
     * Its values cannot change after construction.
     */
    public static class SystemNewsInfo {
        /**
         * Stored and returned unchanged; nothing here interprets it.
         */
        private int type;
        private int resId;
        private String title;
        private String content;
        private String date;
        /**
         * Kept as an int, like CategoryBean's unread.
         */
        private int unread;

        public SystemNewsInfo(int type, int resId, String title, String content, String date, int unread) {
            this.type = type;
            this.resId = resId;
            this.title = title;
            this.content = content;
            this.date = date;
            this.unread = unread;
        }

        public int getType() {
            return type;
        }

        public int getResId() {
            return resId;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getDate() {
            return date;
        }

        public int getUnread() {
            return unread;
        }
    }
}
