/*
 * Model of the getPrivateMessageDetail reply, the single message fetched by the id in the path. It
 * holds only three strings, returned as parsed.
 */
package com.qualera.user.news.bean;

import com.qualera.base.BaseDataBean;

/**
 * One private (service) message: {code, msg, result:{summary, createAt, content}}.
 */
public class ServiceNoticeDetailBean extends BaseDataBean {

    /**
     * Null when the reply has no result.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String summary;
        /**
         * This key is camelCase, unlike the create_at keys in the other message models; it is kept
         * as a raw string.
         */
        private String createAt;
        private String content;

        public String getSummary() {
            return summary;
        }

        public String getCreateAt() {
            return createAt;
        }

        public String getContent() {
            return content;
        }
    }
}
