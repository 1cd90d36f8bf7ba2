/* Plain stand-in for the Mapbox Maps SDK (the served one does not load under Robolectric): GeoJSON data by URL; nothing is fetched, there is no renderer. */
package com.mapbox.mapboxsdk.style.sources;

import java.net.URL;

public class GeoJsonSource extends Source {

    private final URL url;
    private final GeoJsonOptions options;

    public GeoJsonSource(String id, URL url, GeoJsonOptions options) {
        super(id);
        this.url = url;
        this.options = options;
    }
}
