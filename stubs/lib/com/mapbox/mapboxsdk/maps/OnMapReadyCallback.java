/* Plain stand-in for the Mapbox Maps SDK (the served one does not load under Robolectric): told when a MapView's map is ready. */
package com.mapbox.mapboxsdk.maps;

public interface OnMapReadyCallback {

    void onMapReady(MapboxMap mapboxMap);
}
