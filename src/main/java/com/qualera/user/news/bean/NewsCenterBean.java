/*
 * Model of the getUnreadPrivateMessages reply. The order, service, question and system categories
 * all use the same ServiceBean shape, so a caller can read all four with one code path. Values are
 * returned exactly as parsed, with no defaults applied.
 */
package com.qualera.user.news.bean;

import com.qualera.base.BaseDataBean;

/**
 * Unread counts of the message center. Every category is {unread, last:{content, create_at}};
 * unread is a numeric string.
 */
public class NewsCenterBean extends BaseDataBean {

    /**
     * Null when the reply has no result.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private ServiceBean order;
        private ServiceBean service;
        private ServiceBean question;
        private ServiceBean system;

        public ServiceBean getOrder() {
            return order;
        }

        public ServiceBean getService() {
            return service;
        }

        public ServiceBean getQuestion() {
            return question;
        }

        public ServiceBean getSystem() {
            return system;
        }

        public static class ServiceBean {
            /**
             * Callers must parse it to a number; a missing key leaves it null.
             */
            private String unread;
            /**
             * Null when the category has no last object in the reply.
             */
            private LastBean last;

            public String getUnread() {
                return unread;
            }

            public LastBean getLast() {
                return last;
            }

            public static class LastBean {
                private String content;
                /**
                 * The raw timestamp string, not parsed.
                 */
                private String create_at;

                public String getContent() {
                    return content;
                }

                public String getCreate_at() {
                    return create_at;
                }
            }
        }
    }
}
