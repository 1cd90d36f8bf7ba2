/*
 * Holds one academic major record: ids and names, an education string, an introduction, an
 * EmploymentBean, a SubjectBean and a list of KeyCoursesBean. All of it sits behind getters and
 * setters that store and return references unchanged. It extends BaseBean, so it also carries
 * whatever that type declares. Each nested class repeats the same pattern of private fields with
 * accessors.
 */
package com.qualera.main.bean;

import com.qualera.base.BaseBean;

import java.util.List;

/**
 * 专业介绍数据
 */

public class MajorIntroductionBean extends BaseBean {

    /**
     * The outer _id and the SubjectBean _id are separate fields. The subject's own value is
     * reached through getSubject().get_id(), which throws NullPointerException if subject was
     * never set.
     */
    private String _id;
    private String name;
    private String nameEn;
    private String education;
    private String introduction;
    private EmploymentBean employment;
    private SubjectBean subject;
    /**
     * getKeyCourses returns the stored list itself, so adding to that list changes this object's
     * state. The list is null until setKeyCourses runs.
     */
    private List<KeyCoursesBean> keyCourses;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public EmploymentBean getEmployment() {
        return employment;
    }

    public void setEmployment(EmploymentBean employment) {
        this.employment = employment;
    }

    public SubjectBean getSubject() {
        return subject;
    }

    public void setSubject(SubjectBean subject) {
        this.subject = subject;
    }

    public List<KeyCoursesBean> getKeyCourses() {
        return keyCourses;
    }

    public void setKeyCourses(List<KeyCoursesBean> keyCourses) {
        this.keyCourses = keyCourses;
    }

    public static class EmploymentBean {
        private String prospect;
        private String relatedJobs;

        public String getProspect() {
            return prospect;
        }

        public void setProspect(String prospect) {
            this.prospect = prospect;
        }

        public String getRelatedJobs() {
            return relatedJobs;
        }

        public void setRelatedJobs(String relatedJobs) {
            this.relatedJobs = relatedJobs;
        }
    }

    /**
     * nameEn and name also appear on the outer class and on KeyCoursesBean, but each is its own
     * field, so setting one never changes another.
     */
    public static class SubjectBean {
        private String nameEn;
        private String name;
        private String _id;

        public String getNameEn() {
            return nameEn;
        }

        public void setNameEn(String nameEn) {
            this.nameEn = nameEn;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }

    public static class KeyCoursesBean {
        private String name;
        private String nameEn;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNameEn() {
            return nameEn;
        }

        public void setNameEn(String nameEn) {
            this.nameEn = nameEn;
        }
    }
}
