/*
 * Pads each list item by 15dp on all sides and widens the outer edges of the list to 27dp, above
 * the first item and below the last.
 */
package com.qualera.favorite.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.qualera.util.DensityUtil;

public class ListEdgeItemDecoration extends RecyclerView.ItemDecoration {

    private Context context;

    public ListEdgeItemDecoration(Context context) {
        this.context = context;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // getChildAdapterPosition ties each case to the adapter's item index; the last-item test
        // also requires the parent to have an adapter set.
        int position = parent.getChildAdapterPosition(view);

        int topBorder = DensityUtil.dp2px(context, 27f);
        int commonBorder = DensityUtil.dp2px(context, 15f);

        // Position 0 is tested first, so a list with one item gets 27dp on top but only 15dp
        // below.
        if (position == 0) {
            //第一位
            outRect.set(commonBorder, topBorder, commonBorder, commonBorder);
        } else if (position == parent.getAdapter().getItemCount() - 1) {
            //最后一位
            outRect.set(commonBorder, commonBorder, commonBorder, topBorder);
        } else {
            //非边缘item
            outRect.set(commonBorder, commonBorder, commonBorder, commonBorder);
        }
    }
}
