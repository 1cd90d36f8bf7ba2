/*
 * A service name and whether it is overseas; read-only fields.
 */
package com.qualera.entity;

public class OrderServices {

    private String name;
    private boolean oversea;

    public String getName() {
        return name;
    }

    public boolean isOversea() {
        return oversea;
    }
}
