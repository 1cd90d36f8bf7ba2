package com.qualera.invitetoreward.bean;

/**
 * A promotion state to filter the invite records by; an empty code stands for all states.
 */
public class InviteStateBean {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
