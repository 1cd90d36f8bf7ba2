/*
 * Holds a count and a list of DocsBean. Each entry links one major (an id and a name) to a cover
 * image and a list of related universities, each with an id, two names and a logo URL. All classes
 * are plain holders whose setters store the given value or reference and whose getters return it
 * unchanged.
 */
package com.qualera.http.api.bean;

import java.util.List;

public class HotMajorListBean {

    /**
     * Set separately from docs and not recalculated when the list changes.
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

    public static class DocsBean {
        private String _id;
        /**
         * Null until setMajor is called, so getMajor().getName() on an unset entry throws
         * NullPointerException.
         */
        private MajorBean major;
        private String coverImage;
        /**
         * Holds the caller's list reference. Its order is whatever the caller supplied, and
         * nothing here sorts or deduplicates it.
         */
        private List<RelatedUniversitiesBean> relatedUniversities;

        public String get_id() {
            return _id;
        }

        public MajorBean getMajor() {
            return major;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public List<RelatedUniversitiesBean> getRelatedUniversities() {
            return relatedUniversities;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public void setMajor(MajorBean major) {
            this.major = major;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
        }

        public void setRelatedUniversities(List<RelatedUniversitiesBean> relatedUniversities) {
            this.relatedUniversities = relatedUniversities;
        }

        /**
         * Identifies a major by two strings, neither checked for null or empty.
         */
        public static class MajorBean {
            private String _id;
            private String name;

            public String get_id() {
                return _id;
            }

            public String getName() {
                return name;
            }

            public void set_id(String _id) {
                this._id = _id;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Has the same fields as CaseOfferListBean.UniversityBean but is a separate type, so one
         * cannot be passed where the other is expected.
         */
        public static class RelatedUniversitiesBean {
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
