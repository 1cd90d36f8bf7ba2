/*
 * Holds the tag data plus a set of pre-selected positions that TagFlowLayout reads each time it
 * rebuilds. The layout installs its reload callback through setOnDataChanged, so selection changes
 * and notifyDataChanged redraw nothing until setAdapter has run.
 */
package com.qualera.library.flow_tag;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Gives a TagFlowLayout its tag views and the positions that start selected.
 */
public abstract class TagAdapter<T> {

    private final List<T> datas;
    /**
     * Shared live with TagFlowLayout through getPreCheckedList; the layout reads it only when it
     * rebuilds, not on taps.
     */
    private final Set<Integer> checked = new HashSet<>();
    private Runnable onDataChanged;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public TagAdapter(T[] datas) {
        // Copies the array into a new ArrayList, so later writes to the array do not reach the
        // adapter.
        this.datas = new ArrayList<>(Arrays.asList(datas));
    }

    void setOnDataChanged(Runnable onDataChanged) {
        this.onDataChanged = onDataChanged;
    }

    Set<Integer> getPreCheckedList() {
        return checked;
    }

    /**
     * Replaces the whole selection rather than adding to it; called with no arguments it empties
     * the selection.
     */
    public void setSelectedList(int... positions) {
        checked.clear();
        for (int position : positions) {
            checked.add(position);
        }
        notifyDataChanged();
    }

    /** Selects only the given position, or clears the selection. */
    public void setSelected(boolean selected, int position) {
        if (selected) {
            setSelectedList(position);
        } else {
            setSelectedList();
        }
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public void notifyDataChanged() {
        if (onDataChanged != null) {
            onDataChanged.run();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
