package com.qualera.main.custom;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A linear layout manager for lists whose rows are swapped while a page is still laying out. */
public class PlaceHolderLayoutManager extends LinearLayoutManager {

    public PlaceHolderLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // the adapter's rows changed under a running layout; the next layout pass catches up
        }
    }
}
