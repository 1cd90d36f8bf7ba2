package com.qualera.util;

import android.content.Context;

/**
 * Cached JSON texts ("subjects", "country", "grades", "evaluate", rank lists) kept as the app's
 * internal files, the same files FileUtil.readInternalFile/writeInternalFile use.
 */
public class PreferenceStore {

    /** The stored text, "" when absent. */
    public static String getString(String key) {
        return FileUtil.readInternalFile(key);
    }

    /** mode as for Context.openFileOutput (MODE_PRIVATE). */
    public static void putString(String key, String value, int mode) {
        FileUtil.writeInternalFile(key, value, mode);
    }

    public static void remove(Context context, String key) {
        context.deleteFile(key);
    }
}
