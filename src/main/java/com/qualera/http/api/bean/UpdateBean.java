/*
 * Data holder for a counted list of DocsBean records, each with text fields, a numeric id and a
 * list of PackagesBean link/store pairs, three levels deep. It has no logic: values set are
 * returned unchanged, ints default to 0 and references to null.
 */
package com.qualera.http.api.bean;

import java.util.List;

public class UpdateBean {

    /**
     * Not derived from docs; nothing here keeps it equal to the list size.
     */
    private int count;
    private List<DocsBean> docs;

    public int getCount() {
        return count;
    }

    public List<DocsBean> getDocs() {
        return docs;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDocs(List<DocsBean> docs) {
        this.docs = docs;
    }

    /**
     * Static nested, and itself nests PackagesBean, so a full record reads count, then docs, then
     * packages.
     */
    public static class DocsBean {
        private String content;
        /**
         * Numeric id, unlike the String _id fields of the other beans in this package. It reads 0
         * when never set.
         */
        private int id;
        private String os;
        private String strategy;
        private String title;
        /**
         * Kept as a String, so nothing here compares versions; any ordering is up to the caller.
         */
        private String version;
        /**
         * Null until setPackages runs. A record may hold zero, one or several link/store pairs.
         */
        private List<PackagesBean> packages;

        public String getContent() {
            return content;
        }

        public int getId() {
            return id;
        }

        public String getOs() {
            return os;
        }

        public List<PackagesBean> getPackages() {
            return packages;
        }

        public String getStrategy() {
            return strategy;
        }

        public String getTitle() {
            return title;
        }

        public String getVersion() {
            return version;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setOs(String os) {
            this.os = os;
        }

        public void setPackages(List<PackagesBean> packages) {
            this.packages = packages;
        }

        public void setStrategy(String strategy) {
            this.strategy = strategy;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        /**
         * Smallest unit: one link string paired with one store string, both null until set.
         */
        public static class PackagesBean {
            private String link;
            private String store;

            public String getLink() {
                return link;
            }

            public String getStore() {
                return store;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setStore(String store) {
                this.store = store;
            }
        }
    }
}
