/*
 * Holds a counted list of program entries, each tying a name and English name to a degree level,
 * fees, score and background requirements, an introduction, a base subject, its university and a
 * list of related universities. Every value is stored and returned as given: fees and scores stay
 * strings, lists are handed out by reference, and the outer count is never reconciled with the
 * list size. The three nested types carry only ids and names, and none of these classes implements
 * Serializable.
 */
package com.qualera.http.api.bean;

import java.util.List;

public class UniMajorListBean {
    /**
     * Defaults to 0 and changes only through setCount, independent of how many docs are held.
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
        /**
         * Fees and scores are strings, so any arithmetic or sorting on them needs parsing by the
         * caller; nothing here checks their format.
         */
        private String applicationFee;
        private BaseSubjectBean baseSubject;
        /**
         * degreeLevel and eduSys are free strings; no set of allowed values is enforced.
         */
        private String degreeLevel;
        private String eduSys;
        private String ieltsScore;
        private String introduction;
        private String majorBg;
        private String name;
        private String nameEn;
        private String schoolBg;
        private String schoolScore;
        private String tuitionFee;
        /**
         * A trimmed university reference, distinct from the larger university bean; only _id and
         * the two official names are available from it.
         */
        private UniversityBean university;
        private String _id;
        /**
         * Null until setRelatedUniversities runs; entries are this class's own
         * RelatedUniversitiesBean, not the one nested in the full university bean, though both
         * hold officialName, officialNameEn and _id.
         */
        private List<RelatedUniversitiesBean> relatedUniversities;

        public String getApplicationFee() {
            return applicationFee;
        }

        public BaseSubjectBean getBaseSubject() {
            return baseSubject;
        }

        public String getDegreeLevel() {
            return degreeLevel;
        }

        public String getEduSys() {
            return eduSys;
        }

        public String getIeltsScore() {
            return ieltsScore;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getMajorBg() {
            return majorBg;
        }

        public String getName() {
            return name;
        }

        public String getNameEn() {
            return nameEn;
        }

        /**
         * Returns the list reference itself, so a caller that adds or removes entries changes this
         * document.
         */
        public List<RelatedUniversitiesBean> getRelatedUniversities() {
            return relatedUniversities;
        }

        public String getSchoolBg() {
            return schoolBg;
        }

        public String getSchoolScore() {
            return schoolScore;
        }

        public String getTuitionFee() {
            return tuitionFee;
        }

        /**
         * Returns null when setUniversity has not run, so callers reading officialName through it
         * must check first.
         */
        public UniversityBean getUniversity() {
            return university;
        }

        public String get_id() {
            return _id;
        }

        public void setApplicationFee(String applicationFee) {
            this.applicationFee = applicationFee;
        }

        public void setBaseSubject(BaseSubjectBean baseSubject) {
            this.baseSubject = baseSubject;
        }

        public void setDegreeLevel(String degreeLevel) {
            this.degreeLevel = degreeLevel;
        }

        public void setEduSys(String eduSys) {
            this.eduSys = eduSys;
        }

        public void setIeltsScore(String ieltsScore) {
            this.ieltsScore = ieltsScore;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setMajorBg(String majorBg) {
            this.majorBg = majorBg;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNameEn(String nameEn) {
            this.nameEn = nameEn;
        }

        public void setRelatedUniversities(List<RelatedUniversitiesBean> relatedUniversities) {
            this.relatedUniversities = relatedUniversities;
        }

        public void setSchoolBg(String schoolBg) {
            this.schoolBg = schoolBg;
        }

        public void setSchoolScore(String schoolScore) {
            this.schoolScore = schoolScore;
        }

        public void setTuitionFee(String tuitionFee) {
            this.tuitionFee = tuitionFee;
        }

        public void setUniversity(UniversityBean university) {
            this.university = university;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        /**
         * Pairs a subject id with its name and English name; all three are null until set.
         */
        public static class BaseSubjectBean {
            private String _id;
            private String name;
            private String nameEn;

            public String getName() {
                return name;
            }

            public String getNameEn() {
                return nameEn;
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

            public void set_id(String _id) {
                this._id = _id;
            }
        }

        /**
         * UniversityBean and RelatedUniversitiesBean below have the same three fields yet are
         * separate types, so one cannot be assigned to the other; converting means copying each
         * field.
         */
        public static class UniversityBean {
            private String officialName;
            private String officialNameEn;
            private String _id;

            public String getOfficialName() {
                return officialName;
            }

            public String getOfficialNameEn() {
                return officialNameEn;
            }

            public String get_id() {
                return _id;
            }

            public void setOfficialName(String officialName) {
                this.officialName = officialName;
            }

            public void setOfficialNameEn(String officialNameEn) {
                this.officialNameEn = officialNameEn;
            }

            public void set_id(String _id) {
                this._id = _id;
            }
        }

        /**
         * Type of each element in relatedUniversities; its fields mirror UniversityBean and are
         * set independently of it.
         */
        public static class RelatedUniversitiesBean {
            private String officialName;
            private String officialNameEn;
            private String _id;

            public String getOfficialName() {
                return officialName;
            }

            public String getOfficialNameEn() {
                return officialNameEn;
            }

            public String get_id() {
                return _id;
            }

            public void setOfficialName(String officialName) {
                this.officialName = officialName;
            }

            public void setOfficialNameEn(String officialNameEn) {
                this.officialNameEn = officialNameEn;
            }

            public void set_id(String _id) {
                this._id = _id;
            }
        }
    }
}
