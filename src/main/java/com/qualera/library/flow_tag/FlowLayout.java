package com.qualera.library.flow_tag;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's copy of zhy's flow layout: children left to right, wrapping into rows.
 */
public class FlowLayout extends com.zhy.view.flowlayout.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
