/* Stand-in for SimpleRatingBar 1.5.x (not served): a row of stars set by tapping. */
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ScaleRatingBar extends LinearLayout {
    private int numStars = 5;
    private float rating;

    public ScaleRatingBar(Context context) {
        this(context, null);
    }

    /**
     * Only LinearLayout gets the AttributeSet; unlike the library, no star count or rating is read
     * from XML, so layouts start at five empty stars.
     */
    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        buildStars();
    }

    private void buildStars() {
        removeAllViews();
        for (int i = 0; i < numStars; i++) {
            final int value = i + 1;
            TextView star = new TextView(getContext());
            star.setText("★");
            star.setTextSize(24);
            star.setOnClickListener(v -> setRating(value));
            addView(star);
        }
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < Math.round(rating) ? Color.parseColor("#FFC107") : Color.LTGRAY);
        }
    }

    public void setNumStars(int numStars) {
        this.numStars = Math.max(1, numStars);
        buildStars();
    }

    public int getNumStars() {
        return numStars;
    }

    public void setRating(float rating) {
        this.rating = Math.max(0, Math.min(numStars, rating));
        refresh();
    }

    public float getRating() {
        return rating;
    }
}
