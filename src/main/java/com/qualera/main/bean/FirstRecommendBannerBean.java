/*
 * Wraps a code, a message and a list of ResultBean entries, each holding a cover image, a title, a
 * landing page url and a video_url.
 */
package com.qualera.main.bean;

import java.util.List;

public class FirstRecommendBannerBean {
    public int code;
    public String msg;
    public List<ResultBean> result;

    public static class ResultBean {
        public String cover_url;//图片Url
        public String title;//图片标题
        public String url;//h5落地页
        public String id;
        public String video_url;
    }
}
