/*
 * Plain data holder that pairs a count with a list of DocsBean entries carrying names, location,
 * logo, rank and scores. There is no logic: getters return what the matching setters stored, with
 * ints at 0 and references at null until set.
 */
package com.qualera.http.api.bean;

import java.util.List;

public class UniRankListBean {
    /**
     * Independent of docs: no code here keeps it equal to docs.size(), and it reads 0 until
     * setCount runs.
     */
    private int count;
    /**
     * Null until setDocs is called, so callers must check it before iterating.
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
     * Static nested type, so entries can be built without a UniRankListBean instance.
     */
    public static class DocsBean {
        private String officialName;
        private String officialNameEn;
        private String city;
        private String province;
        private String country;
        private String logoUrl;
        /**
         * rank and rankStr are set separately and never kept in step. rank can stay 0 while
         * rankStr holds text, or the reverse.
         */
        private int rank;
        private String rankStr;
        /**
         * Upper-case field name. Its accessors are getQS and setQS, and setQS's parameter shadows
         * it, which is why that setter needs the this qualifier.
         */
        private String QS;
        private String shortId;
        private String _id;
        /**
         * Scores are kept as strings, so any arithmetic on them needs parsing by the caller. The
         * list reference is stored exactly as passed in.
         */
        private List<String> scores;

        public String getCity() {
            return city;
        }

        public String getCountry() {
            return country;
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

        public String getQS() {
            return QS;
        }

        public int getRank() {
            return rank;
        }

        public String getRankStr() {
            return rankStr;
        }

        public List<String> getScores() {
            return scores;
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

        public void setQS(String QS) {
            this.QS = QS;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setRankStr(String rankStr) {
            this.rankStr = rankStr;
        }

        public void setScores(List<String> scores) {
            this.scores = scores;
        }

        public void setShortId(String shortId) {
            this.shortId = shortId;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }
}
