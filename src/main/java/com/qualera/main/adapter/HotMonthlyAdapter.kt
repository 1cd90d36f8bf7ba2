/*
 * Shows each monthly hot entry as a single image by loading its imgUrl into the row's image view.
 * No other field of the entry is bound, and this adapter sets no click handling.
 */
package com.qualera.main.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualera.activity.R
import com.qualera.http.api.bean.RecommendHotBean
import com.qualera.main.utils.ImageLoader2

/**
 * 月度适配器
 */
class HotMonthlyAdapter(
    data: MutableList<RecommendHotBean.MonthBean.DocsBean>?
) : BaseQuickAdapter<RecommendHotBean.MonthBean.DocsBean, BaseViewHolder>(R.layout.item_first_recommend_hot_monthly, data){

    override fun convert(holder: BaseViewHolder?, bean: RecommendHotBean.MonthBean.DocsBean?) {
        //月热图片
        val hotLogoFive = holder?.getView<ImageView>(R.id.item_hot_monthly_image)
        // A null bean passes a null URL to ImageLoader2.
        ImageLoader2.loadImage(hotLogoFive,bean?.imgUrl)
    }
}
