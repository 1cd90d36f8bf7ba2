/*
 * Supplies a ListView as the refreshable view and watches its scrolling to request the next page.
 * When scroll loading is enabled and scrolling settles or flings with the last row visible, it
 * calls startLoading, which itself blocks duplicate requests.
 */
package com.qualera.mypullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that loads the next page when scrolled to its last row.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Setting another scroll listener on this ListView later would replace this one and stop
        // paging.
        getRefreshableView().setOnScrollListener(this);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Drag state is skipped so loading waits until the finger lets go; an empty list never
        // loads. E.g. with 20 rows, a last visible position of 19 triggers it.
        if (isScrollLoadEnabled() && scrollState != SCROLL_STATE_TOUCH_SCROLL
                && view.getCount() > 0 && view.getLastVisiblePosition() >= view.getCount() - 1) {
            startLoading();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
