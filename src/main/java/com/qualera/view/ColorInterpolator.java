/*
 * Blends two colours channel by channel. Each colour's red, green and blue components are cached,
 * so interpolate only does arithmetic, and the setters replace one end and refresh the cache.
 * Alpha is dropped, so results are always opaque.
 */
package com.qualera.view;

import android.graphics.Color;

import androidx.annotation.ColorInt;

/**
 * 在两种颜色值之间按sRGB分量进行插值，输入取值0到1。
 */

public class ColorInterpolator {
    private int startColor, endColor, startRed, startBlue, startGreen, endRed, endBlue, endGreen;

    public ColorInterpolator(@ColorInt int startColor, @ColorInt int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        updateChannels();
    }

    private void updateChannels() {
        startRed = Color.red(startColor);
        startBlue = Color.blue(startColor);
        startGreen = Color.green(startColor);
        endRed = Color.red(endColor);
        endBlue = Color.blue(endColor);
        endGreen = Color.green(endColor);
    }

    public int interpolate(float fraction) {
        // Adding 0.5 before truncation rounds to nearest for non-negative values: from red 0 to
        // 255 at fraction 0.5 gives 127.5 + 0.5, truncated to 128.
        int newRed = (int) (startRed + ((endRed - startRed) * fraction + 0.5));
        int newGreen = (int) (startGreen + ((endGreen - startGreen) * fraction + 0.5));
        int newBlue = (int) (startBlue + ((endBlue - startBlue) * fraction + 0.5));
        return Color.rgb(newRed, newGreen, newBlue);
    }

    /**
     * Set a new start color to interpolate from
     */
    public void setStartColor(@ColorInt int startColor) {
        this.startColor = startColor;
        updateChannels();
    }

    /**
     * Set a new end color to interpolate until
     */
    public void setEndColor(@ColorInt int endColor) {
        this.endColor = endColor;
        updateChannels();
    }
}
