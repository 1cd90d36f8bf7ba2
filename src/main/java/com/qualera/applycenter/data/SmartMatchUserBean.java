/*
 * Holds a user's smart-match inputs and turns them into a JSON parameter string. The setters keep
 * two pairs of fields in step: fields with subjectName, and schoolName with university. Whichever
 * setter of a pair runs last decides both values.
 */
package com.qualera.applycenter.data;

import com.google.gson.JsonObject;

import java.io.Serializable;

public class SmartMatchUserBean implements Serializable{

    private String des_country;
    private String university;
    private int subject;
    private String fields;
    /**
     * Starts at -1 until setScore is called, and getEvaluateParams sends that value as it is.
     */
    private float score = -1;

    public String getDes_country() {
        return des_country;
    }

    /**
     * Builds a Gson JsonObject with four keys. The "subject" key takes the subject name, not the
     * int subject code, and des_country, university and score are copied from the getters.
     */
    public String getEvaluateParams() {
        JsonObject object = new JsonObject();
        try {
            object.addProperty("des_country", getDes_country());
            object.addProperty("subject", getSubjectName());
            object.addProperty("university", getUniversity());
            object.addProperty("score", getScore());
        } catch (Exception ignore) {

        }

        return object.toString();
    }

    public String getFields() {
        return fields == null ? "" : fields;
    }

    private String level;

    public String getLevel() {
        return level == null ? "" : level;
    }

    /**
     * Starts as "" while fields starts as null, so before any setter runs getSubjectName returns
     * "" and getFields also returns "" through its null check.
     */
    private String subjectName = "";

    public String getSchoolName() {
        return schoolName == null ? "" : schoolName;
    }

    private String schoolName;
    private String score_value;

    public float getScore() {
        return score;
    }

    public String getScore_value() {
        return score_value == null ? "" : score_value;
    }

    public int getSubject() {
        return subject;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getUniversity() {
        return university;
    }

    public void setDes_country(String des_country) {
        this.des_country = des_country;
    }

    public void setFields(String fields) {
        // Also sets subjectName, so the JSON "subject" key follows whatever was passed here.
        this.fields = fields;
        this.subjectName = fields;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setSchoolName(String schoolName) {
        // Also sets university, which is what getEvaluateParams sends.
        this.schoolName = schoolName;
        this.university = schoolName;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setScore_value(String score_value) {
        this.score_value = score_value;
    }

    public void setSubject(int subject) {
        this.subject = subject;
    }

    public void setSubjectName(String subjectName) {
        // Mirrors setFields in reverse, keeping the two names equal.
        this.subjectName = subjectName;
        this.fields = subjectName;
    }

    public void setUniversity(String university) {
        // Mirrors setSchoolName, so getSchoolName reflects this value too.
        this.university = university;
        this.schoolName = university;
    }

    @Override
    public String toString() {
        return "SmartMatchUserBean{" +
                "des_country='" + des_country + '\'' +
                ", university='" + university + '\'' +
                ", subject=" + subject +
                ", score=" + score +
                '}';
    }
}
