package com.qualera.entity;

/**
 * Reply of the random customer-service account request: {msg:"ok", data:{url}}. Parsed with
 * fastjson, which fills it through the setters.
 */
public class AccountKefuResponse {

    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        public String url;
    }
}
