/*
 * Plots a list of (x, y) points as a line chart inside a given container. setPointList stores a
 * copy of the points, and showChart replaces the container's children with a fresh drawing view.
 * That view reads the current list each time it draws. It spreads the points evenly across at most
 * maxWidth pixels and maps y linearly so the smallest y sits at the top. Each point is labelled
 * with its y above it and its x along the bottom.
 */
package com.qualera.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import com.qualera.entity.LineChartPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a college's rank history into the chart container: one point a year, joined by a line,
 * the best (lowest) rank highest, with the year under and the rank over each point. The chart is
 * at most maxWidth pixels wide.
 */
public class CollegeLineChart {
    private final ViewGroup chart;
    private final int maxWidth;
    private List<LineChartPoint> points = new ArrayList<>();

    public CollegeLineChart(ViewGroup chart, int maxWidth) {
        this.chart = chart;
        this.maxWidth = maxWidth;
    }

    public void setPointList(List<LineChartPoint> points) {
        // A copy is kept so later changes to the caller's list do not alter the chart; null
        // becomes an empty list, which draws nothing.
        this.points = points == null ? new ArrayList<>() : new ArrayList<>(points);
    }

    public void showChart() {
        // Old children are removed so repeated calls leave a single chart view.
        chart.removeAllViews();
        chart.addView(new ChartView(chart.getContext()), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private class ChartView extends View {
        private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density;

        ChartView(Context context) {
            super(context);
            density = context.getResources().getDisplayMetrics().density;
            line.setColor(Color.parseColor("#05CBF9"));
            line.setStrokeWidth(2 * density);
            text.setColor(Color.DKGRAY);
            text.setTextSize(11 * density);
            text.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (points.isEmpty()) return;
            float pad = 24 * density;
            // A 24dp margin is kept on every side; the width is capped at maxWidth before both
            // side margins are subtracted.
            float width = Math.min(getWidth(), maxWidth) - 2 * pad;
            float height = getHeight() - 2 * pad;
            // A single pass finds the smallest and largest y, which fix the top and bottom of the
            // plotted range.
            int best = Integer.MAX_VALUE, worst = Integer.MIN_VALUE;
            for (LineChartPoint p : points) {
                best = Math.min(best, p.getY());
                worst = Math.max(worst, p.getY());
            }
            float prevX = 0, prevY = 0;
            for (int i = 0; i < points.size(); i++) {
                LineChartPoint p = points.get(i);
                // Points are spaced by index, not by their x value: with 5 points and a width of
                // 300, index 2 sits at pad + 150. A lone point is centred, avoiding a division by
                // zero.
                float x = pad + (points.size() == 1 ? width / 2 : width * i / (points.size() - 1));
                // Smaller y is drawn higher: with best 10, worst 50 and height 200, y = 30 lands
                // at pad + 100. If all y are equal the line runs through the middle.
                float y = pad + (worst == best ? height / 2 : height * (p.getY() - best) / (worst - best));
                if (i > 0) canvas.drawLine(prevX, prevY, x, y, line);
                canvas.drawCircle(x, y, 3 * density, line);
                canvas.drawText(String.valueOf(p.getY()), x, y - 6 * density, text);
                // x labels share one baseline 6dp above the bottom edge, while y labels sit 6dp
                // above their own point.
                canvas.drawText(String.valueOf(p.getX()), x, getHeight() - 6 * density, text);
                prevX = x;
                prevY = y;
            }
        }
    }
}
