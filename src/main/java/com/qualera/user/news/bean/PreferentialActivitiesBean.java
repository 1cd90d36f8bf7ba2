/*
 * Page model shared by getPrivateMessages, getActivityMessages and getTopActivityMessages, so
 * private and activity lists parse into the same rows. ServiceNoticeActivity reads only theme,
 * introduction, startDate, isRead and _id from each row.
 */
package com.qualera.user.news.bean;

import com.qualera.base.BaseDataBean;

import java.util.List;

/**
 * Activity messages (discounts, internships...): {code, msg, result:{docs:[...]}}.
 */
public class PreferentialActivitiesBean extends BaseDataBean {

    /**
     * Null when absent, in which case ServiceNoticeActivity's getListData returns null.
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
             * Sent as MSG_ID to the detail page.
             */
            private String _id;
            private String theme;
            private String introduction;
            /**
             * Shown as the row's date exactly as received.
             */
            private String startDate;
            /**
             * image, thumbnail and redirectUrl are not read by ServiceNoticeActivity.
             */
            private String image;
            private String thumbnail;
            private String redirectUrl;
            /**
             * A missing key leaves it false, so the unread dot is shown.
             */
            private boolean isRead;

            public String get_id() {
                return _id;
            }

            public String getTheme() {
                return theme;
            }

            public String getIntroduction() {
                return introduction;
            }

            public String getStartDate() {
                return startDate;
            }

            public String getImage() {
                return image;
            }

            public String getThumbnail() {
                return thumbnail;
            }

            public String getRedirectUrl() {
                return redirectUrl;
            }

            public boolean isRead() {
                return isRead;
            }
        }
    }
}
