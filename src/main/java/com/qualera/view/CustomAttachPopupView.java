/*
 * Shows a list of strings in a popup attached to another view and reports which row was tapped.
 * The constructor stores the items and an optional listener. onCreate binds the RecyclerView,
 * wraps the same items in a one-line-per-row adapter and routes taps to the listener. The click
 * handler reads the listener field when a tap happens, so a listener given later through
 * setSelectListener takes effect without rebuilding the list.
 */
package com.qualera.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.qualera.activity.R;

import java.util.List;

public class CustomAttachPopupView extends AttachPopupView {
    @BindView(R.id.recylerview)
    RecyclerView mRecylerview;
    private List<String> items;
    private OnSelectListener selectListener;

    public CustomAttachPopupView(@NonNull Context context, List<String> items, OnSelectListener selectListener) {
        super(context);
        this.items = items;
        this.selectListener = selectListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_uni_detail_filter;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_uni_detail_filter, items) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, String item) {
                helper.setText(R.id.text, item);
                // The separator shows under every row except the last. With three items, positions
                // 0 and 1 show it and position 2 hides it.
                if (helper.getAdapterPosition() < items.size() - 1) {
                    helper.getView(R.id.separator).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.separator).setVisibility(View.GONE);
                }
            }
        };
        mRecylerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            if (selectListener != null) {
                // Passes the tapped index and that row's text, taken from the adapter's data at
                // that position. A null listener skips only the callback; the dismiss check below
                // still runs.
                selectListener.onSelect(position, baseQuickAdapter.getData().get(position).toString());
            }
            // autoDismiss is read from the base class's popupInfo settings. When it is false, the
            // popup stays open after a pick.
            if (popupInfo.autoDismiss) {
                dismiss();
            }
        });
        mRecylerview.setAdapter(adapter);
    }

    public OnSelectListener getSelectListener() {
        return selectListener;
    }

    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
