/*
 * Lists majors by name and English name, and opens the major introduction route for a tapped row,
 * passing the major's id.
 */
package com.qualera.main.fragment.major;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualera.activity.R;
import com.qualera.http.api.bean.MajorListBean;

import java.util.List;

public class MajorAdapter extends BaseQuickAdapter<MajorListBean.MajorBean, BaseViewHolder> {
    public MajorAdapter(List<MajorListBean.MajorBean> data) {
        super(R.layout.major_item_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MajorListBean.MajorBean item) {
        helper.setText(R.id.majorTvName, item.getName());
        helper.setText(R.id.majorTvNameEn, item.getNameEn());
        // The listener is reattached on every bind, so a recycled row always navigates with the id
        // of the item it currently shows.
        helper.getView(R.id.majorRootLayout).setOnClickListener(v ->
                ARouter.getInstance().build("/major/majorIntroduction").withString("ID", item.get_id()).navigation());
    }
}
