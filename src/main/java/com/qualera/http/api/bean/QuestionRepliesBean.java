/*
 * Carries a list of reply records together with a separate count; every type here only stores
 * values through setters and hands them back through getters, with no checks or derived values.
 * The outer object holds an int and a list of DocsBean, and each DocsBean may point to one
 * ReplyerBean holding a display name.
 */
package com.qualera.http.api.bean;

import java.util.List;

public class QuestionRepliesBean {

    /**
     * Set independently of docs; nothing keeps it equal to docs.size(), and it stays 0 until set.
     */
    private int count;
    /**
     * Stored by reference: the setter keeps the caller's list, so later changes to that list show
     * here; null until set.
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

    public static class DocsBean {

        /**
         * Defaults to false when never set, so an unset value cannot be told apart from an
         * explicit false.
         */
        private boolean userHasUpvotedReply;
        private String commentId;
        private String content;
        /**
         * Kept as raw text; no parsing or format check happens here.
         */
        private String create_at;
        private int likeCount;
        /**
         * May be null, so getReplyer().getDisplayname() needs a null check on the replyer first.
         */
        private ReplyerBean replyer;
        private String _id;

        public String getCommentId() {
            return commentId;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_at() {
            return create_at;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public ReplyerBean getReplyer() {
            return replyer;
        }

        public String get_id() {
            return _id;
        }

        public boolean isUserHasUpvotedReply() {
            return userHasUpvotedReply;
        }

        public void setCommentId(String commentId) {
            this.commentId = commentId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public void setReplyer(ReplyerBean replyer) {
            this.replyer = replyer;
        }

        public void setUserHasUpvotedReply(boolean userHasUpvotedReply) {
            this.userHasUpvotedReply = userHasUpvotedReply;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public static class ReplyerBean {

            private String displayname;

            public String getDisplayname() {
                return displayname;
            }

            public void setDisplayname(String displayname) {
                this.displayname = displayname;
            }
        }
    }
}
