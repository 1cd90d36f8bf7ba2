/*
 * Callback that hands over the layout, the tapped tag view and its position.
 */
package com.qualera.library.flowtag;

import android.view.View;

/**
 * 标签点击监听
 */
public interface OnTagClickListener {

    void onTagClick(FlowTagLayout parent, View view, int position);

}
