package com.qualera.http.rentingroom.model;

/**
 * Answer of a renting-room request, delivered on the main thread. An exception thrown by
 * onResponse (a body that does not parse) is handed to onFailure.
 */
public interface ApiCallback {

    void onFailure(ApiRequest request, Exception e);

    void onResponse(ApiRequest request, ApiResponse response);
}
