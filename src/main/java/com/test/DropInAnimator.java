/*
 * Entrance animation over 1000 ms: the view fades in during the first third while dropping from
 * 250 dp above, overshooting to 30 px below, rising to 10 px above and settling at 0.
 */
package com.test;

import android.util.DisplayMetrics;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class DropInAnimator extends BaseAnimatorSet {

    public DropInAnimator() {
        duration = 1000;
    }

    @Override
    public void setAnimation(View view) {
        final DisplayMetrics metrics = view.getContext().getResources().getDisplayMetrics();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0, 1, 1, 1),
                ObjectAnimator.ofFloat(view, "translationY", -250 * metrics.density, 30, -10, 0)
        );
    }
}
