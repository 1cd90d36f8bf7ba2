package com.qualera.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One entry of the cached country list; the id is what the apply forms send.
 */
public class Country implements Serializable {

    private int id;
    private String name;
    private List<StatesEntity> states;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<StatesEntity> getStates() {
        return states;
    }
}
