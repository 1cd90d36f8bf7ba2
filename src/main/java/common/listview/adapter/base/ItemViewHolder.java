/*
 * Wraps one row's root view and keeps each child it finds by id, so later binds of the same row
 * skip the tree search; setText goes through that cache and returns the holder so calls can be
 * chained.
 */
package common.listview.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * One row of an ItemListAdapter: finds its views once and keeps them.
 */
public class ItemViewHolder {

    private final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    public ItemViewHolder(View itemView) {
        this.itemView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        // A miss falls through to findViewById; if the row has no such id the stored value is
        // null, so the next call searches again.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The unchecked cast only fails at the caller's assignment, as a ClassCastException, when
        // V doesn't match the real view type.
        return (V) view;
    }

    public ItemViewHolder setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }
}
