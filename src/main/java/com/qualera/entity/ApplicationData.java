/*
 * Collects an application form (destination, subject, university, grade, apply type, scores,
 * names, phone and target date) and turns it into a JSONObject. Setters store values as given;
 * toJSONObject is the one place where four string fields become integers and floats become
 * doubles.
 */
package com.qualera.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplicationData {

    /**
     * Held as a string but written out as an integer, so it must contain decimal digits when
     * toJSONObject runs; subject, grade and apply follow the same rule.
     */
    private String des_country;
    private String first_name;
    private float ielts_avg;
    private float ielts_low;
    private String last_name;
    private String phonenumber;
    /**
     * Float; setScore has int and float overloads that both store here.
     */
    private float score;
    private String subject;
    private String target_date;
    private String university;
    private String grade;
    private String apply;

    public String getApply() {
        return apply;
    }

    public void setApply(String apply) {
        this.apply = apply;
    }

    public String getDes_country() {
        return des_country;
    }

    public void setDes_country(String des_country) {
        this.des_country = des_country;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public float getIelts_avg() {
        return ielts_avg;
    }

    public void setIelts_avg(float ielts_avg) {
        this.ielts_avg = ielts_avg;
    }

    public float getIelts_low() {
        return ielts_low;
    }

    public void setIelts_low(float ielts_low) {
        this.ielts_low = ielts_low;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public float getScore() {
        return score;
    }

    /**
     * The int widens to float, e.g. 85 becomes 85.0; ints above 2^24 can lose precision, e.g.
     * 16777217 is stored as 16777216.0.
     */
    public void setScore(int score) {
        this.score = score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTarget_date() {
        return target_date;
    }

    public void setTarget_date(String target_date) {
        this.target_date = target_date;
    }

    public String getUniversity() {
        return university;
    }

    public void setUniversity(String university) {
        this.university = university;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    /**
     * Builds a new object on each call. des_country, subject, grade and apply go through
     * Integer.valueOf, e.g. "3" becomes the number 3; null or non-numeric text throws
     * NumberFormatException, which the catch below does not handle. Floats widen to double, so
     * 6.5f is written as 6.5. Other strings go in unchanged, and in org.json a null value removes
     * the key instead of storing null.
     */
    public JSONObject toJSONObject(){

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("des_country",Integer.valueOf(des_country));
            jsonObject.put("subject",Integer.valueOf(subject));
            jsonObject.put("university",university);
            jsonObject.put("grade",Integer.valueOf(grade));
            jsonObject.put("apply",Integer.valueOf(apply));
            jsonObject.put("score",score);
            jsonObject.put("first_name",first_name);
            jsonObject.put("last_name",last_name);
            jsonObject.put("target_date",target_date);
            jsonObject.put("phonenumber",phonenumber);
            jsonObject.put("ielts_low",ielts_low);
            jsonObject.put("ielts_avg",ielts_avg);


        } catch (JSONException e) {
            // org.json rejects NaN or infinite doubles with JSONException; it is only printed, and
            // the object is returned holding the keys put before the failure.
            e.printStackTrace();
        }

        return jsonObject;
    }

}
