/*
 * Holds banner data as nested plain beans. An IeltsBanner carries a count and a list of ItemsBean.
 * Each item carries an ImagesBean, which holds one ImageBean under each of the keys app, m and pc.
 * Each ImageBean holds target, title, url and url42 strings. Every method only gets or sets one
 * field, and all fields keep Java defaults (null, 0, false) until set.
 */
package com.qualera.ielts.bean;

import java.util.List;

/**
 * Description:雅思轮播图bean
 */
public class IeltsBanner {

    /**
     * Stored separately from items; nothing in this class keeps it equal to items.size().
     */
    private int count;
    private List<ItemsBean> items;
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean {

        /**
         * __v has no getter or setter in this class. The names __v, create_at, update_at and _id
         * are kept exactly as written.
         */
        private int __v;
        private String create_at;
        private boolean enable;
        private ImagesBean images;

        public String getCreate_at() {
            return create_at;
        }

        public ImagesBean getImages() {
            return images;
        }

        public int getRank() {
            return rank;
        }

        public String getType() {
            return type;
        }

        public String getUpdate_at() {
            return update_at;
        }

        public String get_id() {
            return _id;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public void setImages(ImagesBean images) {
            this.images = images;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUpdate_at(String update_at) {
            this.update_at = update_at;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        /**
         * These fields are declared after the accessors that use them. Java resolves field names
         * across the whole class body, so the order makes no difference.
         */
        private int rank;
        private String type;
        private String update_at;
        private String _id;



        /**
         * Groups three ImageBean values, one each for app, m and pc; any of them is null until its
         * setter runs.
         */
        public static class ImagesBean {
            private ImageBean app;
            private ImageBean m;
            private ImageBean pc;

            public ImageBean getApp() {
                return app;
            }

            public ImageBean getM() {
                return m;
            }

            public ImageBean getPc() {
                return pc;
            }

            public void setApp(ImageBean app) {
                this.app = app;
            }

            public void setM(ImageBean m) {
                this.m = m;
            }

            public void setPc(ImageBean pc) {
                this.pc = pc;
            }


            /**
             * Leaf of the banner tree: four independent strings, none checked or derived from
             * another.
             */
            public static class ImageBean {

                private String target;
                private String title;
                private String url;
                private String url42;

                public String getTarget() {
                    return target;
                }

                public String getTitle() {
                    return title;
                }

                public String getUrl() {
                    return url;
                }

                public String getUrl42() {
                    return url42;
                }

                public void setTarget(String target) {
                    this.target = target;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public void setUrl42(String url42) {
                    this.url42 = url42;
                }

            }
        }
    }
}
