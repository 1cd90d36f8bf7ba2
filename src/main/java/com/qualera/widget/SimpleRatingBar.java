/*
 * Fixes a platform RatingBar at five stars with a step of one, so the user can only pick whole
 * stars.
 */
package com.qualera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/** A five-star rating the user sets by whole stars. */
public class SimpleRatingBar extends RatingBar {

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        // Passes the same default style attribute the platform's two-argument RatingBar
        // constructor uses.
        super(context, attrs, android.R.attr.ratingBarStyle);
        setNumStars(5);
        setStepSize(1f);
    }
}
