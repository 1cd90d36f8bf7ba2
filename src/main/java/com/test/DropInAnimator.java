package com.test;

import android.util.DisplayMetrics;
import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class DropInAnimator extends b.c.a.b_2 {

    public DropInAnimator() {
        a = 1000;
    }

    @Override
    public void h(View view) {
        // Only the start offset is converted from dp. The 30 and -10 bounce keyframes are raw
        // pixels.
        final DisplayMetrics metrics = view.getContext().getResources().getDisplayMetrics();
        b_4.D(
                ObjectAnimator.s0(view, "alpha", 0, 1, 1, 1),
                ObjectAnimator.s0(view, "translationY", -250 * metrics.density, 30, -10, 0)
        );
    }
}
