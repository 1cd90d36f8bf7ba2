/*
 * Read-only holder for a message list; with no setter or constructor, messages stays null until
 * the object is filled from outside.
 */
package com.qualera.http.api.bean;

import java.util.List;

/**
 * The legacy message list: {messages:[{_id, summary, create_at}]}.
 */
public class MessageListResult {

    private List<MessagesBean> messages;

    public List<MessagesBean> getMessages() {
        return messages;
    }

    public static class MessagesBean {
        private String _id;
        private String summary;
        /**
         * The creation time stays a raw string; nothing here parses it.
         */
        private String create_at;

        public String get_id() {
            return _id;
        }

        public String getSummary() {
            return summary;
        }

        public String getCreate_at() {
            return create_at;
        }
    }
}
