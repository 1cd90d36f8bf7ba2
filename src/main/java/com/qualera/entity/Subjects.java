/*
 * One subject name; Major holds an ArrayList of these.
 */
package com.qualera.entity;

import java.io.Serializable;

public class Subjects implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}
