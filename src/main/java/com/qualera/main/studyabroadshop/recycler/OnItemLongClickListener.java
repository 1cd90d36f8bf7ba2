/*
 * Long-press callback stored by BaseListAdapter; it receives the item and its position.
 */
package com.qualera.main.studyabroadshop.recycler;

public interface OnItemLongClickListener<T> {

    void onItemLongClick(T item, int position);
}
