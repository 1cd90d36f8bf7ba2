/*
 * Reserves room for a divider drawable below and to the right of each item in a RecyclerView grid
 * and draws it there. getItemOffsets asks the layout manager for its span count, then uses
 * isBottomEdge and isRightEdge to drop the bottom or right gap for items on the last row or
 * column. onDraw paints a horizontal strip under each visible child and a vertical strip to its
 * right.
 */
package com.qualera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.qualera.activity.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * One drawable serves both strips; its intrinsic height sets the horizontal strip's thickness
     * and its intrinsic width the vertical one's.
     */
    private Drawable divider;

    public DividerItemDecoration(Context context) {
        divider = context.getResources().getDrawable(R.drawable.divider_line);
    }

    private int getSpanCount(RecyclerView parent) {
        // Stays -1 unless the layout manager is a grid or a staggered grid.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    private boolean isRightEdge(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Positions fill row by row, so every spanCount-th item ends a row: with 3 spans,
            // positions 2, 5 and 8.
            if ((pos + 1) % spanCount == 0)
                return true;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0)
                    return true;
            } else {
                // The last column: with 10 items and 3 spans only position 9 qualifies; with 9
                // items, positions 6 to 8 do.
                if (pos >= lastLineStart(childCount, spanCount))
                    return true;
            }
        }
        return false;
    }

    /**
     * The position that opens the last row (or column): the item count rounded down to a whole
     * number of spans, a full last line counting whole. 10 items in 3 spans give 9, 9 items give 6.
     */
    private static int lastLineStart(int childCount, int spanCount) {
        return childCount - (childCount % spanCount == 0 ? spanCount : childCount % spanCount);
    }

    private boolean isBottomEdge(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // The last row: with 10 items and 3 spans, only position 9 lies on the bottom edge;
            // with 9 items, positions 6 to 8 do.
            if (pos >= lastLineStart(childCount, spanCount))
                return true;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if (pos >= lastLineStart(childCount, spanCount))
                    return true;
            } else {
                // In a horizontal staggered grid the spans are rows, so every spanCount-th
                // position closes a column and sits at the bottom.
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            // The strip is widened by the divider width so it also covers the corner where it
            // meets the vertical strip.
            int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
            // Starts just below the child's bottom margin, in the gap reserved by getItemOffsets.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    public void drawVertical(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            // Sits right of the child's margin and spans only the child's height.
            int left = child.getRight() + params.rightMargin;
            int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        int spanCount;
        spanCount = getSpanCount(parent);
        // Edge checks use the adapter's full item count, not the number of visible children, so
        // the last row is found even when it is off screen.
        int total_Child_Count = parent.getAdapter().getItemCount();
        // The bottom check comes first, so an item on both the last row and the last column still
        // keeps its right gap: with 3 spans and 9 items, item 8 gets right = divider width and
        // bottom = 0.
        if (isBottomEdge(parent, itemPosition, spanCount, total_Child_Count))    // 如果是最后一行，则不需要绘制底部
        {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else if (isRightEdge(parent, itemPosition, spanCount, total_Child_Count))     // 如果是最后一列，则不需要绘制右边
        {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // onDraw runs before the children are drawn, so the strips lie beneath the item views.
        drawHorizontal(c, parent);
        drawVertical(c, parent);
    }
}
