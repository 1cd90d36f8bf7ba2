/*
 * Draws a filled pill-shaped box with a small downward triangle under its centre, both in one
 * paint color that is white until setColor changes it.
 */
package com.qualera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The bubble behind a price on the map: a rounded box with a small point at the bottom centre,
 * filled with the set color.
 */
public class PriceTagView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF box = new RectF();

    public PriceTagView(Context context) {
        this(context, null);
    }

    public PriceTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The point is a quarter of the height or a sixth of the width, whichever is less; for
        // 120x40 it is 10, so the box is 30 tall with corner radius 15, giving round ends, and the
        // triangle runs from (50,30) down to (60,40) and back up to (70,30).
        float w = getWidth(), h = getHeight(), point = Math.min(h / 4, w / 6);
        box.set(0, 0, w, h - point);
        float r = box.height() / 2;
        canvas.drawRoundRect(box, r, r, paint);
        path.reset();
        path.moveTo(w / 2 - point, h - point);
        path.lineTo(w / 2, h);
        path.lineTo(w / 2 + point, h - point);
        path.close();
        canvas.drawPath(path, paint);
    }
}
