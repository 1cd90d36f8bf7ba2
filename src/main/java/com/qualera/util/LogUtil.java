package com.qualera.util;

import android.util.Log;

/**
 * Tagged debug logging, written only while logging is switched on (AppUtils.debugLogEnabled, the
 * flag LogUtils reads too).
 */
public class LogUtil {

    public static void log(String tag, String message) {
        if (AppUtils.debugLogEnabled) {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void debug(String tag, String message) {
        d(tag, message);
    }

    public static void d(String tag, String message) {
        if (AppUtils.debugLogEnabled) {
            Log.d(tag, String.valueOf(message));
        }
    }
}
