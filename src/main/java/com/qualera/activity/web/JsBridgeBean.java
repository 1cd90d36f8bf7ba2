package com.qualera.activity.web;

/**
 * The answer sent back to the web page, as JSON: whether the action succeeded and a message.
 */
public class JsBridgeBean {

    private boolean success;
    private String msg;

    public JsBridgeBean(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }
}
