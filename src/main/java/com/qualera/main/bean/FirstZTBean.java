/*
 * Wraps a code, a message and one ResultBean holding a count and a list of ItemsBean entries. Each
 * entry carries flags, timestamps, a rank and an ImagesBean. That ImagesBean groups three nested
 * holders, each with a target and a url string.
 */
package com.qualera.main.bean;

import java.util.List;

public class FirstZTBean {
    public int code;
    public String msg;
    public ResultBean result;

    public static class ResultBean {
        public List<ItemsBean> items;
        /**
         * count is stored separately from items, and nothing here ties it to items.size(), so the
         * two may differ.
         */
        public int count;
        public static class ItemsBean {
            public int __v;
            public ImagesBean images;
            public boolean enable;
            public String create_at;
            public String update_at;
            public String name;
            public int rank;
            public String _id;
            public String type;


            public static class ImagesBean {
                public PcBean pc;
                public AppBean app;
                public MBean m;

                public static class PcBean {
                    public String target;
                    public String url;
                }

                public static class AppBean {
                    public String target;
                    public String url;
                }

                public static class MBean {
                    public String target;
                    public String url;
                }
            }
        }
    }
}
