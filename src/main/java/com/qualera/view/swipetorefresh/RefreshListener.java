/*
 * Listener contract notified when the shown data should be refreshed.
 */
package com.qualera.view.swipetorefresh;

public interface RefreshListener {

    /**
     * 刷新数据
     */
    void onRefresh();
}
