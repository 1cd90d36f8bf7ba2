/*
 * Plain data holder that pairs a count with a list of DocsBean ranking entries. It has no logic:
 * each getter returns exactly the value or reference its setter last stored.
 */
package com.qualera.http.api.bean;

import java.util.List;

public class UniMajorRankListBean {
    /**
     * Nothing here ties count to docs.size(). It stays 0 until setCount is called and may differ
     * from the list length.
     */
    private int count;
    /**
     * Null until setDocs is called, so callers iterating it must handle null as well as an empty
     * list.
     */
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
     * Static nested, so entries need no outer UniMajorRankListBean instance. rank and year are
     * ints that read 0 when never set, while the string fields read null.
     */
    public static class DocsBean {
        private String name;
        private String nameEn;
        private String org;
        private int rank;
        private String topList;
        private int year;
        private String _id;

        public String getName() {
            return name;
        }

        public String getNameEn() {
            return nameEn;
        }

        public String getOrg() {
            return org;
        }

        public int getRank() {
            return rank;
        }

        public String getTopList() {
            return topList;
        }

        public int getYear() {
            return year;
        }

        public String get_id() {
            return _id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNameEn(String nameEn) {
            this.nameEn = nameEn;
        }

        public void setOrg(String org) {
            this.org = org;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setTopList(String topList) {
            this.topList = topList;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }
}
