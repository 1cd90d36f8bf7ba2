package com.zalnotra.tools;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * The screen's shape, as the classroom lays itself out by it: a tablet, a long ("full") screen
 * and a screen with a notch, and how far a notch pushes the content in.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** The large and xlarge screen classes. */
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** A screen longer than 16:9 (18:9 and up). */
    public static boolean isFullScreen(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        float longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        float shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        return shortSide > 0 && longSide / shortSide > 16f / 9f + 0.01f;
    }

    public static boolean isNotchScreen(Activity activity) {
        return cutout(activity) != null;
    }

    /** The width the notch takes from the left of a landscape screen, in pixels; 0 without one. */
    public static int getFullScreenOffset(Activity activity) {
        DisplayCutout cutout = cutout(activity);
        return cutout == null ? 0 : Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop());
    }

    private static DisplayCutout cutout(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }
}
