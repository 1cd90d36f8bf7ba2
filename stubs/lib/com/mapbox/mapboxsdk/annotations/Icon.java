/* Plain stand-in for the Mapbox Maps SDK (the served one does not load under Robolectric): a marker image. */
package com.mapbox.mapboxsdk.annotations;

import android.graphics.Bitmap;

public class Icon {

    private final Bitmap bitmap;

    Icon(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
