/*
 * Callback that hands over the layout and the positions of the selected tags.
 */
package com.qualera.library.flowtag;

import java.util.List;

/**
 * 标签被选中监听
 */
public interface OnTagsSelectedListener {

    void onTagsSelected(FlowTagLayout parent, List<Integer> selectedList);

}
