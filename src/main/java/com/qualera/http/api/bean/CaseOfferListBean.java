/*
 * Carries a count and a list of CaseOfferBean entries. Each entry pairs an admission count with
 * one university, described by an id, two names and a logo URL. All types store and return values
 * exactly as set, with 0 or null for anything never set.
 */
package com.qualera.http.api.bean;

import java.util.List;

public class CaseOfferListBean {

    /**
     * Independent of docs.size(); the two can disagree, and neither is updated when the other
     * changes.
     */
    private int count;
    private List<CaseOfferBean> docs;

    public int getCount() {
        return count;
    }

    public List<CaseOfferBean> getDocs() {
        return docs;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDocs(List<CaseOfferBean> docs) {
        this.docs = docs;
    }

    public static class CaseOfferBean {
        private String _id;
        /**
         * Stored as given. The default 0 is indistinguishable from an explicit zero.
         */
        private int admissionCount;
        private UniversityBean university;

        public String get_id() {
            return _id;
        }

        public int getAdmissionCount() {
            return admissionCount;
        }

        public UniversityBean getUniversity() {
            return university;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public void setAdmissionCount(int admissionCount) {
            this.admissionCount = admissionCount;
        }

        public void setUniversity(UniversityBean university) {
            this.university = university;
        }

        /**
         * Has the same four string fields as HotMajorListBean's RelatedUniversitiesBean but is a
         * distinct type. One cannot be passed where the other is expected without copying field by
         * field.
         */
        public static class UniversityBean {
            private String _id;
            private String officialName;
            private String officialNameEn;
            private String logoUrl;

            public String get_id() {
                return _id;
            }

            public String getOfficialName() {
                return officialName;
            }

            public String getOfficialNameEn() {
                return officialNameEn;
            }

            public String getLogoUrl() {
                return logoUrl;
            }

            public void set_id(String _id) {
                this._id = _id;
            }

            public void setOfficialName(String officialName) {
                this.officialName = officialName;
            }

            public void setOfficialNameEn(String officialNameEn) {
                this.officialNameEn = officialNameEn;
            }

            public void setLogoUrl(String logoUrl) {
                this.logoUrl = logoUrl;
            }
        }
    }
}
