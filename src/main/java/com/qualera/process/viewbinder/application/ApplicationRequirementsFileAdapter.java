/*
 * Adapts ApplicationRequirementsBean.FilesBean items to an ItemListAdapter by passing the context,
 * row layout and list unchanged to the base class; bindItem sets nothing, so each row shows its
 * inflated layout as is.
 */
package com.qualera.process.viewbinder.application;

import android.content.Context;

import common.listview.adapter.base.ItemListAdapter;
import common.listview.adapter.base.ItemViewHolder;

import com.qualera.process.entity.application.ApplicationRequirementsBean;

import java.util.List;

public class ApplicationRequirementsFileAdapter extends ItemListAdapter<ApplicationRequirementsBean.FilesBean> {

    public ApplicationRequirementsFileAdapter(Context context, int layoutId, List<ApplicationRequirementsBean.FilesBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void bindItem(ItemViewHolder helper, ApplicationRequirementsBean.FilesBean plan, int position) {

    }
}
