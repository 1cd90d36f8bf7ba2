/*
 * Holds a customer's profile as one mutable object: a completion flag, a remark, one base-info
 * record, one record each for father and mother, and lists of education and work entries. Each
 * nested static class is a plain holder of String fields with a getter and setter per field, and
 * the outer class owns one instance or list of each. Field names and nesting follow the key layout
 * in the sample block above the fields. No accessor validates, copies or defaults anything, so
 * unset references and lists stay null until a setter runs.
 */
package com.qualera.process.entity.subject;

import java.util.List;

public class CustomerUserInfoBean {
    /**
     * isComplete : false
     * remark : string
     * baseInfo : {"name":"string","sex":"string","birthday":"string","postcode":"string","address":"string","phonenumber":"string","qq":"string","wechat":"string","email":"string","isVisaRefused":"string","formerName":"string","entranceDate":"string","intentionMajor":"string","serviceCategory":"string","aboardCategory":"string","aboardCountry":"string"}
     * educationRecords : [{"school":"string","major":"string","grade":"string","startDate":"string","endDate":"string"}]
     * workExperiences : [{"organization":"string","career":"string","duty":"string","startDate":"string","endDate":"string","address":"string"}]
     * fatherInfo : {"name":"string","phonenumber":"string","organization":"string","career":"string","isAboard":"string","MarryStatus":"string"}
     * motherInfo : {"name":"string","phonenumber":"string","organization":"string","career":"string","isAboard":"string","MarryStatus":"string"}
     */

    private boolean isComplete;
    /**
     * Free text with no format rule; null until setRemark is called.
     */
    private String remark;
    /**
     * The single nested record of the person's own details; callers reading it through getBaseInfo
     * must handle null when nothing was set.
     */
    private BaseInfoBean baseInfo;
    /**
     * The two parent records use two separate classes with identical fields, so a field added to
     * one must be added to the other by hand.
     */
    private FatherInfoBean fatherInfo;
    /**
     * Kept apart from fatherInfo; setting one never touches the other.
     */
    private MotherInfoBean motherInfo;
    /**
     * Ordered list of school entries, stored by reference, so any later change the caller makes
     * through the same list shows up here too.
     */
    private List<EducationRecordsBean> educationRecords;
    /**
     * Same storage rule as educationRecords: held by reference, may be null or empty, in whatever
     * order the setter received.
     */
    private List<WorkExperiencesBean> workExperiences;

    /**
     * Returns the stored object itself, so setters called on the result change this profile
     * directly.
     */
    public BaseInfoBean getBaseInfo() {
        return baseInfo;
    }

    public List<EducationRecordsBean> getEducationRecords() {
        return educationRecords;
    }

    public FatherInfoBean getFatherInfo() {
        return fatherInfo;
    }

    public MotherInfoBean getMotherInfo() {
        return motherInfo;
    }

    public String getRemark() {
        return remark;
    }

    public List<WorkExperiencesBean> getWorkExperiences() {
        return workExperiences;
    }

    /**
     * Reads the flag declared above the field list; it is false, the Java default, until
     * setComplete(true) runs.
     */
    public boolean isComplete() {
        return isComplete;
    }

    public void setBaseInfo(BaseInfoBean baseInfo) {
        this.baseInfo = baseInfo;
    }

    /**
     * Named without the is prefix, while the field keeps it; the parameter is written straight
     * into isComplete.
     */
    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    /**
     * Replaces the whole list; there is no method that adds or removes a single record.
     */
    public void setEducationRecords(List<EducationRecordsBean> educationRecords) {
        this.educationRecords = educationRecords;
    }

    public void setFatherInfo(FatherInfoBean fatherInfo) {
        this.fatherInfo = fatherInfo;
    }

