package com.qualera.widget.functionguider.model;

import android.view.Gravity;

/**
 * A tip layout placed next to its highlight: gravity says on which side (Gravity.TOP = above,
 * BOTTOM = below, LEFT, RIGHT), padding is the gap in pixels.
 */
public class GuideLayoutComponent {

    private final int layoutRes;
    private final int gravity;
    private final int padding;

    public GuideLayoutComponent(int layoutRes, int gravity, int padding) {
        this.layoutRes = layoutRes;
        this.gravity = gravity;
        this.padding = padding;
    }

    public GuideLayoutComponent(int layoutRes, int gravity) {
        this(layoutRes, gravity, 0);
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public int getGravity() {
        return gravity == 0 ? Gravity.BOTTOM : gravity;
    }

    public int getPadding() {
        return padding;
    }
}
