/*
 * Model of the getQuestionMessages reply. Each nested class matches one level of JSON nesting.
 * Each DocsBean row pairs a comment with the question it was made on and carries its read flag.
 * Every getter returns the parsed value unchanged.
 */
package com.qualera.user.news.bean;

import com.qualera.base.BaseDataBean;

import java.util.List;

/**
 * Comments on the user's answers: {code, msg, result:{docs:[{isRead, comment, qeustion}]}}.
 * The keys conent and qeustion are spelled as the server sends them.
 */
public class AnswerCommentsBean extends BaseDataBean {

    /**
     * Null when the reply has no result.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<DocsBean> docs;

        public List<DocsBean> getDocs() {
            return docs;
        }

        public static class DocsBean {
            /**
             * Read through isRead(); a missing key leaves it false.
             */
            private boolean isRead;
            private CommentBean comment;
            private QeustionBean qeustion;

            public boolean isRead() {
                return isRead;
            }

            public CommentBean getComment() {
                return comment;
            }

            public QeustionBean getQeustion() {
                return qeustion;
            }

            public static class CommentBean {
                private String conent;
                /**
                 * Kept as the raw timestamp string; it is not parsed here.
                 */
                private String create_at;
                private CommenterBean commenter;

                public String getConent() {
                    return conent;
                }

                public String getCreate_at() {
                    return create_at;
                }

                public CommenterBean getCommenter() {
                    return commenter;
                }

                public static class CommenterBean {
                    /**
                     * The commenter's name and picture as the server sends them.
                     */
                    private String displayname;
                    private String thumbnail;

                    public String getDisplayname() {
                        return displayname;
                    }

                    public String getThumbnail() {
                        return thumbnail;
                    }
                }
            }

            public static class QeustionBean {
                /**
                 * The question's id, which identifies the question the comment belongs to.
                 */
                private String _id;
                /**
                 * The question's text; the comment's own text is in conent.
                 */
                private String content;

                public String get_id() {
                    return _id;
                }

                public String getContent() {
                    return content;
                }
            }
        }
    }
}
