/*
 * Draws a circular progress gauge. setProgress clamps the value to 0-100 and asks for a redraw.
 * onDraw sizes everything from the smaller side of the view: it paints a light grey full ring,
 * then a blue arc for the progress, then the number with a percent sign centred inside.
 */
package com.qualera.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills clockwise to the progress (0-100) with the percentage written inside. */
public class CircleProgressView extends View {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private int progress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setColor(Color.parseColor("#05CBF9"));
    }

    public void setProgress(int progress) {
        // Out-of-range values are pinned rather than rejected, so 150 draws as 100 and -5 as 0;
        // invalidate() makes onDraw run again with the new value.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10f;
        ring.setStrokeWidth(stroke);
        // The box is inset by half the stroke so the thick line stays inside the view; for size
        // 200 the stroke is 20 and the box runs from 10 to 190.
        box.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
        ring.setColor(Color.parseColor("#ececec"));
        canvas.drawArc(box, 0, 360, false, ring);
        ring.setColor(Color.parseColor("#05CBF9"));
        // -90 degrees starts the arc at the top; progress 25 sweeps 360 * 25 / 100 = 90 degrees
        // clockwise.
        canvas.drawArc(box, -90, 360f * progress / 100, false, ring);
        text.setTextSize(size / 4f);
        // ascent is negative, so subtracting half of (descent + ascent) lowers the baseline by
        // half the text height and centres the digits vertically.
        canvas.drawText(progress + "%", size / 2, size / 2 - (text.descent() + text.ascent()) / 2, text);
    }
}
