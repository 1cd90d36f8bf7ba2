/*
 * Vertical layout that inflates every item from a NoScrollAdapter as a child view, with no
 * recycling or scrolling of its own. setAdapter registers itself as the adapter's change listener,
 * so each notifyDataSetChanged removes all children and rebuilds them from getView.
 */
package com.qualera.baselibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

public class CustomNoScrollListView extends LinearLayoutCompat {
    private NoScrollAdapter adapter;

    public CustomNoScrollListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public CustomNoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public CustomNoScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /**
     * Calls getView for every position on each refresh. A null adapter or a count of 0 leaves the
     * layout empty, and a null item view aborts with an exception partway through.
     */
    private void refreshItems() {
        removeAllViews();
        if (adapter == null || adapter.getCount() == 0) return;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < adapter.getCount(); i++) {
            View itemView = adapter.getView(i);
            if (itemView == null)
                throw new NullPointerException("item layout is null, please check getView()...");
            // Each item is added at its position index with full width and wrap-content height.
            addView(itemView, i, layoutParams);
        }
    }

    public NoScrollAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(NoScrollAdapter adapter) {
        if (adapter == null)
            throw new NullPointerException("CustomAdapter is null, please check setAdapter(CustomAdapter adapter)...");
        this.adapter = adapter;
        this.adapter.setOnNotifyDataSetChangedListener(new NoScrollAdapter.DataSetChangedListener() {
            @Override
            public void onChanged() {
                refreshItems();
            }
        });
        // Fills the view immediately, so callers need not notify after setting an adapter.
        adapter.notifyDataSetChanged();
    }
}
