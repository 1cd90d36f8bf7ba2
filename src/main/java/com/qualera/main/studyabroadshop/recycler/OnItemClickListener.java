/*
 * Row tap callback stored by BaseListAdapter; it receives the bound item and its position.
 */
package com.qualera.main.studyabroadshop.recycler;

public interface OnItemClickListener<T> {

    void onItemClick(T item, int position);
}
