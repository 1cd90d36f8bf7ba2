/*
 * Holds a count and a list of DocsBean, each a comment with its commenter, text, a creation time
 * string, counts, a per-user upvote flag, a display toggle and a list of replies. Setters store
 * values and references as given, and getters return them unchanged; nothing is derived or
 * validated. Unlike CommentBean, replies sit directly on each comment, and the commenter has only
 * a name and a portrait.
 */
package com.qualera.http.api.bean;

import java.util.List;

public class CommentListBean {

    /**
     * Not derived from docs; a value of 50 with a list of 10 entries is a valid state.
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

    public static class DocsBean {
        private String _id;
        private String questionId;
        private CommenterBean commenter;
        private String content;
        private String create_at;
        private int likeCount;
        /**
         * Stored apart from replies and not updated when that list changes, so replyCount of 5
         * with 2 replies present is possible.
         */
        private int replyCount;
        /**
         * Boxed Boolean, so null means unset, and unboxing a null value throws
         * NullPointerException.
         */
        private Boolean userHasUpvotedComment;
        /**
         * A primitive flag defaulting to false. Its accessors are isShowAllComment and
         * setShowAllComment, so the bean property name is showAllComment, not isShowAllComment.
         */
        private boolean isShowAllComment;
        private List<RepliesBean> replies;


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

        public Boolean getUserHasUpvotedComment() {
            return userHasUpvotedComment;
        }

        public String get_id() {
            return _id;
        }

        public String getQuestionId() {
            return questionId;
        }

        /**
         * Returns the flag as last set; nothing in this class toggles it on its own.
         */
        public boolean isShowAllComment() {
            return isShowAllComment;
        }

        public List<RepliesBean> getReplies() {
            return replies;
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

        public void setUserHasUpvotedComment(Boolean userHasUpvotedComment) {
            this.userHasUpvotedComment = userHasUpvotedComment;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public void setShowAllComment(boolean isShowAllComment) {
            this.isShowAllComment = isShowAllComment;
        }

        /**
         * Stores the caller's list reference, so later additions through either reference are
         * visible to both.
         */
        public void setReplies(List<RepliesBean> replies) {
            this.replies = replies;
        }

        /**
         * Separate from CommentBean.CommenterBean: it has the same two string fields but no
         * replies list.
         */
        public static class CommenterBean {
            private String displayname;
            private String portraitUrl;

            public String getDisplayname() {
                return displayname;
            }

            public String getPortraitUrl() {
                return portraitUrl;
            }

            public void setDisplayname(String displayname) {
                this.displayname = displayname;
            }

            public void setPortraitUrl(String portraitUrl) {
                this.portraitUrl = portraitUrl;
            }
        }

        /**
         * Has the same fields as CommentBean's RepliesBean but is a distinct type, so a list of
         * one cannot be assigned to a field of the other.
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
             * Keeps only a display name for the replying user.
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
