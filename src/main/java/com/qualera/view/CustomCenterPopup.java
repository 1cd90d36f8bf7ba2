/*
 * Shows a centered, size-capped popup with a heading in two text fields, a close button and a
 * ranked list of entries, and hands the id of a tapped entry to a caller-supplied listener. The
 * constructor keeps the heading texts and the entry list, and onCreate binds the views, fills them
 * and attaches the adapter. setCustomItemClickListener must be called before any row is tapped,
 * because the row handler calls the listener directly.
 */
package com.qualera.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.core.CenterPopupView;
import com.qualera.activity.R;
import com.qualera.util.DensityUtil;
import com.qualera.http.api.bean.UniMajorRankListBean;

import java.util.List;

public class CustomCenterPopup extends CenterPopupView {

    private List<UniMajorRankListBean.DocsBean> docs;
    @BindView(R.id.popup_uni_detail_major_list_name)
    TextView mPopupUniDetailMajorListName;
    @BindView(R.id.popup_uni_detail_major_list_name_en)
    TextView mPopupUniDetailMajorListNameEn;
    @BindView(R.id.popup_uni_detail_major_list_close)
    ImageView mPopupUniDetailMajorListClose;
    @BindView(R.id.popup_uni_detail_major_list)
    RecyclerView mPopupUniDetailMajorList;
    private ItemClickListener customItemClickListener;
    private String name;
    private String nameEn;

    public CustomCenterPopup(@NonNull Context context, String name, String nameEn, List<UniMajorRankListBean.DocsBean> docs) {
        super(context);
        this.docs = docs;
        this.name = name;
        this.nameEn = nameEn;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the height at 521 dp, converted to pixels for the current screen density.
        // getMaxWidth below caps the width the same way at 343 dp.
        return DensityUtil.dp2px(getContext(), 521f);
    }

    @Override
    protected int getMaxWidth() {
        return DensityUtil.dp2px(getContext(), 343f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_uni_detail_major_list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        mPopupUniDetailMajorListName.setText(name);
        mPopupUniDetailMajorListNameEn.setText(nameEn);
        mPopupUniDetailMajorListClose.setOnClickListener(v -> {
            dismiss();
        });
        BaseQuickAdapter<UniMajorRankListBean.DocsBean, BaseViewHolder> adapter = new BaseQuickAdapter<UniMajorRankListBean.DocsBean, BaseViewHolder>(R.layout.item_uni_detail_popup_major_list, docs) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, UniMajorRankListBean.DocsBean item) {
                // The rank is turned into text with String.valueOf before it is shown.
                helper.setText(R.id.item_popup_uni_major_rank, String.valueOf(item.getRank()));
                helper.setText(R.id.item_popup_uni_major_name, item.getName());
            }
        };
        mPopupUniDetailMajorList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // Looks up the entry at the tapped position in docs, the list passed to the
            // constructor, and passes its get_id() value rather than the position.
            customItemClickListener.onItemClick(baseQuickAdapter, view, docs.get(position).get_id());
        });
        mPopupUniDetailMajorList.setAdapter(adapter);
    }

    public ItemClickListener getCustomItemClickListener() {
        return customItemClickListener;
    }

    public void setCustomItemClickListener(ItemClickListener customItemClickListener) {
        this.customItemClickListener = customItemClickListener;
    }

    /**
     * The callback receives the adapter, the tapped row view and the entry's id string.
     */
    public interface ItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, String id);
    }
}
