package com.qualera.http.api.bean;

/**
 * The signing page for a solution contract; url is opened in the signing web view.
 */
public class SolutionSignBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
