/*
 * Holds five independent strings, accessToken, h5TestUrl, mid, testUrl and token, each with a
 * plain getter and setter and each null until set.
 */
package com.qualera.ielts.bean;

/**
 * Description:token的bean类
 */
public class TudouTokenBean {

    private String accessToken;
    private String h5TestUrl;
    private String mid;
    private String testUrl;
    /**
     * Kept apart from accessToken; the class neither links the two nor checks either value.
     */
    private String token;

    public String getAccessToken() {
        return accessToken;
    }

    public String getH5TestUrl() {
        return h5TestUrl;
    }

    public String getMid() {
        return mid;
    }

    public String getTestUrl() {
        return testUrl;
    }

    public String getToken() {
        return token;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setH5TestUrl(String h5TestUrl) {
        this.h5TestUrl = h5TestUrl;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setTestUrl(String testUrl) {
        this.testUrl = testUrl;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
