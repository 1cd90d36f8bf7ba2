/* Stand-in for Flyco Dialog 1.3.x (not served): a BaseDialog at the bottom of the screen. */
package com.flyco.dialog.widget.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

public abstract class BottomBaseDialog<T extends BottomBaseDialog<T>> extends BaseDialog<T> {
    public BottomBaseDialog(Context context) {
        this(context, null);
    }

    public BottomBaseDialog(Context context, View animateView) {
        super(context);
        mGravity = Gravity.BOTTOM;
    }
}
