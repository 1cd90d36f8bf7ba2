/*
 * Holds a counted list of university summaries, each with names, place strings, a logo URL, labels
 * and a nested pair of integer ranks. Unlike the fuller university bean, country, province and
 * city are plain strings here, and none of these classes implements Serializable. count is stored
 * on its own and never compared with the list size.
 */
package com.qualera.http.api.bean;

import java.util.List;

public class UniListBean {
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

    public static class DocsBean {
        private String city;
        private String country;
        private String logoUrl;
        private String officialName;
        private String officialNameEn;
        private String province;
        /**
         * Typed as the RanksBean nested in this class, a separate type from the rank beans
         * elsewhere with the same fields, so values from those must be copied field by field
         * rather than assigned.
         */
        private RanksBean ranks;
        /**
         * Kept as a String here, so comparing it with the int shortId of a related-university
         * entry needs a conversion.
         */
        private String shortId;
        private String _id;
        private List<String> labels;

        public String getCity() {
            return city;
        }

        public String getCountry() {
            return country;
        }

        /**
         * Returns the stored label list itself, or null before setLabels runs.
         */
        public List<String> getLabels() {
            return labels;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getOfficialName() {
            return officialName;
        }

        public String getOfficialNameEn() {
            return officialNameEn;
        }

        public String getProvince() {
            return province;
        }

        public RanksBean getRanks() {
            return ranks;
        }

        public String getShortId() {
            return shortId;
        }

        public String get_id() {
            return _id;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setLabels(List<String> labels) {
            this.labels = labels;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public void setOfficialName(String officialName) {
            this.officialName = officialName;
        }

        public void setOfficialNameEn(String officialNameEn) {
            this.officialNameEn = officialNameEn;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setRanks(RanksBean ranks) {
            this.ranks = ranks;
        }

        public void setShortId(String shortId) {
            this.shortId = shortId;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        /**
         * QS and TIMES are primitive ints, so an absent rank reads as 0 and cannot be told apart
         * from a rank set to 0.
         */
        public static class RanksBean {
            private int QS;
            private int TIMES;

            public int getQS() {
                return QS;
            }

            public int getTIMES() {
                return TIMES;
            }

            public void setQS(int QS) {
                this.QS = QS;
            }

            public void setTIMES(int TIMES) {
                this.TIMES = TIMES;
            }
        }
    }
}
