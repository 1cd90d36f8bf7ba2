/*
 * Holds two URL strings and a list of image URL strings, stored by the setters and returned
 * unchanged by the getters, with no parsing or validation.
 */
package com.qualera.http.api.bean;

import java.util.List;

public class SolutionUrlBean {

    private String pdfUrl;
    private String url;
    private List<String> imgUrls;

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<String> getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }
}
