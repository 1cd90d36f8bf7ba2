/*
 * Callback contract called when more items should be loaded.
 */
package com.qualera.view.swipetorefresh;

public interface LoadMoreListener {

    /**
     * 加载更多数据
     */
    void onLoadMore();
}
