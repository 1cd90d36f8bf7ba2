package com.qualera.widget.functionguide.util;

import android.util.Log;

/** Debug lines of the app's screens, to the log. */
public class DebugLogger {
    private static final String TAG = "DebugLogger";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
