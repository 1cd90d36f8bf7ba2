/*
 * Contract for a footer view that switches to its loading display.
 */
package com.qualera.view.swipetorefresh;

public interface LoadingFooter {
    /**
     * loading footer
     */
    void onLoading();
}