    public void setMotherInfo(MotherInfoBean motherInfo) {
        this.motherInfo = motherInfo;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setWorkExperiences(List<WorkExperiencesBean> workExperiences) {
        this.workExperiences = workExperiences;
    }

    /**
     * Sixteen String fields for the person, dates and yes/no answers included; nothing here parses
     * them, so a birthday, for example, is whatever text was set.
     */
    public static class BaseInfoBean {
        /**
         * name : string
         * sex : string
         * birthday : string
         * postcode : string
         * address : string
         * phonenumber : string
         * qq : string
         * wechat : string
         * email : string
         * isVisaRefused : string
         * formerName : string
         * entranceDate : string
         * intentionMajor : string
         * serviceCategory : string
         * aboardCategory : string
         * aboardCountry : string
         */

        private String name;
        private String sex;
        private String birthday;
        private String postcode; //邮编
        private String address;
        private String phonenumber;
        private String qq;
        private String wechat;
        private String email;
        /**
         * Kept as a String rather than a boolean, so callers must read the text themselves; null
         * means it was never set.
         */
        private String isVisaRefused;
        private String formerName;
        /**
         * Stored as text like birthday, with no date type and no format check.
         */
        private String entranceDate;
        private String intentionMajor;
        /**
         * The category and country fields are independent strings; nothing makes them agree with
         * each other.
         */
        private String serviceCategory;
        private String aboardCategory;
        private String aboardCountry;

        /**
         * The accessors below are plain reads and writes, one pair per field, in alphabetical
         * order rather than field order.
         */
        public String getAboardCategory() {
            return aboardCategory;
        }

        public String getAboardCountry() {
            return aboardCountry;
        }

        public String getAddress() {
            return address;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getEmail() {
            return email;
        }

        public String getEntranceDate() {
            return entranceDate;
        }

        public String getFormerName() {
            return formerName;
        }

        public String getIntentionMajor() {
            return intentionMajor;
        }

        /**
         * Because the field is a String, the getter takes the get prefix and keeps the field's own
         * is, giving getIsVisaRefused.
         */
        public String getIsVisaRefused() {
            return isVisaRefused;
        }

        public String getName() {
            return name;
        }

        public String getPhonenumber() {
            return phonenumber;
        }

        public String getPostcode() {
            return postcode;
        }

        public String getQq() {
            return qq;
        }

        public String getServiceCategory() {
            return serviceCategory;
        }

        public String getSex() {
            return sex;
        }

        public String getWechat() {
            return wechat;
        }

        public void setAboardCategory(String aboardCategory) {
            this.aboardCategory = aboardCategory;
        }

        public void setAboardCountry(String aboardCountry) {
            this.aboardCountry = aboardCountry;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setEntranceDate(String entranceDate) {
            this.entranceDate = entranceDate;
        }

        public void setFormerName(String formerName) {
            this.formerName = formerName;
        }

        public void setIntentionMajor(String intentionMajor) {
            this.intentionMajor = intentionMajor;
        }

        /**
         * Accepts any text or null; there is no mapping to true or false.
         */
        public void setIsVisaRefused(String isVisaRefused) {
            this.isVisaRefused = isVisaRefused;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhonenumber(String phonenumber) {
            this.phonenumber = phonenumber;
        }

        public void setPostcode(String postcode) {
            this.postcode = postcode;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public void setServiceCategory(String serviceCategory) {
            this.serviceCategory = serviceCategory;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setWechat(String wechat) {
            this.wechat = wechat;
        }
    }

    /**
     * Six String fields for one parent; isAboard and MarryStatus are text, not flags or enums.
     */
    public static class FatherInfoBean {
        /**
         * name : string
         * phonenumber : string
         * organization : string
         * career : string
         * isAboard : string
         * MarryStatus : string
         */

        private String name;
        private String phonenumber;
        private String organization;
        private String career;
        private String isAboard;
        /**
         * Begins with a capital M, unlike the other fields, to match the MarryStatus key spelled
         * that way in the sample above; renaming it breaks that match.
         */
        private String MarryStatus;

        public String getCareer() {
            return career;
        }

        public String getIsAboard() {
            return isAboard;
        }

        /**
         * The accessors keep the capital as well, as getMarryStatus and setMarryStatus.
         */
        public String getMarryStatus() {
            return MarryStatus;
        }

        public String getName() {
            return name;
        }

        public String getOrganization() {
            return organization;
        }

        public String getPhonenumber() {
            return phonenumber;
        }

        public void setCareer(String career) {
            this.career = career;
        }

        public void setIsAboard(String isAboard) {
            this.isAboard = isAboard;
        }

        /**
         * The parameter has the same capitalised name as the field, so this.MarryStatus is needed
         * to reach the field.
         */
        public void setMarryStatus(String MarryStatus) {
            this.MarryStatus = MarryStatus;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setPhonenumber(String phonenumber) {
            this.phonenumber = phonenumber;
        }
    }

    /**
     * A field-for-field copy of FatherInfoBean with no shared supertype, so code cannot handle the
     * two parents through one type.
     */
    public static class MotherInfoBean {
        private String name;
        private String phonenumber;
        private String organization;
        private String career;
        private String isAboard;
        /**
         * Capitalised the same way as in FatherInfoBean, so both parent records expose identical
         * accessor names.
         */
        private String MarryStatus;

        public String getCareer() {
            return career;
        }

        public String getIsAboard() {
            return isAboard;
        }

        public String getMarryStatus() {
            return MarryStatus;
        }

        public String getName() {
            return name;
        }

        public String getOrganization() {
            return organization;
        }

        public String getPhonenumber() {
            return phonenumber;
        }

        public void setCareer(String career) {
            this.career = career;
        }

        public void setIsAboard(String isAboard) {
            this.isAboard = isAboard;
        }

        public void setMarryStatus(String MarryStatus) {
            this.MarryStatus = MarryStatus;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setPhonenumber(String phonenumber) {
            this.phonenumber = phonenumber;
        }
    }

    /**
     * One entry in the education list; startDate and endDate are plain strings, so nothing checks
     * that either is set or that start comes before end.
     */
    public static class EducationRecordsBean {
        /**
         * school : string
         * major : string
         * grade : string
         * startDate : string
         * endDate : string
         */

        private String school;
        private String major;
        /**
         * Free text; no range or scale is imposed.
         */
        private String grade;
        private String startDate;
        private String endDate;

        public String getEndDate() {
            return endDate;
        }

        public String getGrade() {
            return grade;
        }

        public String getMajor() {
            return major;
        }

        public String getSchool() {
            return school;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public void setMajor(String major) {
            this.major = major;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }
    }

    /**
     * One entry in the work list, shaped like an education entry but with organization, career,
     * duty and address in place of school, major and grade.
     */
    public static class WorkExperiencesBean {
        /**
         * organization : string
         * career : string
         * duty : string
         * startDate : string
         * endDate : string
         * address : string
         */

        private String organization;
        private String career;
        private String duty;
        private String startDate;
        private String endDate;
        /**
         * Separate from BaseInfoBean's address; the two are never linked.
         */
        private String address;

        public String getAddress() {
            return address;
        }

        public String getCareer() {
            return career;
        }

        public String getDuty() {
            return duty;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getOrganization() {
            return organization;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCareer(String career) {
            this.career = career;
        }

        public void setDuty(String duty) {
            this.duty = duty;
        }

        /**
         * Accepts any text or null; no comparison with startDate is made.
         */
        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }
    }


}
