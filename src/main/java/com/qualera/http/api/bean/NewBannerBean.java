/*
 * Reaching a banner's link takes four hops: items, then images, then app, then url or target. Any
 * level stays null when it was not filled, so a reader checks each one.
 */
package com.qualera.http.api.bean;

import java.util.List;

/**
 * Banners of one type: {count, items:[{images:{app:{url, target}}}]}.
 */
public class NewBannerBean {

    /**
     * count is its own value; nothing here derives it from the size of items.
     */
    private int count;
    private List<ItemsBean> items;

    public int getCount() {
        return count;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private ImagesBean images;

        public ImagesBean getImages() {
            return images;
        }

        public static class ImagesBean {
            private AppBean app;

            public AppBean getApp() {
                return app;
            }

            public static class AppBean {
                private String url;
                private String target;

                public String getUrl() {
                    return url;
                }

                public String getTarget() {
                    return target;
                }
            }
        }
    }
}
