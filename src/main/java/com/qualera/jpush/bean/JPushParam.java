package com.qualera.jpush.bean;

/**
 * One extra of a push action, passed on to the opened page under key.
 */
public class JPushParam {

    private String key;
    private String value;

    public JPushParam(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
