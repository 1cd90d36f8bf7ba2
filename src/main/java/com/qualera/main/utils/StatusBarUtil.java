/*
 * Reads the status bar height and sets the bar's colour, icon shade and transparency on an
 * Activity's window. setTranslucentForImageView first makes the bar transparent through
 * setTransparentStatusBar, then tints it. The colour setters clear FLAG_TRANSLUCENT_STATUS and add
 * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which the window needs before setStatusBarColor takes effect.
 */
package com.qualera.main.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：高度、颜色、透明（内容延伸到状态栏下）
 */
public class StatusBarUtil {

    public static int getStatusBarHeight(Context context) {
        // The height is looked up by name among the framework's dimension resources; getIdentifier
        // returns 0 when it is absent, and then 0 is returned.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Lays the window out under a translucent status bar; alpha 0..255 darkens it. The view keeps its place. */
    public static void setTranslucentForImageView(Activity activity, int statusBarAlpha, View needOffsetView) {
        setTransparentStatusBar(activity);
        // The bar becomes black with the given alpha: 0 leaves it clear, 128 darkens it about
        // half, 255 makes it opaque.
        activity.getWindow().setStatusBarColor(Color.argb(statusBarAlpha, 0, 0, 0));
    }

    /** darkMode: dark status bar icons on a light colour. */
    public static void setStatusBarColor(Activity activity, int color, boolean darkMode) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Only the light-status-bar bit is set or cleared, so other system UI flags already on
            // the decor view stay as they were.
            flags = darkMode ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }

    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // This replaces every system UI flag, so a light-status-bar bit set by setStatusBarColor
        // is cleared; LAYOUT_FULLSCREEN lets content draw under the bar and LAYOUT_STABLE keeps
        // the insets from changing.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
