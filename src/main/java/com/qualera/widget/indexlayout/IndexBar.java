/*
 * Draws the index strings in equal cells down the view and maps a touch's height to a cell. The
 * listener is called only when the letter under the finger changes, and current keeps the last
 * reported letter through one gesture.
 */
package com.qualera.widget.indexlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The column of index letters at the side of a list; touching or sliding over a letter reports it.
 */
public class IndexBar extends View {

    public interface IndexChangeListener {
        void indexChanged(String index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> indexs = new ArrayList<>();
    private IndexChangeListener indexChangeListener;
    private String current;

    public IndexBar(Context context) {
        super(context);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setIndexsList(List<String> indexs) {
        this.indexs = indexs == null ? new ArrayList<>() : indexs;
        requestLayout();
        invalidate();
    }

    public void setIndexChangeListener(IndexChangeListener listener) {
        this.indexChangeListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indexs.isEmpty()) {
            return;
        }
        // For example, 260 px and 26 letters give 10 px cells; with 12 px text the first baseline
        // is at 11, which roughly centres each letter in its cell.
        float cell = (float) getHeight() / indexs.size();
        for (int i = 0; i < indexs.size(); i++) {
            canvas.drawText(indexs.get(i), getWidth() / 2f, cell * i + (cell + paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets touches fall through when there is nothing to pick.
        if (indexs.isEmpty() || getHeight() == 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Clearing the letter at the end of a gesture lets the next touch report the same
            // letter again.
            current = null;
            return true;
        }
        // A touch at y 135 of 260 px over 26 letters gives 13.5, so index 13. The clamp keeps a
        // finger dragged past either end on the first or last letter.
        int i = (int) (event.getY() / getHeight() * indexs.size());
        String index = indexs.get(Math.max(0, Math.min(indexs.size() - 1, i)));
        if (!index.equals(current)) {
            current = index;
            if (indexChangeListener != null) {
                indexChangeListener.indexChanged(index);
            }
        }
        return true;
    }
}
