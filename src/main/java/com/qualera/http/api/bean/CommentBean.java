/*
 * Represents one comment: its id, the id of its question, its text, a creation time string, and
 * like and reply counts. It also holds a commenter, who carries a list of replies, each with its
 * own replyer. Every class is a plain holder whose setters store the given value and whose getters
 * return it unchanged. No field is computed from another.
 */
package com.qualera.http.api.bean;

import java.util.List;

public class CommentBean {

    private String _id;
    private String questionId;
    private CommenterBean commenter;
    private String content;
    /**
     * Kept as a raw string with no parsing or format check, so any text, null included, is
     * accepted.
     */
    private String create_at;
    private int likeCount;
    /**
     * Set independently of any replies list. A replyCount of 3 can sit beside an empty or null
     * list, and changing the list does not update it.
     */
    private int replyCount;

    public String get_id() {
        return _id;
    }

    public String getQuestionId() {
        return questionId;
    }

    public CommenterBean getCommenter() {
        return commenter;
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

    public int getReplyCount() {
        return replyCount;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setCommenter(CommenterBean commenter) {
        this.commenter = commenter;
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

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    /**
     * Here replies hang off the commenter. In CommentListBean.DocsBean, replies sit directly on
     * the comment and its CommenterBean has no replies list, so code moving data between the two
     * must relocate the list.
     */
    public static class CommenterBean {
        private String displayname;
        private String portraitUrl;
        /**
         * Null until setReplies is called. The stored reference is returned as is, so edits
         * through it are shared with every holder of that list.
         */
        private List<RepliesBean> replies;

        public String getDisplayname() {
            return displayname;
        }

        public String getPortraitUrl() {
            return portraitUrl;
        }

        public List<RepliesBean> getReplies() {
            return replies;
        }

        public void setDisplayname(String displayname) {
            this.displayname = displayname;
        }

        public void setPortraitUrl(String portraitUrl) {
            this.portraitUrl = portraitUrl;
        }

        public void setReplies(List<RepliesBean> replies) {
            this.replies = replies;
        }

        /**
         * Static nested, so it can be created without a CommenterBean. commentId is a plain string
         * and is never checked against the parent comment's _id.
         */
        public static class RepliesBean {
            private String _id;
            private String commentId;
            private ReplyerBean replyer;
            private String content;
            private String create_at;
            private int likeCount;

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

            public void set_id(String _id) {
                this._id = _id;
            }

            /**
             * Keeps only a display name for the person replying. Unlike CommenterBean, it has no
             * portrait field.
             */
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
}
