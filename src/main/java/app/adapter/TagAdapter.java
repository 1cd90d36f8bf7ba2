/*
 * Generic list adapter for tag chips that keeps its own item list: replaceItems clears it and
 * reuses addItems, which appends and calls notifyDataSetChanged so the attached view redraws.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualera.activity.R;
import com.qualera.http.api.bean.TrendingListBean;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"ViewHolder", "InflateParams"})
public class TagAdapter<T> extends BaseAdapter {

    private final List<T> items;
    private final Context context;


    public TagAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    // Clearing first and then appending means only one change notification is sent, from addItems.
    public void replaceItems(List<T> items) {
        this.items.clear();
        addItems(items);

    }

    public void addItems(List<T> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, ignoring convertView. Strings are shown as they are
        // and DocsBean items by their title; an item of any other type leaves the layout's default
        // text.
        View view = LayoutInflater.from(context).inflate(R.layout.flowtag_item, null);
        TextView textView = (TextView) view.findViewById(R.id.search_text_tag);
        T item = items.get(position);
        if (item instanceof String) {
            textView.setText((String) item);
        }
        if (item instanceof TrendingListBean.DocsBean) {
            textView.setText(((TrendingListBean.DocsBean) item).getTitle());
        }
        return view;
    }
}
