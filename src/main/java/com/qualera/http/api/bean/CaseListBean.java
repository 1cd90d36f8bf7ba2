/*
 * Holds a page of case entries: a count plus a list of DocsBean. Each entry describes one case
 * with its applicant, its application, the universities applied to, related items and per-user
 * flags. Every type here is a plain mutable holder. Its setters store exactly the value or
 * reference given, and its getters return it unchanged, with no validation, copying or derived
 * values. Nothing enforces an order of calls. Fields never set keep Java defaults: 0, false or
 * null.
 */
package com.qualera.http.api.bean;

import java.util.List;

public class CaseListBean {
    /**
     * Stored independently of docs and never compared with docs.size(). A count of 120 beside a
     * list of 20 entries is a valid state, and so is a count of 0 beside a non-empty list.
     */
    private int count;
    /**
     * Null until setDocs is called. getDocs hands back this same list reference, so a change a
     * caller makes through it is seen by every later reader.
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
     * One case entry. It is static nested, so it can be created without a CaseListBean instance.
     */
    public static class DocsBean {
        private String _id;
        private String kind;
        /**
         * Primitive, so an unset value reads as false rather than null, and an explicit false
         * cannot be told apart from no value.
         */
        private boolean isReviewed;
        private String title;
        private String coverImage;
        private String content;
        private int likeCount;
        private int collectCount;
        /**
         * Null until setApplicant is called, so a call such as getApplicant().getName() on an
         * unfilled entry throws NullPointerException.
         */
        private ApplicantBean applicant;
        private ApplicationBean application;
        private List<RelatedSku> relatedSkus;
        private List<String> contentImages;
        private List<ApplyingUniversitiesBean> applyingUniversities;
        /**
         * Boxed Boolean, unlike isReviewed, so null means no value was set. Unboxing it directly,
         * as in if (doc.getUserHasUpvotedCase()), throws NullPointerException when it is null, so
         * check for null first.
         */
        private Boolean userHasUpvotedCase;
        private Boolean userHasCollectedCase;

        public String get_id() {
            return _id;
        }

        public String getKind() {
            return kind;
        }

        /**
         * The getter keeps the field's "is" prefix, giving isIsReviewed, and the setter is
         * setIsReviewed.
         */
        public boolean isIsReviewed() {
            return isReviewed;
        }

