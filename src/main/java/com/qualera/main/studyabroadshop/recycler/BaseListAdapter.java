/*
 * Generic RecyclerView adapter base that keeps its items in one list and passes each item, with
 * its position, to the holder's bindData. Subclasses supply onCreateViewHolder and read the stored
 * click listeners from their holders. The mutating methods change only the list and do not notify
 * the RecyclerView, so callers must send the matching notify call afterwards.
 */
package com.qualera.main.studyabroadshop.recycler;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseViewHolder2> {
    protected List<T> items = new ArrayList<>();
    protected OnItemLongClickListener<T> itemLongClickListener;
    protected OnItemClickListener<T> itemClickListener;

    public void clear() {
        items.clear();
    }

    public void add(T item) {
        items.add(item);
    }

    public void addAll(List<T> items) {
        this.items.addAll(items);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        holder.bindData(items.get(position),position);
    }

    /**
     * Returns the live backing list, not a copy, so changes made through it change what the
     * adapter shows.
     */
    public List<T> getData() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Removes the first element equal to t and does nothing if none matches. remove(int) below
     * removes by index instead, and throws for an index outside the list.
     */
    public void removeItem(T t) {
        items.remove(t);
    }

    /**
     * Keeps only the items also contained in the given list, compared with equals.
     */
    public void retainItems(List<T> items) {
        this.items.retainAll(items);
    }

    public void remove(int position) {
        items.remove(position);
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        this.itemLongClickListener = listener;
    }
}
