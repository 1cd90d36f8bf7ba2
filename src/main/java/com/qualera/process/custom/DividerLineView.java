/*
 * Draws a single dashed line through the middle of the view, across it or down it, styled from the
 * DividerLineView XML attributes. The constructor reads dash length, gap, thickness, colour and
 * orientation once into a stroke Paint, and onDraw only draws with it; setBgColor changes the
 * colour afterwards.
 */
package com.qualera.process.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.qualera.activity.R;

public class DividerLineView extends View {

    /**
     * Values for dlv_orientation; only HORIZONTAL is tested in onDraw, so any other value, such as
     * 2, draws a vertical line.
     */
    public static int VERTICAL = 1;
    public static int HORIZONTAL = 0;
    private Paint paint;
    private int orientation;

    public DividerLineView(Context context) {
        this(context, null);
    }

    public DividerLineView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.DividerLineView, 0, 0);
        int lineWidth;
        int intervalWidth;
        int bgColor;
        int lineHeight;
        try {
            // Unset attributes fall back to 5 px dashes, 5 px gaps and a 3 px thick stroke.
            lineWidth = typedArray.getDimensionPixelSize(R.styleable.DividerLineView_dlv_lineWidth, 5);
            intervalWidth = typedArray.getDimensionPixelSize(R.styleable.DividerLineView_dlv_intervalWidth, 5);
            lineHeight = typedArray.getDimensionPixelSize(R.styleable.DividerLineView_dlv_lineHeight, 3);
            bgColor = typedArray.getColor(R.styleable.DividerLineView_dlv_bgColor, 0xFF00FF00);
            orientation = typedArray.getInt(R.styleable.DividerLineView_dlv_orientation, HORIZONTAL);
            // Renders this view in software rather than through a hardware layer.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        } finally {
            typedArray.recycle();
        }
        this.paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(bgColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineHeight);
        paint.setPathEffect(new DashPathEffect(new float[]{lineWidth, intervalWidth}, 0));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (orientation == HORIZONTAL) {
            // Centres the stroke on half the height: a view 10 px high draws at y = 5 from x = 0
            // to the full width.
            canvas.drawLine(0, getHeight() * 0.5f, getWidth(), getHeight() * 0.5f, paint);

        } else {
            canvas.drawLine(getWidth() * 0.5f, 0, getWidth() * 0.5f, getHeight(), paint);

        }

    }

    public void setBgColor(@NonNull int color) {
        paint.setColor(color);
        invalidate();
    }
}
