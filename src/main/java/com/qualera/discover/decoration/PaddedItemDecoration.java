/*
 * Spaces the items of a horizontal row. paddingsDp holds left, top, right, bottom and the gap
 * between items in dp; all are zero until set, and each call converts them to pixels. Neighbouring
 * items each take half the gap, so two of them sit one full gap apart, while the outer left and
 * right paddings go only to the row's end items. getItemOffsets checks three cases in order: a
 * header position, then a footer count, then the plain row.
 */
package com.qualera.discover.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.qualera.util.DensityUtil;

/**
 * 设置每个Item的间距 左上右下 以及item之间的间距
 * headerEnabled 头部是否含有特别的item
 * footerEnabled 尾部是否含有特别的item
 * footerCount  尾部item个数
 * headerPosition  特定item的位置
 */
public class PaddedItemDecoration extends RecyclerView.ItemDecoration {

    private Context context;
    private boolean headerEnabled = false;
    private boolean footerEnabled = false;
    /**
     * Read by index 0 to 4 in getItemOffsets, so it must hold at least five entries.
     */
    private float[] paddingsDp;
    /**
     * Used only when footers are enabled and headers are not.
     */
    private int footerCount;
    /**
     * Adapter position that gets the left padding when headers are enabled.
     */
    private int headerPosition;

    public PaddedItemDecoration(Context context) {
        this.context = context;
        paddingsDp = new float[5];
    }

    public float[] getPaddingsDp() {
        return paddingsDp;
    }

    public int getFooterCount() {
        return footerCount;
    }

    public int getHeaderPosition() {
        return headerPosition;
    }

    public boolean isFooterEnabled() {
        return footerEnabled;
    }

    public boolean isHeaderEnabled() {
        return headerEnabled;
    }

    /**
     * 左上右下 间距，最后一项为item之间的间距
     */
    public void setPaddingsDp(float[] paddingsDp) {
        // The array is stored by reference, so later changes to the caller's array change the
        // spacing.
        this.paddingsDp = paddingsDp;
    }

    public void setPaddingsDp(float left, float top, float right, float bottom, float spacing) {
        setPaddingsDp(new float[]{left, top, right, bottom, spacing});
    }

    public void setFooterCount(int footerCount) {
        this.footerCount = footerCount;
    }

    public void setFooterEnabled(boolean footerEnabled) {
        this.footerEnabled = footerEnabled;
    }

    public void setHeaderEnabled(boolean headerEnabled) {
        this.headerEnabled = headerEnabled;
    }

    public void setHeaderPosition(int headerPosition) {
        this.headerPosition = headerPosition;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int paddingLeft = DensityUtil.dp2px(context, paddingsDp[0]);
        int paddingTop = DensityUtil.dp2px(context, paddingsDp[1]);
        int paddingRight = DensityUtil.dp2px(context, paddingsDp[2]);
        int paddingBottom = DensityUtil.dp2px(context, paddingsDp[3]);
        // Example: a 10dp gap at a density of 3 gives 30px, so each side of an inner edge gets
        // 15px.
        int verPadding = DensityUtil.dp2px(context, paddingsDp[4]);
        int position = parent.getChildAdapterPosition(view);
        // Header mode takes precedence over footer mode. The header item gets the left padding and
        // no bottom; the last item gets the right padding. Every other item, position 0 included
        // when it is not the header, gets half gaps on both sides.
        if (headerEnabled) {
            if (position == headerPosition) {
                outRect.set(paddingLeft, paddingTop, verPadding / 2, 0);
            } else {
                if (position == parent.getAdapter().getItemCount() - 1) {
                    outRect.set(verPadding / 2, paddingTop, paddingRight, paddingBottom);
                } else {
                    outRect.set(verPadding / 2, paddingTop, verPadding / 2, paddingBottom);
                }
            }
        } else {
            // In footer mode, item count minus footerCount is treated as the row's end. For
            // example, 10 items with a footerCount of 2 give position 8 the right padding, while
            // position 9 gets half gaps.
            if (footerEnabled) {
                if (position == 0) {
                    // 第一个
                    outRect.set(paddingLeft, paddingTop, verPadding / 2, paddingBottom);
                } else if (position == parent.getAdapter().getItemCount() - footerCount) {
                    // 最后一个
                    outRect.set(verPadding / 2, paddingTop, paddingRight, paddingBottom);
                } else {
                    outRect.set(verPadding / 2, paddingTop, verPadding / 2, paddingBottom);
                }
            } else {
                // Without header or footers, the first item gets no bottom padding, while the last
                // and middle items do.
                if (position == 0) {
                    // 第一个
                    outRect.set(paddingLeft, paddingTop, verPadding / 2, 0);
                } else if (position == parent.getAdapter().getItemCount() - 1) {
                    // 最后一个
                    outRect.set(verPadding / 2, paddingTop, paddingRight, paddingBottom);
                } else {
                    outRect.set(verPadding / 2, paddingTop, verPadding / 2, paddingBottom);
                }
            }
        }
    }

}
