/*
 * Gives every grid item the same spacing: half of 15dp above and below, and 4dp on each side.
 * Neighbouring items therefore end up about 15dp apart vertically and 8dp apart horizontally.
 */
package com.qualera.favorite.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.qualera.util.DensityUtil;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private Context context;

    public GridSpacingItemDecoration(Context context, int spanCount) {
        this.context = context;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int position = recyclerView.getChildLayoutPosition(view);
        int topDecoration = DensityUtil.dp2px(context, 15f);
        int horizontalDecoration = DensityUtil.dp2px(context, 4f);
        int column = position % spanCount;
        // Halving splits one 15dp gap between two touching rows; in integer pixels, a 45px gap
        // gives 22px per side, or 44px between rows.
        outRect.top = outRect.bottom = topDecoration / 2;
        outRect.left = outRect.right = horizontalDecoration;
    }

}
