/* Plain stand-in for the Mapbox Maps SDK (the served one does not load under Robolectric): a camera change. */
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.maps.MapboxMap;

public interface CameraUpdate {

    CameraPosition getCameraPosition(MapboxMap mapboxMap);
}
