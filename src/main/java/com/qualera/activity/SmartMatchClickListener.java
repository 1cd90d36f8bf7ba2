/*
 * Forwards a click to the owning SmartMatchActivity's openEvaluate, but only once its hasResult
 * flag is true; earlier clicks do nothing.
 */
package com.qualera.activity;

import android.view.View;

class SmartMatchClickListener implements View.OnClickListener {
    final SmartMatchActivity activity;

    SmartMatchClickListener(SmartMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.hasResult) {
            return;
        }
        activity.openEvaluate();
    }
}
