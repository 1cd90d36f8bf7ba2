package com.qualera.widget.functionguider.model;

import android.graphics.RectF;
import android.view.View;

/**
 * One highlighted area of a guide page: a view (its place on screen, grown by padding) or a fixed
 * rectangle in window coordinates, drawn as a hole of the given shape in the dim layer.
 */
public class HighLight {

    public enum Shape {
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }

    private final View view;
    private final RectF rectF;
    private final Shape shape;
    private final int round;
    private final int padding;
    private final GuideLayoutComponent component;

    HighLight(View view, RectF rectF, Shape shape, int round, int padding, GuideLayoutComponent component) {
        this.view = view;
        this.rectF = rectF;
        this.shape = shape;
        this.round = round;
        this.padding = padding;
        this.component = component;
    }

    /** The area in the coordinates of the given root view. */
    public RectF getRectF(View root) {
        if (view == null) {
            return rectF == null ? new RectF() : new RectF(rectF);
        }
        int[] rootLoc = new int[2];
        int[] loc = new int[2];
        root.getLocationInWindow(rootLoc);
        view.getLocationInWindow(loc);
        float left = loc[0] - rootLoc[0];
        float top = loc[1] - rootLoc[1];
        return new RectF(left - padding, top - padding, left + view.getWidth() + padding,
                top + view.getHeight() + padding);
    }

    public Shape getShape() {
        return shape;
    }

    public int getRound() {
        return round;
    }

    public GuideLayoutComponent getComponent() {
        return component;
    }
}
