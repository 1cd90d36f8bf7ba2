/*
 * Feeds DiffUtil the two lists to compare, treating a null list as empty. Items count as the same
 * entry when both their hash codes and equals agree. Contents are never reported as unchanged, so
 * every matched pair is dispatched as a change.
 */
package com.qualera.util.diff;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public class ListDiffCallback extends DiffUtil.Callback {
    List oldList;

    List newList;

    public ListDiffCallback(List oldList, List newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList == null ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList == null ? 0 : newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Hash codes are compared first as a cheap filter, and equals decides only when they
        // match.
        return oldList.get(oldItemPosition).hashCode() == newList.get(newItemPosition).hashCode() && oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return false;
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
