package com.qualera.util;

import android.content.Context;

/**
 * The app's settings, under the names some screens use: the same "config" preferences as
 * PreferenceUtil.
 */
public class SettingsStore {

    public static PreferenceUtil getInstance() {
        return PreferenceUtil.getInstance();
    }

    /** The stored value with the type of defaultValue (defaultValue when absent). */
    public static Object get(Context context, String key, Object defaultValue) {
        return PreferenceUtil.getValue(context, key, defaultValue);
    }

    public static void put(Context context, String key, Object value) {
        PreferenceUtil.putValue(context, key, value);
    }
}
