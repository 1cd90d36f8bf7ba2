/*
 * Swipe-progress callbacks implemented by the refresh header and load-more footer views.
 */
package com.qualera.view.swipetorefresh;

public interface SwipeStateListener {

    void onStart();

    /**
     * 重置
     */
    void onReset();

    /**
     * 滚动过程
     *
     * @param offset 偏移量
     */
    void onMoving(int offset, boolean canRefresh, boolean moving);

    /**
     * 加载完成
     */
    void onComplete();

    void onPrepare();
}
