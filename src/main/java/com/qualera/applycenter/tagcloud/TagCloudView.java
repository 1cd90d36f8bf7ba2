/*
 * Positions the adapter's tag views on up to three rings around the centre, spaced evenly by
 * index. setAdapter creates the views, scales them by popularity and requests a layout. onMeasure
 * settles a width and height, and onLayout places each child. Popularity is capped at 2 and
 * chooses both the size and the ring: popularity 0 is the largest and sits on the innermost ring,
 * while 2 or more stays unscaled on the outer ring.
 */
package com.qualera.applycenter.tagcloud;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays the adapter's tag views out as a cloud: tags sit on rings around the centre, the most
 * popular ones on the inner ring and scaled up.
 */
public class TagCloudView extends ViewGroup {

    private TagCloudAdapterBase adapter;

    public TagCloudView(Context context) {
        super(context);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagCloudAdapterBase adapter) {
        this.adapter = adapter;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(getContext(), i, this);
            // Scale is 1 + 0.2 × (2 − min(2, p)): p=0 gives 1.4, p=1 gives 1.2 and p≥2 gives 1.0.
            // A negative p goes larger still, so p=−1 gives 1.6.
            float scale = 1f + 0.2f * (2 - Math.min(2, adapter.getPopularity(i)));
            view.setScaleX(scale);
            view.setScaleY(scale);
            adapter.updateTagView(view, i, 0f);
            addView(view);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with no limit, so each takes its own wanted size.
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // An unbounded height makes the view square; an AT_MOST height is cut to the width when
        // that is smaller.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? width : MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            height = Math.min(width, height);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int cx = (r - l) / 2;
        int cy = (b - t) / 2;
        // For example, a 400×300 view has centre (200, 150) and maxRadius 120, which puts ring 0
        // at 40, ring 1 at 80 and ring 2 at 120.
        float maxRadius = Math.min(cx, cy) * 0.8f;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Without an adapter every child goes on the outer ring.
            int ring = adapter == null ? 2 : Math.min(2, adapter.getPopularity(i));
            float radius = maxRadius * (ring + 1) / 3f;
            // Angle depends only on the index: with 4 tags they sit at 0°, 90°, 180° and 270°,
            // starting at the right and going clockwise because y grows downward.
            double angle = 2 * Math.PI * i / count;
            // Subtracting half the measured size centres each child on its ring point.
            int x = cx + (int) (radius * Math.cos(angle)) - child.getMeasuredWidth() / 2;
            int y = cy + (int) (radius * Math.sin(angle)) - child.getMeasuredHeight() / 2;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }
}
