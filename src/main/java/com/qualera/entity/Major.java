package com.qualera.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A major (subject area) with its subjects; passed whole to SubjectsActivity as a Serializable.
 */
public class Major implements Serializable {

    private int id;
    private String name;
    private ArrayList<Subjects> subjects;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Subjects> getSubjects() {
        return subjects;
    }
}
