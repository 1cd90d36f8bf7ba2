/*
 * Adds an IndexBar 24 dp wide at the right edge, centred vertically. On each size change its
 * height is set to this layout's height times heightRatio, which is 1 by default.
 */
package com.qualera.widget.indexlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * Holds the index bar at the right edge, vertically centred, as tall as the ratio of its own
 * height.
 */
public class IndexLayout extends FrameLayout {

    private final IndexBar indexBar;
    private float heightRatio = 1f;

    public IndexLayout(Context context) {
        this(context, null);
    }

    public IndexLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        indexBar = new IndexBar(context);
        int width = (int) (24 * getResources().getDisplayMetrics().density);
        addView(indexBar, new LayoutParams(width, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public IndexBar getIndexBar() {
        return indexBar;
    }

    public void setIndexBarHeightRatio(float ratio) {
        this.heightRatio = ratio;
        // Reapplies the ratio to the current size at once. Before the first layout that size is 0,
        // so the bar stays 0 tall until onSizeChanged brings the real height.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        requestLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        LayoutParams lp = (LayoutParams) indexBar.getLayoutParams();
        int barHeight = (int) (h * heightRatio);
        if (lp.height != barHeight) {
            lp.height = barHeight;
            // The params change during layout, so the bar's relayout is posted to a later frame;
            // for example, 1000 px at ratio 0.8 gives 800.
            post(indexBar::requestLayout);
        }
    }
}
