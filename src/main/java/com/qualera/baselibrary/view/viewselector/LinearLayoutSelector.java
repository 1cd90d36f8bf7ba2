/*
 * A LinearLayout subclass with no behaviour of its own; both constructors only pass through, and
 * the attribute one lets layout XML inflate it.
 */
package com.qualera.baselibrary.view.viewselector;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout used as a tappable, colourable block.
 */
public class LinearLayoutSelector extends LinearLayout {

    public LinearLayoutSelector(Context context) {
        super(context);
    }

    public LinearLayoutSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
