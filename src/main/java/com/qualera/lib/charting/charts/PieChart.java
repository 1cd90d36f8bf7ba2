/*
 * Draws one PieDataSet as wedges. onDraw takes the centre and radius from the view size, less the
 * offsets and the selection shift. It sizes each wedge by its share of the value sum times phase,
 * then paints the hole rings and the centre text on top. A lifted tap goes through indexAt to a
 * list position, is stored in highlighted by x index and reported to the listener, and the next
 * draw pushes that slice outward. Setters that skip invalidate show at the next redraw.
 */
package com.qualera.lib.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.qualera.lib.charting.data.Entry;
import com.qualera.lib.charting.data.PieData;
import com.qualera.lib.charting.data.PieDataSet;
import com.qualera.lib.charting.interfaces.OnChartValueSelectedListener;
import com.qualera.lib.charting.utils.Highlight;

import java.util.List;

/**
 * A pie chart: one slice per entry, drawn clockwise from the start angle, with an optional hole
 * and centre text. A tap selects the slice under it (it moves out by the data set's selection
 * shift) and tells the listener.
 */
public class PieChart extends View {

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private PieData data;
    /**
     * Matched against each entry's x index, not its list position; null means no slice is pushed
     * out.
     */
    private Highlight[] highlighted;
    private OnChartValueSelectedListener listener;
    private String centerText = "";
    private String description = "";
    /**
     * Canvas angles run clockwise from the positive x axis, so 270 puts the first slice's start at
     * the top.
     */
    private float startAngle = 270f;
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;
    private float offsetLeft, offsetTop, offsetRight, offsetBottom;
    /**
     * Scales every sweep from 0 to 1 while animateXY runs; 1 draws full slices.
     */
    private float phase = 1f;
    private boolean drawHole = true;
    private boolean drawCenterText = true;
    private boolean drawYValues = true;
    private boolean usePercentValues;
    private boolean touchEnabled = true;
    private boolean rotationEnabled = true;
    private boolean drawLegend = true;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        holePaint.setColor(Color.WHITE);
        centerTextPaint.setTextAlign(Paint.Align.CENTER);
        centerTextPaint.setColor(Color.BLACK);
        centerTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setColor(Color.WHITE);
        valuePaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(PieData data) {
        this.data = data;
        // Old highlights refer to x indexes of the previous data, so they are dropped.
        this.highlighted = null;
        invalidate();
    }

    public PieData getDataOriginal() {
        return data;
    }

    /** The label of the slice at this x index, or null. */
    public String getXValue(int index) {
        if (data == null || index < 0 || index >= data.getXVals().size()) {
            return null;
        }
        return data.getXVals().get(index);
    }

