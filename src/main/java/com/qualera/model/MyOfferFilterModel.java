/*
 * Holds six integer selections for filtering offers, each starting at 0, with plain getters and
 * setters and one partial reset.
 */
package com.qualera.model;

public class MyOfferFilterModel {

    int mGraduatedSchool = 0;  //毕业院校要求
    int mApplyingSubject = 0;  //申请学科 ；
    int mSuject = 0;//申请专业
    int mGpa = 0;
    int mLanguageScore = 0;
    int mWorkExperience = 0;

    /**
     * 重置部分条件
     */
    public void caseUniOtherReset() {
        // Only the GPA, language score and work experience selections go back to 0; graduated
        // school, applying subject and major keep their values.
        mWorkExperience = 0;
        mLanguageScore = 0;
        mGpa = 0;
    }

    public int getApplyingSubject() {

        return mApplyingSubject;
    }

    public int getGpa() {

        return mGpa;
    }

    public int getGraduatedSchool() {

        return mGraduatedSchool;
    }

    public int getLanguageScore() {

        return mLanguageScore;
    }

    public int getSuject() {

        return mSuject;
    }

    public int getWorkExperience() {

        return mWorkExperience;
    }

    public void setApplyingSubject(int applyingSubject) {
        mApplyingSubject = applyingSubject;
    }

    public void setGpa(int gpa) {
        mGpa = gpa;
    }

    public void setGraduatedSchool(int graduatedSchool) {
        mGraduatedSchool = graduatedSchool;
    }

    public void setLanguageScore(int languageScore) {
        mLanguageScore = languageScore;
    }

    public void setSuject(int suject) {
        mSuject = suject;
    }

    public void setWorkExperience(int workExperience) {
        mWorkExperience = workExperience;
    }
}
