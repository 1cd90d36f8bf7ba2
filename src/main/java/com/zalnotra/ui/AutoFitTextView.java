/*
 * A TextView that shrinks its font so one line fits the padded view height. On every draw, and
 * when its height changes, it steps the size down by one pixel while the ascent-to-descent height
 * is too tall, stopping at 2 px. Each pass re-reads the current size through initPaint, so
 * repeated draws shrink the text one step at a time.
 */
package com.zalnotra.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class AutoFitTextView extends TextView {
    private Paint paint;

    private float textSize;
    private float baseSize;
    /**
     * The lower limit, in pixels, for the shrink step.
     */
    private float minTextSize = 2;

    public AutoFitTextView(Context context,AttributeSet attrs) {
        super(context, attrs);
    }
    public AutoFitTextView(Context context) {
        super(context);
        initPaint();
    }
    private void initPaint() {
        paint = new TextPaint();
        paint.set(getPaint());
        textSize = getTextSize();
    }

    /**
     * Divides by scaledDensity. For example, 48 px at a scaledDensity of 3 gives 16 sp.
     */
    public static float pxToSp(Context context, float $pxValue) {
        final float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return ($pxValue / scaledDensity);
    }
    private void resizeText(String s, int height) {
        initPaint();
        // Before layout the height is 0, so the resize is skipped.
        if (height <= 0)
            return;
        int availableHeightPixel = height - getPaddingTop() - getPaddingBottom();

        float targetTextSize = textSize;
        paint.setTextSize(targetTextSize);

        // Shrink by one step when the text is taller than the available height
        if (paint.descent() - paint.ascent() > availableHeightPixel) {
            targetTextSize--;
            if (targetTextSize <= minTextSize) {
                targetTextSize = minTextSize;
            }
            paint.setTextSize(targetTextSize);
        }
        // setTextSize(float) takes sp, so the pixel result is converted back. For example, 40 px
        // shrunk to 39 px at a scaledDensity of 2 becomes 19.5 sp, which is 39 px again.
        targetTextSize = pxToSp(getContext(), targetTextSize);
        this.setTextSize(targetTextSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        resizeText(getText().toString(), getHeight());


    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (h != oldh)
            resizeText(getText().toString(), h);

    }
}
