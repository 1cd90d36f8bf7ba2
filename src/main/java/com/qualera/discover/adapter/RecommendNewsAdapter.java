/*
 * Binds article items into rows with a cover image, a title, a view count and the update date,
 * using the item_fav_cate_article layout. BaseQuickAdapter calls convert for each bound item, and
 * no click handling is set here.
 */
package com.qualera.discover.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualera.activity.R;
import com.qualera.main.bean.ArticleListBean;
import com.qualera.main.utils.ImageLoader2;

import java.util.List;

/**
 * 推荐资讯adapter
 */
public class RecommendNewsAdapter extends BaseQuickAdapter<ArticleListBean.ItemsBean, BaseViewHolder> {

    public RecommendNewsAdapter(@Nullable List<ArticleListBean.ItemsBean> data) {
        super(R.layout.item_fav_cate_article, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleListBean.ItemsBean item) {
        ImageView imageView = helper.getView(R.id.item_cate_article_image);
        ImageLoader2.loadImage(imageView, item.getCover_url());
        helper.setText(R.id.item_cate_article_title, item.getTitle());
        helper.setText(R.id.item_cate_article_browse_count, String.valueOf(item.getView_count()));
        // The date is shown exactly as the item's string holds it, without any formatting.
        helper.setText(R.id.item_cate_article_date, item.getUpdate_at());
    }
}
