package com.qualera.base;

/**
 * The envelope of the A host's JSON answers: {"code": int, "msg": String, "result": T}.
 * A call succeeded when code is 0.
 */
public class NewBaseBean<T> {
    private int code;
    private String msg;
    public T result;

    public boolean isOk() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
