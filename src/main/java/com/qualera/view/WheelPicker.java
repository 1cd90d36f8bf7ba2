/*
 * Draws the items as strings in a vertical wheel, with the selected item in the middle row between
 * two divider lines and other rows fading by their distance from the middle. Its state is
 * currentPosition plus a pixel offsetY. onTouchEvent feeds drags to scrollBy, which trades whole
 * rows of offset for position steps, and a release or cancel hands off to settleTo, which animates
 * offsetY back to zero. A selection reaches both onItemSelected and the listener through
 * notifySelected, after a settle that is not interrupted or after a direct setCurrentPosition
 * call.
 */
package com.qualera.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items: the middle row is the selection. Drag to scroll; on release the
 * wheel settles on the nearest row and tells the OnWheelChangeListener.
 */
public class WheelPicker<T> extends View {

    /**
     * Number of rows the measured height makes room for; onDraw also uses it to decide how far
     * above and below the middle to draw.
     */
    private static final int VISIBLE_ROWS = 5;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<T> dataList = new ArrayList<>();
    /**
     * Index in dataList of the row drawn in the middle; kept in 0..size-1, or 0 when the list is
     * empty.
     */
    private int currentPosition;
    private float offsetY;          // scroll offset in pixels, 0 when a row sits in the middle
    /**
     * Touch y of the previous event, so each move scrolls only by the distance since then.
     */
    private float lastY;
    /**
     * Touch y at ACTION_DOWN, used on release to tell a tap from a drag.
     */
    private float downY;
    /**
     * Row height in pixels (44dp), and every offset and threshold here is measured against it.
     */
    private int rowHeight;
    /**
     * The running settle animation, kept so that a new touch can cancel it.
     */
    private ValueAnimator settleAnimator;
    private OnWheelChangeListener<T> onWheelChangeListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17,
                context.getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.parseColor("#E5E5E5"));
        linePaint.setStrokeWidth(density);
        rowHeight = (int) (44 * density);
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList == null ? new ArrayList<T>() : dataList;
        // Keeps the old selection if it still fits and clamps it otherwise; for an empty list min
        // gives -1 and max lifts it to 0. No listener is notified here.
        currentPosition = Math.max(0, Math.min(currentPosition, this.dataList.size() - 1));
        offsetY = 0;
        requestLayout();
        invalidate();
    }

    public List<T> getDataList() {
        return dataList;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int position) {
        setCurrentPosition(position, false);
    }

    public void setCurrentPosition(int position, boolean smoothScroll) {
        if (dataList.isEmpty()) {
            return;
        }
        position = Math.max(0, Math.min(position, dataList.size() - 1));
        if (smoothScroll) {
            // The start offset is where the target row sits now, relative to the middle. Example:
            // rowHeight 132, currentPosition 3, offsetY 10 and target 5 give 2 * 132 + 10 = 274,
            // so row 5 starts where it is drawn and slides into the middle.
            settleTo((position - currentPosition) * (float) rowHeight + offsetY, position);
        } else {
            currentPosition = position;
            offsetY = 0;
            invalidate();
            notifySelected();
        }
    }

    public void setOnWheelChangeListener(OnWheelChangeListener<T> onWheelChangeListener) {
        this.onWheelChangeListener = onWheelChangeListener;
    }

    /**
     * Hook for subclasses, called before the listener with the same item and index.
     */
    protected void onItemSelected(T data, int position) {
    }

    private void notifySelected() {
        // Guards the empty list, where currentPosition is 0 but there is no item to report.
        if (currentPosition < dataList.size()) {
            T data = dataList.get(currentPosition);
            onItemSelected(data, currentPosition);
            if (onWheelChangeListener != null) {
                onWheelChangeListener.onWheelSelected(data, currentPosition);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows plus padding, but resolveSize lets an exact or at-most parent spec
        // win.
        int height = resolveSize(rowHeight * VISIBLE_ROWS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // The two dividers frame the middle row, half a row above and half a row below the centre.
        canvas.drawLine(0, centerY - rowHeight / 2f, getWidth(), centerY - rowHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + rowHeight / 2f, getWidth(), centerY + rowHeight / 2f, linePaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // half is 3, so rows -3..3 are drawn. That is one more on each side than the five visible
        // rows, so a row scrolling in is already painted.
        int half = VISIBLE_ROWS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentPosition + i;
            if (index < 0 || index >= dataList.size()) {
                continue;
            }
            float y = centerY + i * rowHeight + offsetY;
            // The fade grows with distance from the middle, capped at 1, so alpha runs from 255
            // down to 102. Example: with offsetY 0, a row two rows away has distance 2/3 and alpha
            // 153.
            float distance = Math.min(1f, Math.abs(y - centerY) / (rowHeight * (half)));
            // Only the centre row gets the darker colour, and only while it is less than half a
            // row off the middle.
            textPaint.setColor(i == 0 && Math.abs(offsetY) < rowHeight / 2f ? Color.parseColor("#333333")
                    : Color.parseColor("#999999"));
            textPaint.setAlpha((int) (255 * (1f - 0.6f * distance)));
            // Subtracting the mean of ascent and descent centres the glyphs vertically on y.
            canvas.drawText(String.valueOf(dataList.get(index)), centerX, y - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (settleAnimator != null) {
                    settleAnimator.cancel();
                }
                // Keeps a scrolling parent from taking the vertical drag away from the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastY = downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollBy(event.getY() - lastY);
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // A movement of less than a quarter row since the down event counts as a tap.
                if (Math.abs(event.getY() - downY) < rowHeight / 4f) {
                    // a tap: move the tapped row to the middle
                    int rows = Math.round((event.getY() - getHeight() / 2f) / rowHeight);
                    // rows is the tapped row's distance from the middle, rounded. Example: height
                    // 660, rowHeight 132 and a tap at y 500 give round(170 / 132) = 1, so the next
                    // item settles in; setCurrentPosition clamps at the ends.
                    setCurrentPosition(currentPosition + rows, true);
                    performClick();
                    return true;
                }
                // A drag ends by animating the leftover offset, at most half a row, back to zero
                // on the row that is already current.
                settleTo(offsetY, currentPosition);
                return true;
            case MotionEvent.ACTION_CANCEL:
                settleTo(offsetY, currentPosition);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Moves the wheel by dy pixels, stepping currentPosition whenever a whole row passes. */
    private void scrollBy(float dy) {
        offsetY += dy;
        // Dragging down makes offsetY positive, and once it passes half a row the previous item
        // takes the middle and the offset is re-based. Example: with rowHeight 132, an offsetY of
        // 70 becomes -62 and currentPosition drops by one.
        while (offsetY > rowHeight / 2f && currentPosition > 0) {
            offsetY -= rowHeight;
            currentPosition--;
        }
        while (offsetY < -rowHeight / 2f && currentPosition < dataList.size() - 1) {
            offsetY += rowHeight;
            currentPosition++;
        }
        float limit = rowHeight / 2f;
        // At the first or last item no step is possible, so the offset is held within half a row
        // of the middle.
        offsetY = Math.max(-limit, Math.min(limit, offsetY));
        invalidate();
    }

    /** Animates from startOffset (relative to target row) to the target row, then notifies. */
    private void settleTo(float startOffset, final int target) {
        // Position and offset are set first, so the target row is drawn where it already was when
        // the animation starts.
        currentPosition = target;
        offsetY = startOffset;
        settleAnimator = ValueAnimator.ofFloat(startOffset, 0f);
        settleAnimator.setDuration(200);
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offsetY = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        settleAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            // Set on cancel because onAnimationEnd still runs after a cancel; a touch that
            // interrupts the settle then neither zeroes the offset nor reports a selection.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (!cancelled) {
                    offsetY = 0;
                    notifySelected();
                }
            }
        });
        settleAnimator.start();
    }

    public interface OnWheelChangeListener<T> {
        void onWheelSelected(T data, int position);
    }
}
