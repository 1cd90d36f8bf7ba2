/*
 * Holds a batch of comments as public fields: a count plus a list of entries, each with text,
 * score, timestamps and an image list.
 */
package com.qualera.main.studyabroadshop.bean;

import java.util.List;

public class EmallCommentBean {

    public int count;
    public List<DocsBean> docs;

    public static class DocsBean {

        public String content;
        public String create_at;
        public String update_at;
        public String comment_time;
        public String sku;
        public String _id;
        public int __v;
        public double score;
        public List<String> images;

    }
}
