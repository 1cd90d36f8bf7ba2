/*
 * Minimal adapter for CustomNoScrollListView, which supplies item count and views.
 */
package com.qualera.baselibrary.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;

public abstract class NoScrollAdapter {
    public abstract int getCount();

    public abstract Object getItem(int position);

    public abstract long getItemId(int position);

    public abstract View getView(int position);

    /**
     * Does nothing until a listener is set. Only one listener is held, and setting another
     * replaces it.
     */
    public void notifyDataSetChanged() {
        if (listener != null) listener.onChanged();
    }

    /**
     * The view must contain a TextView with this id, or the cast or the setText call fails.
     */
    public void setTextById(@IdRes int viewId, CharSequence text, View view) {
        ((TextView) view.findViewById(viewId)).setText(text);
    }

    public void setOnNotifyDataSetChangedListener(DataSetChangedListener listener) {
        this.listener = listener;
    }

    private DataSetChangedListener listener;

    public interface DataSetChangedListener {
        void onChanged();
    }
}
