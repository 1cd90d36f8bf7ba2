/* Stand-in for BookLoading 1.0.x (not served): an open book whose page keeps turning while started. */
package com.victor.loading.book;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class BookLoading extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float turn;

    public BookLoading(Context context) {
        this(context, null);
    }

    public BookLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#5a8ef0"));
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void start() {
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            turn = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        turn = 0;
        invalidate();
    }

    public boolean isStart() {
        return animator != null;
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float cx = w / 2;
        float top = h * 0.25f;
        float bottom = h * 0.75f;
        float half = Math.min(w * 0.4f, (bottom - top));
        canvas.drawRect(cx - half, top, cx + half, bottom, paint);
        canvas.drawLine(cx, top, cx, bottom, paint);
        // the turning page: its free edge travels from the right cover to the left one
        float edge = cx + half * (float) Math.cos(Math.PI * turn);
        canvas.drawLine(cx, top, edge, top - (h * 0.1f) * (float) Math.sin(Math.PI * turn), paint);
        canvas.drawLine(edge, top - (h * 0.1f) * (float) Math.sin(Math.PI * turn), edge, bottom, paint);
    }
}
