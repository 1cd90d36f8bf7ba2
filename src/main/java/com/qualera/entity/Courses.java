package com.qualera.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A course of a college. Selected courses are passed back in an Intent, so this is Serializable.
 */
public class Courses implements Serializable {

    private String _id;
    private String course_id;
    private String official_name;
    private String level;
    private List<String> areas;
    private boolean applied;
    private String state;
    /**
     * Selection state in the course list; not part of the JSON.
     */
    public boolean checked;

    public String get_id() {
        return _id;
    }

    public String getCourse_id() {
        return course_id;
    }

    public String getOfficial_name() {
        return official_name;
    }

    public String getLevel() {
        return level;
    }

    public List<String> getAreas() {
        return areas;
    }

    public boolean isApplied() {
        return applied;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
