/*
 * Holds a course id, one name string and two JSONArray name lists meant to be sent together; the
 * class only keeps references and converts nothing.
 */
package com.qualera.entity;

import org.json.JSONArray;

public class ApplyCheckPost {
    private String ps_name;
    /**
     * Stored by reference, so changes to the array after setOi_name_list are visible through this
     * object; the same holds for rl_name_list.
     */
    private JSONArray oi_name_list;
    private JSONArray rl_name_list;

   private String courseId;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getPs_name() {
        return ps_name;
    }

    public void setPs_name(String ps_name) {
        this.ps_name = ps_name;
    }

    public JSONArray getOi_name_list() {
        return oi_name_list;
    }

    public void setOi_name_list(JSONArray oi_name_list) {
        this.oi_name_list = oi_name_list;
    }

    public JSONArray getRl_name_list() {
        return rl_name_list;
    }

    public void setRl_name_list(JSONArray rl_name_list) {
        this.rl_name_list = rl_name_list;
    }
}
