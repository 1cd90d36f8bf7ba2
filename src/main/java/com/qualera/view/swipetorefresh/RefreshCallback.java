/*
 * Single-method callback contract run when a refresh should start.
 */
package com.qualera.view.swipetorefresh;

public interface RefreshCallback {
    void onRefresh();
}
