/*
 * Supplies a list view with one text row per string in a fixed array, reusing inflated rows
 * through a holder kept in each view's tag. A null array gives zero rows, and getItem then returns
 * an empty string.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualera.activity.R;

public class HelpCenterAdapter extends BaseAdapter {
    private Context context;
    private String[] items;

    public HelpCenterAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public String getItem(int position) {
        if (items != null) {
            return items[position];
        } else {
            return "";
        }
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.length;
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is built on every call, but for a recycled view it is replaced by the one
        // stored in the tag, so only the inflate branch uses it.
        TextViewHolder holder = new TextViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.helpcenter_item, null);
            holder.textView = (TextView) convertView.findViewById(R.id.textview);
            convertView.setTag(holder);
        } else {
            holder = (TextViewHolder) convertView.getTag();
        }
        holder.textView.setText(getItem(position));
        return convertView;
    }

    class TextViewHolder {
        TextView textView;
    }
}
