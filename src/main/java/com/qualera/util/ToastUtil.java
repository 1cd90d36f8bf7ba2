package com.qualera.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.qualera.base.MyApplication;

/**
 * Toasts from anywhere: one Toast is reused, so a new message replaces the one on screen.
 */
public class ToastUtil {
    private static Toast toast;

    public static void showShortToast(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void show(String text) {
        showShortToast(text);
    }

    public static void showStringResToast(int resId) {
        showShortToast(MyApplication.getInstance().getString(resId));
    }

    public static void showToast(int resId) {
        showStringResToast(resId);
    }

    /** For callers off the main thread: posts the toast to the main looper. */
    public static void showToastOnLooper(String text) {
        new Handler(Looper.getMainLooper()).post(() -> showShortToast(text));
    }

    private static void show(String text, int duration) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(MyApplication.getInstance(), text, duration);
        toast.show();
    }
}
