package com.qualera.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.qualera.base.MyApplication;

/**
 * Facts about the app and the device, read once: screen size in pixels, version, install channel
 * and the User-Agent token the app adds to its requests and web views.
 */
public class AppUtil {
    private static AppUtil instance;

    public int screenWidth;
    public int screenHeight;
    /** The screen width again, under the name some callers use. */
    public int width;
    public int height;

    private final Context context;

    private AppUtil(Context context) {
        this.context = context.getApplicationContext();
        DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        width = screenWidth;
        height = screenHeight;
    }

    public static synchronized AppUtil getInstance() {
        if (instance == null) {
            instance = new AppUtil(MyApplication.getInstance());
        }
        return instance;
    }

    public String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /** The install channel: the manifest meta-data value under metaKey (e.g. "UMENG_CHANNEL"). */
    public String getChannel(String metaKey) {
        String channel = AppUtils.getMetaDataValue(context, metaKey);
        return channel == null ? "" : channel;
    }

    /** "<package>/<version> (Android <release>; <model>)", appended to the web views' agent too. */
    public String getUserAgent() {
        return context.getPackageName() + "/" + getVersionName()
                + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    private PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
