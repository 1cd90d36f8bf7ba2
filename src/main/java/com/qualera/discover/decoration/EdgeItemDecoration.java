/*
 * Computes vertical-list spacing on every layout pass, converting dp to pixels each call. For
 * example, at a density where 25dp is 50px, each inner edge gets 25px, so neighbours are 50px
 * apart. With a single item, the first-item case wins, so its bottom is the half gap rather than
 * 74dp.
 */
package com.qualera.discover.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.qualera.util.DensityUtil;

/**
 * 每个Item左右间隔16dp，首项顶部25dp，末项底部74dp，item之间上下各取25dp的一半
 */
public class EdgeItemDecoration extends RecyclerView.ItemDecoration {

    private Context context;

    public EdgeItemDecoration(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int paddingTop = DensityUtil.dp2px(this.context, 25);
        int paddingBottom = DensityUtil.dp2px(this.context, 74);
        int paddingLeft = DensityUtil.dp2px(this.context, 16);
        int paddingRight = DensityUtil.dp2px(this.context, 16);
        // getChildAdapterPosition returns -1 for a view no longer in the adapter, which falls
        // through to the middle case.
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            // 第一个
            outRect.set(paddingLeft, paddingTop, paddingRight, paddingTop / 2);
        } else if (position == parent.getAdapter().getItemCount() - 1) {
            // 最后一个
            outRect.set(paddingLeft, paddingTop / 2, paddingRight, paddingBottom);
        } else {
            outRect.set(paddingLeft, paddingTop / 2, paddingRight, paddingTop / 2);
        }
    }
}
