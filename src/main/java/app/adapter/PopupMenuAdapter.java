/*
 * Shows one page of a popup menu's items, each row made of a title and an icon, where page and
 * pageSize select a window of the full list. getItem, getItemId and getView all offset each
 * adapter position by page * pageSize into that list, so row i of page p is list item i + p *
 * pageSize.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualera.activity.R;
import com.qualera.entity.PopupMenuItem;

import java.util.List;

public class PopupMenuAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private List<PopupMenuItem> items;
    private int page;
    private int pageSize;

    public PopupMenuAdapter(Context context, List<PopupMenuItem> items, int page, int pageSize) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public int getCount() {
        // Full pages give pageSize rows and the last page gives whatever remains; for example,
        // with 10 items and pageSize 4, pages 0 and 1 give 4 rows and page 2 gives 10 - 8 = 2.
        return (items.size() > (page + 1) * pageSize)? pageSize: (items.size() - (page * pageSize));
    }
    @Override
    public Object getItem(int i) {
        return items.get(i + page * pageSize);
    }
    @Override
    public long getItemId(int i) {
        // Ids are absolute list indices, so rows on different pages never share an id.
        return i + page * pageSize;
    }
    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        PopupMenuViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_popup_menu, parent, false);
            viewHolder = new PopupMenuViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.popup_menu_item_title);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.popup_menu_item_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PopupMenuViewHolder) convertView.getTag();
        }
        // The same offset as getItem, so row 1 of page 2 with pageSize 4 shows list item 9.
        int position = i + page * pageSize;

        viewHolder.titleView.setText(items.get(position).getTitle());
        // iconRes is used as a drawable resource id.
        viewHolder.iconView.setImageResource(items.get(position).iconRes);
        return convertView;
    }

    class PopupMenuViewHolder{
        public TextView titleView;
        public ImageView iconView;
    }
}