        public String getTitle() {
            return title;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public String getContent() {
            return content;
        }

        /**
         * Returns the stored number unchanged. setLikeCount accepts any int, negatives included,
         * and nothing here recomputes it from other data.
         */
        public int getLikeCount() {
            return likeCount;
        }

        public int getCollectCount() {
            return collectCount;
        }

        public ApplicantBean getApplicant() {
            return applicant;
        }

        public ApplicationBean getApplication() {
            return application;
        }

        public List<RelatedSku> getRelatedSkus() {
            return relatedSkus;
        }

        /**
         * Image references are kept as strings in the order supplied. A null list and an empty
         * list are both possible and stay distinct.
         */
        public List<String> getContentImages() {
            return contentImages;
        }

        public List<ApplyingUniversitiesBean> getApplyingUniversities() {
            return applyingUniversities;
        }

        public Boolean getUserHasUpvotedCase() {
            return userHasUpvotedCase;
        }

        public Boolean getUserHasCollectedCase() {
            return userHasCollectedCase;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public void setIsReviewed(boolean isReviewed) {
            this.isReviewed = isReviewed;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCoverImage(String coverImage) {
            this.coverImage = coverImage;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public void setCollectCount(int collectCount) {
            this.collectCount = collectCount;
        }

        public void setApplicant(ApplicantBean applicant) {
            this.applicant = applicant;
        }

        public void setApplication(ApplicationBean application) {
            this.application = application;
        }

        /**
         * Stores the caller's list reference, so a later change to that list shows up through
         * getRelatedSkus.
         */
        public void setRelatedSkus(List<RelatedSku> relatedSkus) {
            this.relatedSkus = relatedSkus;
        }

        public void setContentImages(List<String> contentImages) {
            this.contentImages = contentImages;
        }

        public void setApplyingUniversities(List<ApplyingUniversitiesBean> applyingUniversities) {
            this.applyingUniversities = applyingUniversities;
        }

        public void setUserHasUpvotedCase(Boolean userHasUpvotedCase) {
            this.userHasUpvotedCase = userHasUpvotedCase;
        }

        public void setUserHasCollectedCase(Boolean userHasCollectedCase) {
            this.userHasCollectedCase = userHasCollectedCase;
        }

        /**
         * Every applicant detail is a String, gpa and languageScore included, so no numeric
         * parsing or range check happens. A value such as "3.7" is kept exactly as given, and null
         * is accepted.
         */
        public static class ApplicantBean {
            private String name;
            private String graduatedSchool;
            private String graduatedSchoolType;
            private String gpa;
            private String languageScore;
            private String graduatedSubject;
            private String workExperience;
            private String avatar;

            public String getName() {
                return name;
            }

            public String getGraduatedSchool() {
                return graduatedSchool;
            }

            public String getGraduatedSchoolType() {
                return graduatedSchoolType;
            }

            public String getGpa() {
                return gpa;
            }

            public String getLanguageScore() {
                return languageScore;
            }

            public String getGraduatedSubject() {
                return graduatedSubject;
            }

            public String getWorkExperience() {
                return workExperience;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setGraduatedSchool(String graduatedSchool) {
                this.graduatedSchool = graduatedSchool;
            }

            public void setGraduatedSchoolType(String graduatedSchoolType) {
                this.graduatedSchoolType = graduatedSchoolType;
            }

            public void setGpa(String gpa) {
                this.gpa = gpa;
            }

            public void setLanguageScore(String languageScore) {
                this.languageScore = languageScore;
            }

            public void setGraduatedSubject(String graduatedSubject) {
                this.graduatedSubject = graduatedSubject;
            }

            public void setWorkExperience(String workExperience) {
                this.workExperience = workExperience;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }

        /**
         * year is a String, and hasAcceptedOffer is a primitive boolean that defaults to false. An
         * unset offer flag therefore reads the same as an explicit false.
         */
        public static class ApplicationBean {
            private String subject;
            private String country;
            private String contractType;
            private String result;
            private boolean hasAcceptedOffer;
            private String year;

            public String getSubject() {
                return subject;
            }

            public String getCountry() {
                return country;
            }

            public String getContractType() {
                return contractType;
            }

            public String getResult() {
                return result;
            }

            public boolean isHasAcceptedOffer() {
                return hasAcceptedOffer;
            }

            public String getYear() {
                return year;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public void setCountry(String country) {
                this.country = country;
            }

            public void setContractType(String contractType) {
                this.contractType = contractType;
            }

            public void setResult(String result) {
                this.result = result;
            }

            public void setHasAcceptedOffer(boolean hasAcceptedOffer) {
                this.hasAcceptedOffer = hasAcceptedOffer;
            }

            public void setYear(String year) {
                this.year = year;
            }
        }

        /**
         * A minimal university reference: an id and two name strings. It is a separate type from
         * the university holders in the other beans, so values must be copied field by field
         * between them.
         */
        public static class ApplyingUniversitiesBean {
            private String _id;
            private String officialName;
            private String officialNameEn;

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
         * A private, non-static inner class, so each instance is bound to an enclosing DocsBean
         * instance. Code outside CaseListBean cannot name this type, even though getRelatedSkus
         * returns a list of it.
         */
        private class RelatedSku{
            private String name;
            private String short_id;
            private String app_cover_url;

            public String getName() {
                return name;
            }

            public String getShort_id() {
                return short_id;
            }

            public String getApp_cover_url() {
                return app_cover_url;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setShort_id(String short_id) {
                this.short_id = short_id;
            }

            public void setApp_cover_url(String app_cover_url) {
                this.app_cover_url = app_cover_url;
            }
        }
    }
}
