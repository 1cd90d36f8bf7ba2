/*
 * Wraps the "config" SharedPreferences in two ways: static putValue/getValue open the file through
 * any given context and switch on the runtime type of the value, while a lazily created shared
 * instance bound to the application context offers typed getters and setters. Both use the same
 * file name and mode, so a value written one way can be read the other, as long as the types
 * match. Writes go through apply, which returns before the disk write, except putBooleanOption,
 * which commits.
 */
package com.qualera.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.qualera.base.MyApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's settings and session values (apikey, jpush_alias, flags), kept in the "config"
 * preferences that BaseApplication reads too.
 */
public class PreferenceUtil {
    private static final String NAME = "config";
    private static PreferenceUtil instance;
    private final SharedPreferences preferences;

    private PreferenceUtil(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads calling first cannot build two instances; it holds the
     * application context, so the instance is not tied to any activity.
     */
    public static synchronized PreferenceUtil getInstance() {
        if (instance == null) {
            instance = new PreferenceUtil(MyApplication.getInstance());
        }
        return instance;
    }

    /** Stores a String, Boolean, Integer, Long or Float under key; any other value as its text. */
    public static void putValue(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A null value puts null under the key, which SharedPreferences treats as removing the
            // key.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    public static void saveValue(Context context, String key, String value) {
        putValue(context, key, value);
    }

    /** Reads key with the type of defaultValue, which it returns when the key is absent. */
    public static Object getValue(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // A null or String default reads the value as a String.
        return sp.getString(key, (String) defaultValue);
    }

    public String getString(String key) {
        // A missing key gives "" rather than null.
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putStringValue(String key, String value) {
        putString(key, value);
    }

    /**
     * A missing key reads false here and true in getBooleanDefaultTrue, so callers choose the
     * default by the method they call.
     */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public boolean getBooleanDefaultTrue(String key) {
        return preferences.getBoolean(key, true);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /** Written at once (commit), for flags read again right away, such as the privacy consent. */
    public void putBooleanOption(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public int getInt(String key) {
        // A missing key reads 0.
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public Set<String> getStringSet(String key) {
        // A missing key gives a new empty set; a returned set belongs to SharedPreferences and
        // should be copied before it is changed and stored again.
        return preferences.getStringSet(key, new HashSet<>());
    }

    public void putStringSet(String key, Set<String> value) {
        preferences.edit().putStringSet(key, value).apply();
    }
}
