/*
 * Reads device and install details: a random id kept in private preferences, a channel name found
 * through several fallbacks, and checks of the device manufacturer. getOrCreateId only reads or
 * generates an id, and saveId writes the same key. So an id stays stable across calls only after
 * it has been saved.
 */
package com.qualera.baselibrary.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.android.walle.WalleChannelReader;

import java.util.UUID;

public final class DeviceUtils {
    private static final String TAG = "b";
    private static final String PREFS_NAME = "stv_j_msg";
    private static final String PREFS_KEY_ID = "key_d_d";

    /**
     * Removing the dashes from a random UUID leaves 32 hex characters.
     */
    private static String generateId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Returns null for a null context or empty key. The default "360" is kept when there is no
     * package manager, no meta-data bundle, or the package lookup fails. If the bundle exists but
     * lacks the key, getString yields null instead.
     */
    public static String getMetaDataValue(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        } else {
            String resultData= "360";
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    if (applicationInfo.metaData != null) {
                        resultData = applicationInfo.metaData.getString(key);
                    }
                }

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return resultData;
        }
    }

    /**
     * A generated id is not stored here, so without saveId every call on a fresh install returns a
     * different id.
     */
    public static String getOrCreateId(Context context) {
        String id = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(PREFS_KEY_ID, null);
        if (!TextUtils.isEmpty(id)) return id;
        return TextUtils.isEmpty(id) ? generateId() : id;
    }

    public static void saveId(Context context, String id) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(PREFS_KEY_ID, id).apply();
    }

    /**
     * Treats both an absent value and an empty string as missing.
     */
    public static boolean isIdMissing(Context context) {
        String channel = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(PREFS_KEY_ID, null);
        return TextUtils.isEmpty((channel));
    }

    /**
     * Tries, in this order: the Walle channel via the application context, then the manifest
     * meta-data key, then Walle via the given context with any exception swallowed, and finally
     * the manufacturer name. Because getMetaDataValue can return its "360" default, the later
     * fallbacks run only when that step yields empty or null.
     */
    public static String getChannel(Context context) {
        String channel = WalleChannelReader.getChannel(context.getApplicationContext());
        if (TextUtils.isEmpty(channel)) {
            channel = getMetaDataValue(context, "UMENG_CHANNEL");
        }
        if (TextUtils.isEmpty(channel)) {
            try {
                channel = WalleChannelReader.getChannel(context);
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(channel)) {
            channel = Build.MANUFACTURER;
        }
        return channel;
    }

    /**
     * Compares the upper-cased manufacturer for exact equality, so a name like "Xiaomi" matches
     * but "Redmi" does not.
     */
    public static boolean isKnownOemRom() {
        return isXiaomi() || isOppo() || isVivo() || isHuawei();
    }

    public static boolean isHuawei() {
        return Build.MANUFACTURER.toUpperCase().equals("HUAWEI");
    }

    public static boolean isOppo() {
        return Build.MANUFACTURER.toUpperCase().equals("OPPO");
    }

    public static boolean isVivo() {
        return Build.MANUFACTURER.toUpperCase().equals("VIVO");
    }

    public static boolean isXiaomi() {
        return Build.MANUFACTURER.toUpperCase().equals("XIAOMI");
    }

}
