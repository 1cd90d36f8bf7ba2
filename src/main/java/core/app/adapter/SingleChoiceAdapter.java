/*
 * Binds a fixed array of strings to the platform's single-choice row layout and checks the row
 * whose position equals the stored selection. The selection is plain state that is read only
 * inside getView, so rows already on screen keep their old check state until the list rebinds
 * them.
 */
package core.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

/**
 * A list of texts of which one row is marked as chosen. The caller moves the mark with
 * setSelectedPosition and then notifyDataSetChanged.
 */
public class SingleChoiceAdapter extends BaseAdapter {

    private final Context context;
    private final String[] items;
    /**
     * -1 equals no position, so no row starts checked; any out-of-range value likewise checks
     * nothing.
     */
    private int selectedPosition = -1;

    public SingleChoiceAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row may come from any position, so both its text and its check state are set
        // again below. The cast holds because the platform layout's root is a CheckedTextView.
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        row.setText(items[position]);
        row.setChecked(position == selectedPosition);
        return row;
    }
}
