/* Stand-in for PictureSelector v2.6.x (not served): media type codes. */
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;

    private PictureConfig() {
    }
}
