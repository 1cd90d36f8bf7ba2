/*
 * Shows article search results in the same item_fav_cate_article row as the favorites article
 * list, binding cover, title, view count and update time. Unlike FavCateArticleAdapter, this
 * adapter puts the update time into the date view exactly as getUpdate_at returns it, without
 * formatUtcDate.
 */
package com.qualera.fragment;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualera.activity.R;
import com.qualera.http.api.bean.SearchArticleBean;
import com.qualera.main.utils.ImageLoader2;

public class SearchArticleAdapter extends BaseQuickAdapter<SearchArticleBean.ItemsBean, BaseViewHolder> {

    public SearchArticleAdapter() {
        super(R.layout.item_fav_cate_article, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SearchArticleBean.ItemsBean bean) {
        //封面
        ImageView imgArticleCover = baseViewHolder.getView(R.id.item_cate_article_image);
        ImageLoader2.loadImage(imgArticleCover, bean.getCover_url());
        //标题
        baseViewHolder.setText(R.id.item_cate_article_title, bean.getTitle());
        //浏览数
        baseViewHolder.setText(R.id.item_cate_article_browse_count, String.valueOf(bean.getView_count()));
        //更新时间
        baseViewHolder.setText(R.id.item_cate_article_date, bean.getUpdate_at());
    }
}
