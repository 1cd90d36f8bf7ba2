/*
 * Holds a response whose result carries a count and a list of answer documents, each with text,
 * timestamps, an id and engagement counters. The outer bean extends BaseDataBean and wraps one
 * ResultBean, and ResultBean wraps the DocsBean list. Values are kept as received with no parsing,
 * so counters and timestamps stay strings for callers to convert. The nested types are static and
 * Serializable, so a ResultBean or DocsBean can be built and serialized without an outer instance.
 */
package com.qualera.discover.bean;

import com.qualera.base.BaseDataBean;

import java.io.Serializable;
import java.util.List;

public class DiscoverAnswersBean extends BaseDataBean {

    /**
     * Null until setResult is called; getResult returns it exactly as stored.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {

        /**
         * Primitive, so an unset count reads 0, the same as an explicit zero.
         */
        private int count;
        /**
         * Stored and returned by reference, so edits made through getDocs show up here; null if
         * never set.
         */
        private List<DocsBean> docs;

        public int getCount() {
            return count;
        }

        public List<DocsBean> getDocs() {
            return docs;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setDocs(List<DocsBean> docs) {
            this.docs = docs;
        }

        public static class DocsBean implements Serializable {

            /**
             * Timestamps are plain strings; no format is checked anywhere in this class.
             */
            private String create_at;
            private String answer;
            private String content;
            private String edit_at;
            private String _id;
            /**
             * The four counters are strings, so a caller needs e.g. Integer.parseInt to get 12
             * from "12" and must handle null or non-numeric text itself.
             */
            private String likeCount;
            private String collectCount;
            private String commentCount;
            private String readCount;

            public String getAnswer() {
                return answer;
            }

            public String getCollectCount() {
                return collectCount;
            }

            public String getCommentCount() {
                return commentCount;
            }

            public String getContent() {
                return content;
            }

            public String getCreate_at() {
                return create_at;
            }

            public String getEdit_at() {
                return edit_at;
            }

            public String getLikeCount() {
                return likeCount;
            }

            public String getReadCount() {
                return readCount;
            }

            public String get_id() {
                return _id;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public void setCollectCount(String collectCount) {
                this.collectCount = collectCount;
            }

            public void setCommentCount(String commentCount) {
                this.commentCount = commentCount;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreate_at(String create_at) {
                this.create_at = create_at;
            }

            public void setEdit_at(String edit_at) {
                this.edit_at = edit_at;
            }

            public void setLikeCount(String likeCount) {
                this.likeCount = likeCount;
            }

            public void setReadCount(String readCount) {
                this.readCount = readCount;
            }

            public void set_id(String _id) {
                this._id = _id;
            }

        }
    }
}
