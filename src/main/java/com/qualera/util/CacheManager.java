package com.qualera.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * A small key/value text cache in files under the app's cache directory ("CacheManager/"),
 * one file per key. An entry may carry a lifetime in seconds; after that it reads as absent.
 */
public class CacheManager {
    private static CacheManager instance;
    private final File dir;

    private CacheManager(Context context) {
        dir = new File(context.getApplicationContext().getCacheDir(), "CacheManager");
        dir.mkdirs();
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager(context);
        }
        return instance;
    }

    public static CacheManager get(Context context) {
        return getInstance(context);
    }

    /** Keeps value with no expiry. */
    public void put(String key, String value) {
        write(key, 0, value);
    }

    /** Keeps value for saveTime seconds. */
    public void put(String key, String value, int saveTime) {
        write(key, System.currentTimeMillis() + saveTime * 1000L, value);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    /** The stored text, or null when the key is absent or expired. */
    public String getAsString(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        String content = FileUtil.readFile(file);
        int newline = content.indexOf('\n');
        if (newline < 0) {
            return null;
        }
        long expiry;
        try {
            expiry = Long.parseLong(content.substring(0, newline));
        } catch (NumberFormatException e) {
            return null;
        }
        if (expiry != 0 && System.currentTimeMillis() > expiry) {
            file.delete();
            return null;
        }
        return content.substring(newline + 1);
    }

    /** Like getAsString, but "" for a missing entry. */
    public String getString(String key) {
        String value = getAsString(key);
        return value == null ? "" : value;
    }

    public boolean remove(String key) {
        return fileOf(key).delete();
    }

    private void write(String key, long expiry, String value) {
        if (value == null) {
            remove(key);
            return;
        }
        FileUtil.writeFile(fileOf(key), expiry + "\n" + value);
    }

    private File fileOf(String key) {
        return new File(dir, Uri.encode(key));
    }
}
