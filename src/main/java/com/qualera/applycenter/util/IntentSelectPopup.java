/*
 * Drops down a partial-shadow popup holding a ListView fed by a replaceable BaseAdapter. Tapping a
 * row reports its position to the SpinnerAdapter.ItemSelectedListener and closes the popup. The
 * ListView takes the adapter only once, in initPopupContent, so setAdapter must run before the
 * content is built. The item listener is read at click time.
 */
package com.qualera.applycenter.util;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.qualera.activity.R;
import com.qualera.util.LogUtils;
import com.qualera.view.filter.SpinnerAdapter;

public class IntentSelectPopup extends PartShadowPopupView {

    ListView listView;
    LinearLayout wholeLayout;

    public IntentSelectPopup(@NonNull Context context) {
        super(context);
    }

    /**
     * Default adapter, built with a null second argument, used if setAdapter is never called.
     */
    private BaseAdapter adapter = new SpinnerAdapter(getContext(), null);


    public void setAdapter(BaseAdapter a) {
        this.adapter = a;
        // Logs the new adapter's view type count at verbose level under the tag IntentSelect.
        LogUtils.logVerboseWithTag("IntentSelect", this.adapter.getViewTypeCount() + "");
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.spiner_window_layout;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        listView = (ListView) findViewById(R.id.listview);
        wholeLayout = (LinearLayout) findViewById(R.id.wholdLayout);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no item listener set, a tap does nothing and the popup stays open.
                if (itemListener != null) {
                    itemListener.onItemSelected(position);
                    dismiss();
                }
            }
        });
    }

    @Override
    protected void onCreate() {
        super.onCreate();
    }

    private SpinnerAdapter.ItemSelectedListener itemListener;

    public void setItemListener(SpinnerAdapter.ItemSelectedListener _itemListener) {
        itemListener = _itemListener;
    }


}
