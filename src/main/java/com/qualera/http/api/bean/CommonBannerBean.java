/*
 * Holds a count and a list of banner items, each with metadata, a rank and nested images that lead
 * to an app URL and target. Only getters are declared, so the public fields of ItemsBean are the
 * only ones outside code can assign directly.
 */
package com.qualera.http.api.bean;

import java.util.List;

public class CommonBannerBean {

    /**
     * Private with no setter, so a newly constructed instance returns 0 here and null from
     * getItems.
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
        /**
         * Public fields sit beside their getters. Callers can write these directly, and each
         * getter returns whatever was last assigned.
         */
        public String _id;
        public int __v;
        public boolean enable;
        public String type;
        public String name;
        public String update_at;
        public String create_at;
        /**
         * Stored as given; nothing here sorts items by rank.
         */
        public int rank;
        public ImagesBean images;


        public boolean isEnable() {
            return enable;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getUpdate_at() {
            return update_at;
        }

        public String getCreate_at() {
            return create_at;
        }

        public int getRank() {
            return rank;
        }

        public ImagesBean getImages() {
            return images;
        }

        public int get__v() {
            return __v;
        }

        public String get_id() {
            return _id;
        }

        public static class ImagesBean {
            /**
             * Private with no setter or constructor assigning it, so it stays null after
             * construction, and getApp().getUrl() on such an instance throws NullPointerException.
             */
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
