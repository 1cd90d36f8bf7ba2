/*
 * Draws a translucent fill over the button background, spanning the given percent of the width,
 * before the normal button drawing. setProgress clamps the value and triggers a redraw.
 */
package com.qualera.applycenter.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button whose background fills from the left as its progress (0 to 100) grows.
 */
public class ButtonProgressBar extends AppCompatButton {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public ButtonProgressBar(Context context) {
        this(context, null);
    }

    public ButtonProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setColor(Color.parseColor("#6605CBF9"));
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped, so 150 becomes 100 and −5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress > 0) {
            // For example, a width of 200 at progress 25 fills 50 px. Drawing happens before
            // super.onDraw, so the button text appears on top of the fill.
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), fillPaint);
        }
        super.onDraw(canvas);
    }
}
