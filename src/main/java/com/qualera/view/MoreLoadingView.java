package com.qualera.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.qualera.activity.R;

/**
 * The load-more row of the paged lists: a spinner while loading, a retry text on failure and an
 * end text when there is nothing more.
 */
public class MoreLoadingView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_more_loading;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.more_loading_progress;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.more_loading_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.more_loading_end;
    }
}
