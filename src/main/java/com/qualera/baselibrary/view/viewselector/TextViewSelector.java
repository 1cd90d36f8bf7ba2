/*
 * A TextView subclass with no added behaviour; both constructors pass through, and the attribute
 * one serves layout inflation.
 */
package com.qualera.baselibrary.view.viewselector;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView used as a tappable, colourable button.
 */
public class TextViewSelector extends TextView {

    public TextViewSelector(Context context) {
        super(context);
    }

    public TextViewSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
