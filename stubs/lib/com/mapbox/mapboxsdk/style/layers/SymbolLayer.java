/* Plain stand-in for the Mapbox Maps SDK (the served one does not load under Robolectric): icons and text drawn from a source. */
package com.mapbox.mapboxsdk.style.layers;

import com.mapbox.mapboxsdk.style.expressions.Expression;

public class SymbolLayer extends Layer {

    private final String sourceId;
    private Expression filter;

    public SymbolLayer(String id, String sourceId) {
        super(id);
        this.sourceId = sourceId;
    }

    public void setFilter(Expression filter) {
        this.filter = filter;
    }
}
