/* Plain stand-in for the Mapbox Maps SDK (the served one does not load under Robolectric): a style source. */
package com.mapbox.mapboxsdk.style.sources;

public abstract class Source {

    private final String id;

    protected Source(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
