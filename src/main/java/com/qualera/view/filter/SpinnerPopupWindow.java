/*
 * Dropdown popup that shows a ListView spanning the full width and as tall as its content. A
 * caller supplies the adapter and an item listener. A row click forwards its position to the
 * listener and, if dismissOnClick was set, closes the window. Focus and dismiss behavior are fixed
 * at construction.
 */
package com.qualera.view.filter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.qualera.activity.R;

public class SpinnerPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {
    private Context context;
    private ListView listView;
    private LinearLayout wholeLayout;
    private boolean dismissOnClick;
    private BaseAdapter adapter;
    private boolean focusable;
    private SpinnerAdapter.ItemSelectedListener itemListener;

    /**
     * The flags are stored before initView runs, because initView reads focusable.
     */
    public SpinnerPopupWindow(Context context, boolean focusable, boolean dismissOnClick) {
        super(context);
        this.context = context;
        this.focusable = focusable;
        this.dismissOnClick = dismissOnClick;
        initView();
    }

    @SuppressLint("InflateParams")
    private void initView() {
        final View view = LayoutInflater.from(context).inflate(R.layout.spiner_window_layout, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(focusable);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        wholeLayout = (LinearLayout) view.findViewById(R.id.wholeLayout);
        listView = (ListView) view.findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    /**
     * Sets a background resource on the outer layout, and any exception thrown while setting it is
     * dropped.
     */
    @SuppressLint("ResourceAsColor")
    public void setWholeLayoutBackground(int backgroundId) {
        try {
            wholeLayout.setBackgroundResource(backgroundId);
        } catch (Exception e) {
        }
    }

    /**
     * The listener is called first, so it runs even when the popup then closes.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int item, long id) {
        if (itemListener != null) {
            itemListener.onItemSelected(item);
        }
        if (dismissOnClick) {
            dismiss();
        }
    }

    public void setItemListener(SpinnerAdapter.ItemSelectedListener listener) {
        this.itemListener = listener;
    }

    /**
     * Adds onSpinnerDismiss to the standard dismiss callback, so implementers must provide both
     * methods.
     */
    public interface SpinnerDismissListener extends PopupWindow.OnDismissListener {
        void onSpinnerDismiss();
    }
}
