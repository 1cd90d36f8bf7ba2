package com.qualera.base.recycleView;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualera.util.DensityUtil;

/**
 * Spacing between the rows of a list: space dp below every row, and the optional top dp above the
 * first one.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int top;

    public SpacesItemDecoration(Context context, int spaceDp) {
        this(context, spaceDp, 0);
    }

    public SpacesItemDecoration(Context context, int spaceDp, int topDp) {
        space = DensityUtil.dp2px(context, spaceDp);
        top = DensityUtil.dp2px(context, topDp);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.bottom = space;
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = top;
        }
    }
}
