/* Plain stand-in for the Mapbox Maps SDK (the served one does not load under Robolectric): makes camera changes. */
package com.mapbox.mapboxsdk.camera;

public final class CameraUpdateFactory {

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return map -> position;
    }
}
