/*
 * ListView that measures its height to fit all of its items rather than a bounded viewport.
 */
package com.qualera.baselibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class FixedHighListView extends ListView {

    public FixedHighListView(Context context) {
        super(context);
    }

    public FixedHighListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedHighListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shifting by 2 keeps the size inside the 30 bits a MeasureSpec leaves below its two mode
     * bits.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measure with a very large AT_MOST height so all items are laid out
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Only the height spec is replaced; width is measured as the parent requested.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
