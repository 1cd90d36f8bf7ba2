/* Plain stand-in for Android_CN_OAID (not served): no vendor OAID service here, so the reader is unsupported and answers an error. */
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public class DeviceID {

    public static IOAID with(Context context) {
        return new IOAID() {
            @Override
            public boolean supported() {
                return false;
            }

            @Override
            public void doGet(IGetter getter) {
                getter.onOAIDGetError(new UnsupportedOperationException("OAID is not supported on this device"));
            }
        };
    }
}