    public void highlightValues(Highlight[] highs) {
        this.highlighted = highs;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setCenterText(String text) {
        this.centerText = text == null ? "" : text;
        invalidate();
    }

    public void setCenterTextTypeface(Typeface typeface) {
        centerTextPaint.setTypeface(typeface);
    }

    public void setCenterTextSize(float sizeDp) {
        centerTextPaint.setTextSize(sizeDp * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        this.drawCenterText = enabled;
    }

    public void setDrawYValues(boolean enabled) {
        this.drawYValues = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    public void setHoleRadius(float percent) {
        this.holeRadiusPercent = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadiusPercent = percent;
    }

    public void setOffsets(float left, float top, float right, float bottom) {
        // Offsets arrive in dp and are stored in pixels: 10 at density 2 becomes 20 px. They shape
        // the radius and centre at the next draw.
        float d = getResources().getDisplayMetrics().density;
        offsetLeft = left * d;
        offsetTop = top * d;
        offsetRight = right * d;
        offsetBottom = bottom * d;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    public void setDrawLegend(boolean enabled) {
        this.drawLegend = enabled;
    }

    public void setStartAngle(float angle) {
        // Java's % keeps the sign, so 450 becomes 90 but -90 stays -90; indexAt normalizes the
        // difference itself.
        this.startAngle = angle % 360f;
        invalidate();
    }

    public float getCurrentRotation() {
        return startAngle;
    }

    /** Grows the slices from nothing to their full sweep. */
    public void animateXY(int durationX, int durationY) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(durationX, durationY));
        animator.addUpdateListener(a -> {
            // Only drawing reads phase; indexAt uses full sweeps, so a tap mid-animation maps to
            // the final slice layout.
            phase = (Float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private boolean isHighlighted(int xIndex) {
        if (highlighted == null) {
            return false;
        }
        for (Highlight h : highlighted) {
            if (h != null && h.getXIndex() == xIndex) {
                return true;
            }
        }
        return false;
    }

    private float radius() {
        float w = getWidth() - offsetLeft - offsetRight;
        float h = getHeight() - offsetTop - offsetBottom;
        float shift = data == null ? 0 : data.getDataSet().getSelectionShift();
        // Half the smaller side, minus the selection shift so a pushed-out slice still fits, never
        // below 0: a 400 by 300 px area with a 12 px shift gives 138.
        return Math.max(0, Math.min(w, h) / 2f - shift);
    }

    private float centerX() {
        return offsetLeft + (getWidth() - offsetLeft - offsetRight) / 2f;
    }

    private float centerY() {
        return offsetTop + (getHeight() - offsetTop - offsetBottom) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = centerX();
        float cy = centerY();
        float r = radius();
        if (data != null && r > 0) {
            PieDataSet set = data.getDataSet();
            float sum = set.getYValueSum();
            float angle = startAngle;
            List<Entry> entries = set.getYVals();
            // sum > 0 guards the division below; when every value is zero, no slice is drawn.
            for (int i = 0; i < entries.size() && sum > 0; i++) {
                Entry e = entries.get(i);
                // Values 1 and 3 give a sum of 4, so sweeps of 90 and 270 degrees at phase 1, or
                // 45 and 135 at phase 0.5.
                float sweep = e.getVal() / sum * 360f * phase;
                float shift = isHighlighted(e.getXIndex()) ? set.getSelectionShift() : 0f;
                // A highlighted slice moves out along the bisector of its own sweep by the
                // selection shift.
                double mid = Math.toRadians(angle + sweep / 2f);
                float dx = (float) (Math.cos(mid) * shift);
                float dy = (float) (Math.sin(mid) * shift);
                oval.set(cx - r + dx, cy - r + dy, cx + r + dx, cy + r + dy);
                slicePaint.setColor(set.getColor(i));
                // Half the slice space comes off each side, which centres the gaps: a 90 degree
                // sweep with space 2 draws 88 degrees from angle + 1, and thin slices clamp to 0.
                canvas.drawArc(oval, angle + set.getSliceSpace() / 2f, Math.max(0, sweep - set.getSliceSpace()), true, slicePaint);
                if (drawYValues) {
                    float vr = r * 0.75f;
                    // Percent labels round each share on its own: values 1, 1, 1 show 33% each,
                    // summing to 99.
                    String value = usePercentValues ? Math.round(e.getVal() / sum * 100) + "%" : String.valueOf(e.getVal());
                    canvas.drawText(value, cx + (float) Math.cos(mid) * vr, cy + (float) Math.sin(mid) * vr, valuePaint);
                }
                angle += sweep;
            }
        }
        // The translucent ring is drawn first and the opaque hole over it, leaving a band between
        // 50% and 55% of the radius at the defaults; alpha is restored because the paint is reused
        // on the next draw.
        if (drawHole && r > 0) {
            holePaint.setAlpha(100);
            canvas.drawCircle(cx, cy, r * transparentCircleRadiusPercent / 100f, holePaint);
            holePaint.setAlpha(255);
            canvas.drawCircle(cx, cy, r * holeRadiusPercent / 100f, holePaint);
        }
        if (drawCenterText && !centerText.isEmpty()) {
            String[] lines = centerText.split("\n");
            float lineHeight = centerTextPaint.getFontSpacing();
            // Centres the block of lines on cy: the first baseline moves up by half of (lines - 1)
            // line heights, and the ascent/descent term centres each line's glyphs on its
            // baseline.
            float y = cy - lineHeight * (lines.length - 1) / 2f - (centerTextPaint.ascent() + centerTextPaint.descent()) / 2f;
            for (String line : lines) {
                canvas.drawText(line, cx, y, centerTextPaint);
                y += lineHeight;
            }
        }
    }

    /** The slice under a point, or -1 (outside the pie, or in its hole). */
    public int indexAt(float x, float y) {
        if (data == null) {
            return -1;
        }
        float dx = x - centerX();
        float dy = y - centerY();
        float dist = (float) Math.sqrt(dx * dx + dy * dy);
        float r = radius();
        // Uses the unshifted radius, so the pushed-out part of a highlighted slice beyond r is not
        // hit; taps in the hole miss only while the hole is drawn.
        if (dist > r || (drawHole && dist < r * holeRadiusPercent / 100f)) {
            return -1;
        }
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        // Angle from the first slice's start, folded into 0..360: a tap straight right (0) with
        // startAngle 270 gives 90, and one straight up (-90) gives 0.
        float rel = ((angle - startAngle) % 360f + 360f) % 360f;
        PieDataSet set = data.getDataSet();
        float sum = set.getYValueSum();
        float acc = 0;
        // Walks the cumulative shares; a point on a boundary belongs to the earlier slice. Slice
        // spacing and phase are ignored.
        for (int i = 0; i < set.getYVals().size() && sum > 0; i++) {
            acc += set.getYVals().get(i).getVal() / sum * 360f;
            if (rel <= acc) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return false;
        }
        // Only the lift is acted on; returning true for ACTION_DOWN as well is what lets the view
        // receive the later ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int i = indexAt(event.getX(), event.getY());
            if (i < 0) {
                highlightValues(null);
                if (listener != null) {
                    listener.onNothingSelected();
                }
            } else {
                Entry e = data.getDataSet().getYVals().get(i);
                // Highlights by the entry's x index, matching isHighlighted; the data set index is
                // 0 because the chart has one set.
                highlightValues(new Highlight[]{new Highlight(e.getXIndex(), 0)});
                if (listener != null) {
                    listener.onValueSelected(e, 0);
                }
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
