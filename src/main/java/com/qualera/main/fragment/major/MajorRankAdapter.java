/*
 * Binds university ranking entries to popup list rows. Ranks 1, 2 and 3 show a medal image in
 * place of the rank text, and every other rank shows its rank string. Each row also loads the
 * logo, sets the official name and shows the QS value, with "-" when it is null.
 */
package com.qualera.main.fragment.major;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualera.activity.R;
import com.qualera.http.api.bean.UniRankListBean;
import com.qualera.main.utils.ImageLoader2;

import java.util.List;

public class MajorRankAdapter extends BaseQuickAdapter<UniRankListBean.DocsBean, BaseViewHolder> {
    public MajorRankAdapter(@Nullable List<UniRankListBean.DocsBean> data) {
        super(R.layout.item_popup_major_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UniRankListBean.DocsBean item) {
        // Each case sets both the medal and the text visibility because rows are recycled. For
        // example, a row that last showed rank 2 and is reused for rank 7 must hide the medal and
        // show the text again.
        switch (item.getRank()) {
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

            // Covers every rank other than 1 to 3, including 0 and negative values.
            default:
                helper.getView(R.id.item_popup_first_major_rank_medal).setVisibility(View.GONE);
                helper.getView(R.id.item_popup_first_major_rank_text).setVisibility(View.VISIBLE);
                // The display comes from getRankStr, not the numeric rank used by the switch.
                helper.setText(R.id.item_popup_first_major_rank_text, item.getRankStr());
                break;
        }

        ImageLoader2.loadImage((ImageView) helper.getView(R.id.item_popup_first_major_rank_logo),
                item.getLogoUrl());

        helper.setText(R.id.item_popup_first_major_rank_name, item.getOfficialName());
        // Only null becomes "-"; an empty string is shown as is.
        helper.setText(R.id.item_popup_first_major_rank_qs, item.getQS() == null ? "-" : item.getQS());
    }
}
