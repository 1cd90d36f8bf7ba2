/*
 * Paints a white rounded panel with a shadow layer behind its children, inset on every side by the
 * blur so the shadow fits inside the view, and pads the children by the same amount so they sit on
 * the panel.
 */
package com.qualera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A card: its children sit on a white rounded panel that casts a soft shadow of the shadow color.
 */
public class ShadowLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF panel = new RectF();
    private final float radius;
    private final float blur;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 6 * density;
        blur = 5 * density;
        // FrameLayout skips onDraw unless this is cleared, and the software layer is used because
        // hardware acceleration on older Android versions does not draw shadow layers on shapes.
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        int pad = (int) blur;
        setPadding(pad, pad, pad, pad);
        paint.setColor(Color.WHITE);
        setShadowColor(Color.parseColor("#1A000000"));
    }

    public void setShadowColor(int color) {
        paint.setShadowLayer(blur, 0, blur / 3, color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        panel.set(blur, blur, getWidth() - blur, getHeight() - blur);
        canvas.drawRoundRect(panel, radius, radius, paint);
        super.onDraw(canvas);
    }
}
