package com.qualera.entity;

/**
 * Reply of the job detail request, {code, msg, result}; parsed with fastjson.
 */
public class ItsJobResponseEntity {

    private String msg;
    private ItsJobEntity result;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ItsJobEntity getResult() {
        return result;
    }

    public void setResult(ItsJobEntity result) {
        this.result = result;
    }
}
