/* Stand-in for Flyco Dialog 1.3.x (not served): the normal alert dialog; STYLE_TWO centres the title. */
package com.flyco.dialog.widget;

import android.content.Context;
import android.view.Gravity;

import com.flyco.dialog.widget.internal.BaseAlertDialog;

public class NormalDialog extends BaseAlertDialog<NormalDialog> {
    public static final int STYLE_ONE = 0;
    public static final int STYLE_TWO = 1;
    private int mStyle = STYLE_ONE;

    public NormalDialog(Context context) {
        super(context);
    }

    public NormalDialog style(int style) {
        mStyle = style;
        return this;
    }

    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();
        int gravity = mStyle == STYLE_TWO ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL;
        mTvTitle.setGravity(gravity);
        // In this stub, content gravity follows the style; Flyco Dialog takes it from
        // contentGravity() instead.
        mTvContent.setGravity(gravity);
    }
}
