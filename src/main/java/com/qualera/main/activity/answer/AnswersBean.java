/*
 * Data holder for a paged answers response. The base data bean wraps a result that holds a count
 * and a list of docs; each doc carries text fields for content, answer, counts, timestamps and an
 * id. Both nested types are Serializable, so they can be written with Java serialization.
 */
package com.qualera.main.activity.answer;

import com.qualera.base.BaseDataBean;

import java.io.Serializable;
import java.util.List;

public class AnswersBean extends BaseDataBean {

    /**
     * Null until it is set or filled by a deserializer; MyAnswers reads getResult().getDocs()
     * without a check.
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
         * Stored apart from docs; nothing here ties this value to docs.size().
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

        public static class DocsBean implements Serializable{

            private String content;
            /**
             * MyAnswers reads a null or empty answer as unanswered and any other value as
             * answered.
             */
            private String answer;
            /**
             * Counts and timestamps are kept as strings, so they are shown without parsing;
             * MyAnswers writes readCount and create_at straight into text views.
             */
            private String commentCount;
            private String readCount;
            private String update_at;
            private String create_at;
            /**
             * Id that MyAnswers passes to ForumThreadActivity when the row is tapped.
             */
            private String _id;

            public String getContent() {
                return content;
            }

            public String getAnswer() {
                return answer;
            }

            public String getCommentCount() {
                return commentCount;
            }

            public String getReadCount() {
                return readCount;
            }

            public String getUpdate_at() {
                return update_at;
            }

            public String getCreate_at() {
                return create_at;
            }

            public String get_id() {
                return _id;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public void setCommentCount(String commentCount) {
                this.commentCount = commentCount;
            }

            public void setReadCount(String readCount) {
                this.readCount = readCount;
            }

            public void setUpdate_at(String update_at) {
                this.update_at = update_at;
            }

            public void setCreate_at(String create_at) {
                this.create_at = create_at;
            }

            public void set_id(String _id) {
                this._id = _id;
            }
        }
    }
}
