package com.qualera.entity;

import java.util.ArrayList;

/**
 * A college as the apply and smart-match lists return it: the CollegeBase fields plus the
 * courses applied for (applies), the courses with their check state (applications) and hot.
 */
public class CollegeInfo extends CollegeBase {

    private boolean hot;
    private ArrayList<Courses> applies;
    private ArrayList<Courses> applications;

    public boolean isHot() {
        return hot;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public ArrayList<Courses> getApplies() {
        return applies;
    }

    public ArrayList<Courses> getApplications() {
        return applications;
    }

    public void setApplications(ArrayList<Courses> applications) {
        this.applications = applications;
    }
}
