/*
 * Fills the item_fav_cate_article row for a favorited article with its cover, title, view count
 * and last update time. The adapter starts with no items until data is supplied.
 */
package com.qualera.favorite.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualera.activity.R;
import com.qualera.http.api.bean.ArticleListBean;
import com.qualera.main.utils.ImageLoader2;
import com.qualera.util.AppUtils;

public class FavCateArticleAdapter extends BaseQuickAdapter<ArticleListBean.DocsBean, BaseViewHolder> {

    public FavCateArticleAdapter() {
        super(R.layout.item_fav_cate_article, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ArticleListBean.DocsBean bean) {
        //封面
        ImageView imgArticleCover = baseViewHolder.getView(R.id.item_cate_article_image);
        ImageLoader2.loadImage(imgArticleCover, bean.getCover_url());
        //标题
        baseViewHolder.setText(R.id.item_cate_article_title, bean.getTitle());
        //浏览数
        baseViewHolder.setText(R.id.item_cate_article_browse_count, String.valueOf(bean.getView_count()));
        //更新时间
        String timeStr = AppUtils.formatUtcDate(bean.getUpdate_at(), false);
        // timeStr is the raw update timestamp passed through AppUtils.formatUtcDate with false as
        // its second argument; only the formatted string reaches the view.
        baseViewHolder.setText(R.id.item_cate_article_date, timeStr);
    }
}
