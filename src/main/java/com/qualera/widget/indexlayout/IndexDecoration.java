/*
 * Leaves a gap above each row that begins a new index and paints a titled band into it.
 * getItemOffsets reserves the gap and onDraw, which paints beneath the rows, fills the same gap.
 * Both decide through startsIndex on the adapter position, and subclasses give each position's
 * title through getIndexTitle.
 */
package com.qualera.widget.indexlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts a header band with the index title above the first row of each index (a row whose title
 * differs from the row before it).
 */
public abstract class IndexDecoration extends RecyclerView.ItemDecoration {

    private final Paint band = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int height;
    private final int padding;

    public IndexDecoration(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        height = (int) (28 * density);
        padding = (int) (16 * density);
        band.setColor(Color.parseColor("#F5F5F5"));
        text.setColor(Color.parseColor("#999999"));
        text.setTextSize(13 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public abstract String getIndexTitle(int pos);

    private boolean startsIndex(int pos) {
        // A view being removed reports RecyclerView.NO_POSITION, which is -1, so it gets no
        // header.
        if (pos < 0) {
            return false;
        }
        String title = getIndexTitle(pos);
        // Position 0 always starts an index; a later row starts one only when its non-null title
        // differs from the previous row's.
        return pos == 0 || title != null && !title.equals(getIndexTitle(pos - 1));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, startsIndex(parent.getChildAdapterPosition(view)) ? height : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (!startsIndex(pos)) {
                continue;
            }
            int bottom = child.getTop();
            c.drawRect(parent.getPaddingLeft(), bottom - height, parent.getWidth() - parent.getPaddingRight(), bottom, band);
            // The baseline sits half the leftover height above the row. At density 2 the band is
            // 56 px and 13 sp text is 26 px, which puts the baseline 15 px above the row top.
            c.drawText(getIndexTitle(pos), parent.getPaddingLeft() + padding, bottom - (height - text.getTextSize()) / 2, text);
        }
    }
}
