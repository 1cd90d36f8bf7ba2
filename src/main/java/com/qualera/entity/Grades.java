/*
 * An id and name pair with getters only; Serializable so it can be passed whole.
 */
package com.qualera.entity;

import java.io.Serializable;

public class Grades implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
