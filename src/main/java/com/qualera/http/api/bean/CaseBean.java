/*
 * Models one applicant case as a tree of beans: the case text and counters at the top, an
 * applicant profile, the application with an accepted university, the universities applied to and
 * related SKUs. Every field has a getter only and nothing in these classes sets a field, so a
 * caller cannot change values through this class; the lists are returned as stored, so changes
 * made to them show here.
 */
package com.qualera.http.api.bean;

import java.util.List;

/**
 * One case in detail (the same JSON as a CaseListBean entry), as the case detail page reads it.
 */
public class CaseBean {

    private String _id;
    private String content;
    private String consultantReview;
    /**
     * The counts and the user's own upvote and collect flags are read separately; nothing here
     * derives one from the other.
     */
    private int likeCount;
    private int collectCount;
    private boolean userHasUpvotedCase;
    private boolean userHasCollectedCase;
    /**
     * applicant and application stay null when unset, so chained reads like
     * getApplication().getSubject() need a null check.
     */
    private ApplicantBean applicant;
    private ApplicationBean application;
    /**
     * The three lists are null when unset, not empty.
     */
    private List<String> contentImages;
    private List<UniversitiesBean> applyingUniversities;
    private List<RelatedSkusBean> relatedSkus;

    public String get_id() {
        return _id;
    }

    public String getContent() {
        return content;
    }

    public String getConsultantReview() {
        return consultantReview;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public boolean isUserHasUpvotedCase() {
        return userHasUpvotedCase;
    }

    public boolean isUserHasCollectedCase() {
        return userHasCollectedCase;
    }

    public ApplicantBean getApplicant() {
        return applicant;
    }

    public ApplicationBean getApplication() {
        return application;
    }

    public List<String> getContentImages() {
        return contentImages;
    }

    public List<UniversitiesBean> getApplyingUniversities() {
        return applyingUniversities;
    }

    public List<RelatedSkusBean> getRelatedSkus() {
        return relatedSkus;
    }

    public static class ApplicantBean {
        private String name;
        private String avatar;
        private String graduatedSchool;
        private String graduatedSchoolType;
        private String graduatedSubject;
        /**
         * languageScore and gpa are Strings, so no number or range is checked here.
         */
        private String languageScore;
        private String gpa;
        private String workExperience;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getGraduatedSchool() {
            return graduatedSchool;
        }

        public String getGraduatedSchoolType() {
            return graduatedSchoolType;
        }

        public String getGraduatedSubject() {
            return graduatedSubject;
        }

        public String getLanguageScore() {
            return languageScore;
        }

        public String getGpa() {
            return gpa;
        }

        public String getWorkExperience() {
            return workExperience;
        }
    }

    public static class ApplicationBean {
        private String subject;
        /**
         * year is a String, not an int.
         */
        private String year;
        /**
         * Nothing here ties acceptedUniversity being set to hasAcceptedOffer being true; the two
         * are read separately.
         */
        private boolean hasAcceptedOffer;
        private AcceptedUniversityBean acceptedUniversity;

        public String getSubject() {
            return subject;
        }

        public String getYear() {
            return year;
        }

        public boolean isHasAcceptedOffer() {
            return hasAcceptedOffer;
        }

        public AcceptedUniversityBean getAcceptedUniversity() {
            return acceptedUniversity;
        }

        /**
         * Same three fields as UniversitiesBean but a separate type, so one cannot be passed where
         * the other is expected.
         */
        public static class AcceptedUniversityBean {
            private String _id;
            private String officialName;
            private String officialNameEn;

            public String get_id() {
                return _id;
            }

            public String getOfficialName() {
                return officialName;
            }

            public String getOfficialNameEn() {
                return officialNameEn;
            }
        }
    }

    /**
     * One university applied to, with its id and names in two forms.
     */
    public static class UniversitiesBean {
        private String _id;
        private String officialName;
        private String officialNameEn;

        public String get_id() {
            return _id;
        }

        public String getOfficialName() {
            return officialName;
        }

        public String getOfficialNameEn() {
            return officialNameEn;
        }
    }

    /**
     * A related SKU holds only a short id and a cover image URL.
     */
    public static class RelatedSkusBean {
        private String short_id;
        private String app_cover_url;

        public String getShort_id() {
            return short_id;
        }

        public String getApp_cover_url() {
            return app_cover_url;
        }
    }
}
