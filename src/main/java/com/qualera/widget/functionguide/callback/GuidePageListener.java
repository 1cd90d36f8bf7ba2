/*
 * Callback that receives the index of each selected guide page.
 */
package com.qualera.widget.functionguide.callback;

public interface GuidePageListener {
    void onPageSelected(int position);
}
