/*
 * A state name with its cities; Country lists these, forming a country, state and city tree.
 */
package com.qualera.entity;

import java.io.Serializable;
import java.util.List;

public class StatesEntity implements Serializable {

    private String name;
    private List<CitiesEntity> cities;

    public String getName() {
        return name;
    }

    public List<CitiesEntity> getCities() {
        return cities;
    }
}
