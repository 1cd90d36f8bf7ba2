/*
 * Wraps a code, a message and a ResultBean with a count and a list of ItemsBean entries. Each
 * entry holds an ImagesBean made of three nested holders.
 */
package com.qualera.main.bean;

import java.util.List;

public class IeltsSignBannerBean {
    public int code;
    public String msg;
    public ResultBean result;

    public static class ResultBean {
        public int count;
        public List<ItemsBean> items;

        public static class ItemsBean {
            public int __v;
            public String type;
            public String _id;
            public ImagesBean images;
            public boolean enable;
            public String create_at;
            public String update_at;

            /**
             * Only AppBean has a target besides its url; PcBean and MBean carry a url alone,
             * unlike the image holders in FirstZTBean, where all three have a target.
             */
            public static class ImagesBean {
                public PcBean pc;
                public AppBean app;
                public MBean m;

                public static class PcBean {
                    public String url;
                }

                public static class AppBean {
                    public String target;
                    public String url;
                }

                public static class MBean {
                    public String url;
                }
            }
        }
    }
}
