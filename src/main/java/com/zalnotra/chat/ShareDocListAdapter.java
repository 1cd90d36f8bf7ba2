/*
 * Turns a list of ShareDoc into rows showing each file's name and type. setData and setAdminMode
 * refresh the list, and setPopupWindow supplies the popup that a row tap closes. In admin mode the
 * rows are disabled.
 */
package com.zalnotra.chat;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.classroomsdk.ShareDoc;
import com.qualera.activity.R;
import com.zalnotra.tools.ScreenAdapter;

import java.util.ArrayList;

/**
 * The rows of the classroom's document or media library: a row a file, by its name and type. A
 * tap on a row of the class's own files closes the library popup; the administrator's files are
 * shown but not opened from here.
 */
abstract class ShareDocListAdapter extends BaseAdapter {
    private final Activity activity;
    private final String tag;
    private ArrayList<ShareDoc> data = new ArrayList<>();
    private boolean adminMode;
    private PopupWindow popupWindow;

    ShareDocListAdapter(Activity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    public ArrayList<ShareDoc> getData() {
        return data;
    }

    public void setData(ArrayList<ShareDoc> data) {
        // The given list is kept, not copied, and null becomes an empty list so getCount never
        // reads null.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void setAdminMode(boolean adminMode) {
        this.adminMode = adminMode;
        notifyDataSetChanged();
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_share_doc, parent, false);
            // Scaling multiplies the sizes, so it runs only on a freshly inflated row; a recycled
            // row already carries it.
            ScreenAdapter.adaptLayout(convertView, tag);
        }
        ShareDoc doc = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_share_doc_name)).setText(doc.getFilename());
        ((TextView) convertView.findViewById(R.id.tv_share_doc_type)).setText(doc.getFiletype());
        // Each bind sets the enabled state and the listener again, since a recycled row still
        // holds the previous row's state.
        convertView.setEnabled(!adminMode);
        convertView.setOnClickListener(v -> {
            // The tap does nothing when no popup was set or it is already closed.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        });
        return convertView;
    }
}
