/*
 * Describes one service entry by name, int type and two flags; type is stored without any check
 * against the two constants.
 */
package com.qualera.process.entity.service;

public class ServiceCard {
    public String name;
    public boolean isEnable;
    public boolean needLogin;
    public int type;
    public static final int SERVICE_TYPE_ROOM = 0;
    public static final int SERVICE_TYPE_INTERN = 1;

    public ServiceCard(String name, int type, boolean isEnable, boolean needLogin) {
        this.name = name;
        this.type = type;
        this.isEnable = isEnable;
        this.needLogin = needLogin;
    }
}
