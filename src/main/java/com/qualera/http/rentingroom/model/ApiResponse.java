package com.qualera.http.rentingroom.model;

/**
 * Raw reply of a renting-room request; callers decode body as a UTF-8 JSON string.
 */
public class ApiResponse {

    private final byte[] body;

    public ApiResponse(byte[] body) {
        this.body = body;
    }

    public byte[] getBody() {
        return body;
    }
}
