/*
 * Holds a count and a list of DocsBean, each a question summary with counts, text, an answer, and
 * creation and edit time strings. Values pass through setters and getters unchanged.
 */
package com.qualera.http.api.bean;

import java.util.List;

public class QuestionListBean {

    /**
     * Independent of docs.size() and not updated when the list changes.
     */
    private int count;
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

    /**
     * Unlike QuestionBean, each entry carries edit_at but has no per-user flags or status.
     */
    public static class DocsBean {
        /**
         * Named collectionCount here but collectCount in QuestionBean, so copying between the two
         * needs an explicit mapping.
         */
        private int collectionCount;
        private int likeCount;
        private String _id;
        private int readCount;
        private int commentCount;
        private String content;
        private String answer;
        private String create_at;
        /**
         * A raw string, null until set, and never compared with create_at.
         */
        private String edit_at;

        public int getCollectionCount() {
            return collectionCount;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public String get_id() {
            return _id;
        }

        public int getReadCount() {
            return readCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public String getContent() {
            return content;
        }

        public String getAnswer() {
            return answer;
        }

        public String getCreate_at() {
            return create_at;
        }

        public String getEdit_at() {
            return edit_at;
        }

        public void setCollectionCount(int collectionCount) {
            this.collectionCount = collectionCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public void setReadCount(int readCount) {
            this.readCount = readCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public void setEdit_at(String edit_at) {
            this.edit_at = edit_at;
        }
    }
}
