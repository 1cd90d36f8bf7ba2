/* Stand-in for Flyco Dialog 1.3.x (not served): the Material-style alert dialog (left-aligned title and content). */
package com.flyco.dialog.widget;

import android.content.Context;

import com.flyco.dialog.widget.internal.BaseAlertDialog;

public class MaterialDialog extends BaseAlertDialog<MaterialDialog> {
    public MaterialDialog(Context context) {
        super(context);
        mTitle = "";
    }
}
