/*
 * Groups the shop's data types; only the nested SkusBean row is defined here, with a name, a price
 * and a separate display price, a cover image URL and a nested comment text.
 */
package com.qualera.main.studyabroadshop.bean;

/**
 * The study-abroad shop page; its rows are SkusBean entries.
 */
public class AbroadShopBean {

    public static class SkusBean {
        private String name;
        private double price;
        private double display_price;
        private String cover_url;
        /**
         * Nested object whose single value string is the only comment data a row carries.
         */
        private CommentPresentBean comment_present;

        public String getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }

        public double getDisplay_price() {
            return display_price;
        }

        public String getCover_url() {
            return cover_url;
        }

        public CommentPresentBean getComment_present() {
            return comment_present;
        }

        public static class CommentPresentBean {
            private String value;

            public String getValue() {
                return value;
            }
        }
    }
}
