/*
 * Carries an account's profile: identity and contact data, verification flags, password and
 * agreement state, coin balance, push tags and several survey or pop-up flags. A nested
 * CustomerService holds teacher fields, each with Name and NameEn variants, plus a stage string.
 * Members are plain storage with no checks; getters return what setters stored. coin, isSignatory
 * and pushTags are public and also have accessors, so writes can bypass the setters.
 */
package com.qualera.entity;

import java.util.Set;

public class AccountInfo {
    /**
     * Starts as "" rather than null, so getCreate_at returns an empty string until a value is set;
     * the other strings start null.
     */
    private String create_at = "";
    private String gender;
    /**
     * Public and primitive: defaults to 0 and can be read or written directly.
     */
    public int coin;
    private String portraitUrl;
    private String _id;
    /**
     * Boolean flags are primitives, so a value that was never set reads as false, not as unknown.
     */
    private boolean is_phonenumber_verified;
    private String phonenumber;
    private boolean is_email_verified;
    private String email;

    private String displayname;
    private String realName;
    /**
     * Also defaults to false, as does hasPassword below.
     */
    private boolean agreement;
    private boolean hasPassword;
    /**
     * Public field with an is/set pair; direct access and the accessors touch the same value.
     */
    public boolean isSignatory;

    private boolean isNeedPopTeacherSurveyWin;

    /**
     * Each survey or pop-up flag is independent; setting one changes no other.
     */
    private boolean isRegisterredInCustomerService;

    private boolean isSubmitCopywritingSurvey;

    private boolean isPopCopywritingSurveyWindow;

    public boolean isNeedPopTeacherSurveyWin() {
        return isNeedPopTeacherSurveyWin;
    }

    public void setNeedPopTeacherSurveyWin(boolean needPopTeacherSurveyWin) {
        isNeedPopTeacherSurveyWin = needPopTeacherSurveyWin;
    }

    public boolean isSignatory() {
        return isSignatory;
    }

    public void setSignatory(boolean signatory) {
        isSignatory = signatory;
    }

    /**
     * Stored separately from customerService; setting one does not update the other.
     */
    private String currentCustomerTeacher;
    private CustomerService customerService;
    /**
     * Public and stored by reference: setPushTags keeps the caller's set, so later changes to it,
     * or to the set returned by getPushTags, alter this account's tags. Null until set.
     */
    public Set<String> pushTags;
    public Set<String> getPushTags() {
        return pushTags;
    }

    public void setPushTags(Set<String> pushTags) {
        this.pushTags = pushTags;
    }
    public String getCurrentCustomerTeacher() {
        return currentCustomerTeacher;
    }

    public void setCurrentCustomerTeacher(String currentCustomerTeacher) {
        this.currentCustomerTeacher = currentCustomerTeacher;
    }

    public CustomerService getCustomerService() {
        return customerService;
    }

    public void setCustomerService(CustomerService customerService) {
        this.customerService = customerService;
    }

    /**
     * Non-static inner class, so creating one in Java needs an enclosing AccountInfo instance, as
     * in account.new CustomerService().
     */
    public class CustomerService {
        /**
         * Each teacher has a base field plus Name and NameEn variants; the three are stored
         * independently and any may be null.
         */
        private String copyWritingTeacher;
        private String copyWritingTeacherName;
        private String copyWritingTeacherNameEn;
        private String solutionTeacher;
        private String solutionTeacherName;
        private String solutionTeacherNameEn;
        /**
         * Free-form string; no allowed values are enforced.
         */
        private String stage;

        public String getCopyWritingTeacher() {
            return copyWritingTeacher;
        }

        public void setCopyWritingTeacher(String copyWritingTeacher) {
            this.copyWritingTeacher = copyWritingTeacher;
        }

        public String getCopyWritingTeacherName() {
            return copyWritingTeacherName;
        }

        public void setCopyWritingTeacherName(String copyWritingTeacherName) {
            this.copyWritingTeacherName = copyWritingTeacherName;
        }

        public String getCopyWritingTeacherNameEn() {
            return copyWritingTeacherNameEn;
        }

        public void setCopyWritingTeacherNameEn(String copyWritingTeacherNameEn) {
            this.copyWritingTeacherNameEn = copyWritingTeacherNameEn;
        }


        public String getSolutionTeacher() {
            return solutionTeacher;
        }

        public void setSolutionTeacher(String solutionTeacher) {
            this.solutionTeacher = solutionTeacher;
        }

        public String getSolutionTeacherName() {
            return solutionTeacherName;
        }

        public void setSolutionTeacherName(String solutionTeacherName) {
            this.solutionTeacherName = solutionTeacherName;
        }

        public String getSolutionTeacherNameEn() {
            return solutionTeacherNameEn;
        }

        public void setSolutionTeacherNameEn(String solutionTeacherNameEn) {
            this.solutionTeacherNameEn = solutionTeacherNameEn;
        }

        public String getStage() {
            return stage;
        }

        public void setStage(String stage) {
            this.stage = stage;
        }
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public boolean isAgreement() {
        return agreement;
    }

    public void setAgreement(boolean agreement) {
        this.agreement = agreement;
    }

    public boolean isHasPassword() {
        return hasPassword;
    }

    public void setHasPassword(boolean hasPassword) {
        this.hasPassword = hasPassword;
    }


    public String getDisplayname() {
        return displayname;
    }

    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public boolean isIs_phonenumber_verified() {
        return is_phonenumber_verified;
    }

    public void setIs_phonenumber_verified(boolean is_phonenumber_verified) {
        this.is_phonenumber_verified = is_phonenumber_verified;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public boolean isIs_email_verified() {
        return is_email_verified;
    }

    public void setIs_email_verified(boolean is_email_verified) {
        this.is_email_verified = is_email_verified;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }


    /**
     * Uses a get prefix for a boolean, unlike the is-prefixed boolean getters elsewhere in this
     * class.
     */
    public boolean getRegisterredInCustomerService() {
        return isRegisterredInCustomerService;
    }

    public void setRegisterredInCustomerService(boolean registerredInCustomerService) {
        isRegisterredInCustomerService = registerredInCustomerService;
    }

    public boolean isSubmitCopywritingSurvey() {
        return isSubmitCopywritingSurvey;
    }

    public void setSubmitCopywritingSurvey(boolean submitCopywritingSurvey) {
        isSubmitCopywritingSurvey = submitCopywritingSurvey;
    }

    public boolean isPopCopywritingSurveyWindow() {
        return isPopCopywritingSurveyWindow;
    }

    public void setPopCopywritingSurveyWindow(boolean popCopywritingSurveyWindow) {
        isPopCopywritingSurveyWindow = popCopywritingSurveyWindow;
    }
    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }
}
