package com.qualera.http.api.bean;

/**
 * The featured case: its image and the case it opens.
 */
public class CaseFeaturedBean {

    private String caseId;
    private String image;

    public String getCaseId() {
        return caseId;
    }

    public String getImage() {
        return image;
    }
}
