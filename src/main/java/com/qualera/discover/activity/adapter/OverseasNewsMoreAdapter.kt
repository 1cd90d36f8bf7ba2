/*
 * Binds article list items to rows that show the title, view count, update time and cover image.
 * Each row opens the article detail route, passing the item's _id as "params".
 */
package com.qualera.discover.activity.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualera.activity.R
import com.qualera.main.bean.ArticleListBean
import com.qualera.main.utils.ImageLoader2

class OverseasNewsMoreAdapter(data: MutableList<ArticleListBean.ItemsBean>?,
                              private val context:Context
): BaseQuickAdapter<ArticleListBean.ItemsBean, BaseViewHolder>(R.layout.overseas_news_more_item, data) {
    override fun convert(holder: BaseViewHolder?, bean: ArticleListBean.ItemsBean?) {
        holder?.setText(R.id.OverseasNewsMoreTvTitle, bean?.title)
        // view_count is set only when bean is non-null; otherwise the row keeps whatever count the
        // recycled view last showed.
        if (bean != null) holder?.setText(R.id.OverseasNewsMoreTvCount, bean.view_count.toString())
        holder?.setText(R.id.OverseasNewsMoreTvUpdateAt, bean?.update_at)
        val textView = holder?.getView<ImageView>(R.id.OverseasNewsMoreTvImage)
        // The listener is replaced on each bind, so the captured bean is always the item currently
        // shown in that row.
        holder?.getView<View>(R.id.OverseasNewsMoreTvLayout)?.setOnClickListener(View.OnClickListener {
            ARouter.getInstance().build("/article/detail").withString("params", bean?._id).navigation()
        })
        ImageLoader2.loadImage(textView, bean?.cover_url)
    }
}
