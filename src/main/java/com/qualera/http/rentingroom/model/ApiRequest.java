package com.qualera.http.rentingroom.model;

/**
 * A renting-room request as handed back to its callback. Callers only pass it through.
 */
public class ApiRequest {

    private final String url;

    public ApiRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
