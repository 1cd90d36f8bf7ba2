package com.qualera.base;

/**
 * The envelope without a result, {"code": int, "msg": String}; subclasses add their result.
 */
public class BaseDataBean {
    public int code;
    public String msg;

    public boolean isOk() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
