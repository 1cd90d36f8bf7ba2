/*
 * Backs a ListView with a list of T, inflating layoutId once per new row and binding it through
 * the subclass's bindItem. The holder is kept in the row's tag, so recycled rows reuse it instead
 * of building another.
 */
package common.listview.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter over one item layout: each row gets an ItemViewHolder and bindItem fills it.
 */
public abstract class ItemListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    private final int layoutId;

    public ItemListAdapter(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.layoutId = layoutId;
        // A null list becomes an empty one. A given list is kept as is, so later changes to it
        // show after notifyDataSetChanged.
        this.mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    protected abstract void bindItem(ItemViewHolder holder, T item, int position);

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        // Runs for new and recycled rows alike, so bindItem must set every view it uses.
        bindItem(holder, getItem(position), position);
        return convertView;
    }
}
