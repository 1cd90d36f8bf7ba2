/*
 * Binds ranking rows for a popup list through BaseQuickAdapter. Each row shows a medal image for
 * ranks 1 to 3 and the rank text for any other rank, plus the logo, official name and QS value.
 */
package com.qualera.main.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualera.activity.R;
import com.qualera.http.api.bean.UniRankListBean;
import com.qualera.main.utils.ImageLoader2;

import java.util.List;

public class MajorRankListAdapter extends BaseQuickAdapter<UniRankListBean.DocsBean, BaseViewHolder> {
    /**
     * The row layout is fixed here, and the list may be null as annotated.
     */
    public MajorRankListAdapter(@Nullable List<UniRankListBean.DocsBean> data) {
        super(R.layout.item_popup_major_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UniRankListBean.DocsBean item) {
        int rank = item.getRank();
        // 1-3显示勋章图标，其余显示排名文字
        switch (rank) {
            // Every branch sets the visibility of both the medal and the text because rows are
            // reused. A medal row bound after a text row must hide the text again. For example,
            // rank 2 shows the second medal and hides the text.
            case 1:
                helper.setImageResource(R.id.item_popup_first_major_rank_medal, R.drawable.icon_first_major_medal_first);
                helper.getView(R.id.item_popup_first_major_rank_medal).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_popup_first_major_rank_text).setVisibility(View.GONE);
                break;
            case 2:
                helper.setImageResource(R.id.item_popup_first_major_rank_medal, R.drawable.icon_first_major_medal_second);
                helper.getView(R.id.item_popup_first_major_rank_medal).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_popup_first_major_rank_text).setVisibility(View.GONE);
                break;
            case 3:
                helper.setImageResource(R.id.item_popup_first_major_rank_medal, R.drawable.icon_first_major_medal_third);
                helper.getView(R.id.item_popup_first_major_rank_medal).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_popup_first_major_rank_text).setVisibility(View.GONE);
                break;
            // Any rank outside 1 to 3, such as 4, 0 or a negative value, lands here and shows
            // getRankStr rather than the number itself.
            default:
                helper.getView(R.id.item_popup_first_major_rank_medal).setVisibility(View.GONE);
                helper.getView(R.id.item_popup_first_major_rank_text).setVisibility(View.VISIBLE);
                helper.setText(R.id.item_popup_first_major_rank_text, item.getRankStr());
                break;
        }

        // ImageLoader2 loads the logo URL into the logo view.
        ImageLoader2.loadImage((ImageView) helper.getView(R.id.item_popup_first_major_rank_logo), item.getLogoUrl());
        helper.setText(R.id.item_popup_first_major_rank_name, item.getOfficialName());
        // A missing QS value shows "-" instead of empty text.
        helper.setText(R.id.item_popup_first_major_rank_qs, item.getQS() == null ? "-" : item.getQS());
    }
}
