/*
 * A string id and a name, read only through getters.
 */
package com.qualera.entity;

public class MajorBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
