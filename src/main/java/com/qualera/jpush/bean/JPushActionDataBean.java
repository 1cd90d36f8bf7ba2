package com.qualera.jpush.bean;

import java.util.List;

/**
 * The action carried by a push message: actionType 0 opens the main screen, otherwise url is the
 * route to open with paramList as its extras.
 */
public class JPushActionDataBean {

    private String title;
    private String url;
    private int actionType;
    private List<JPushParam> paramList;

    public JPushActionDataBean(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public JPushActionDataBean(String title, String url, List<JPushParam> paramList) {
        this.title = title;
        this.url = url;
        this.paramList = paramList;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getActionType() {
        return actionType;
    }

    public List<JPushParam> getParamList() {
        return paramList;
    }
}
