/* Stand-in for SweetSheet 1.x (not served): the panel as a scrolling list of menu rows. */
package com.mingle.sweetpick;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mingle.entity.MenuEntity;

import java.util.List;

public class RecyclerViewDelegate extends Delegate {
    private final boolean dragEnable;

    public RecyclerViewDelegate(boolean dragEnable) {
        this.dragEnable = dragEnable;
    }

    @Override
    View createView(final Context context, final List<MenuEntity> menus, final SweetSheet sheet) {
        final int pad = Math.round(14 * context.getResources().getDisplayMetrics().density);
        // Rows are TextViews in a plain ListView, not the library's RecyclerView.
        ListView list = new ListView(context);
        list.setBackgroundColor(Color.WHITE);
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return menus.size();
            }

            @Override
            public Object getItem(int position) {
                return menus.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
                MenuEntity menu = menus.get(position);
                row.setPadding(pad, pad, pad, pad);
                row.setTextSize(16);
                row.setText(menu.title);
                row.setTextColor(menu.titleColor != 0 ? menu.titleColor : Color.BLACK);
                row.setCompoundDrawablePadding(pad);
                if (menu.icon != null) {
                    row.setCompoundDrawablesWithIntrinsicBounds(menu.icon, null, null, null);
                } else {
                    row.setCompoundDrawablesWithIntrinsicBounds(menu.iconId, 0, 0, 0);
                }
                return row;
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> sheet.onItemClick(position));
        // In SweetSheet, dragEnable lets the user drag the panel taller, but here it only turns
        // over-scroll on or off.
        list.setOverScrollMode(dragEnable ? View.OVER_SCROLL_ALWAYS : View.OVER_SCROLL_NEVER);
        return list;
    }
}
