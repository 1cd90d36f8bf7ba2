package com.zalnotra.tools;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Scales the classroom's popups to the screen: their layouts are drawn for a landscape screen
 * DESIGN_WIDTH_DP wide, and each fixed size, margin and text size is multiplied by the ratio of
 * this screen's long side to that width.
 */
public final class ScreenAdapter {
    private static final float DESIGN_WIDTH_DP = 640f;

    private ScreenAdapter() {
    }

    public static float getWidthScale() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        float longSideDp = Math.max(metrics.widthPixels, metrics.heightPixels) / metrics.density;
        return longSideDp / DESIGN_WIDTH_DP;
    }

    /** Scales view and its children once, as inflated; tag names the layout in the log. */
    public static void adaptLayout(View view, String tag) {
        float scale = getWidthScale();
        Log.d("ScreenAdapter", tag + " x" + scale);
        scale(view, scale);
    }

    private static void scale(View view, float scale) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            if (params.width > 0) {
                params.width = Math.round(params.width * scale);
            }
            if (params.height > 0) {
                params.height = Math.round(params.height * scale);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.setMargins(Math.round(margins.leftMargin * scale), Math.round(margins.topMargin * scale),
                        Math.round(margins.rightMargin * scale), Math.round(margins.bottomMargin * scale));
            }
            view.setLayoutParams(params);
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getTextSize() * scale);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scale(group.getChildAt(i), scale);
            }
        }
    }
}
