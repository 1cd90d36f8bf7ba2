/*
 * Builds a white drop-down list under an anchor view, with one plain text row per item and an
 * optional prompt row from the title. Each tap is passed to the caller's listener, and then the
 * list closes.
 */
package com.qualera.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

/**
 * 下拉列表弹窗：在锚点视图下方列出若干项，点选后回调并关闭
 */
public class PopupListWindow {

    public interface ItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    private final Context context;

    private PopupListWindow(Context context) {
        this.context = context;
    }

    /**
     * Each call returns a new object holding the given context, so no window or state is shared
     * between calls.
     */
    public static PopupListWindow getInstance(Context context) {
        return new PopupListWindow(context);
    }

    /** title, when not empty, is shown as the list's prompt row. */
    public ListPopupWindow showDropDown(View anchor, String title, String[] items, final ItemClickListener listener) {
        final ListPopupWindow popup = new ListPopupWindow(context);
        popup.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        popup.setAnchorView(anchor);
        // A modal window takes all touch and key input while it is shown.
        popup.setModal(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        if (!TextUtils.isEmpty(title)) {
            TextView prompt = (TextView) View.inflate(context, android.R.layout.simple_list_item_1, null);
            prompt.setText(title);
            popup.setPromptView(prompt);
        }
        // The listener runs first and the list closes afterwards; with a null listener, a tap only
        // closes the list.
        popup.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onItemClick(parent, view, position, id);
            }
            popup.dismiss();
        });
        popup.show();
        // The returned window is already showing, so the caller can dismiss it before any item is
        // picked.
        return popup;
    }
}
