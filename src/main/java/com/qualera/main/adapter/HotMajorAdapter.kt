/*
 * Binds each hot-major entry to its row by loading the cover image and filling up to three
 * related-university slots with a logo, Chinese and English names, and a click handler. A click
 * logs a "home_major" analytics event labelled with the row's 1-based position, then routes to
 * "/uni/detail" with that university's id. Slots are filled in order, and binding stops at the
 * first missing entry, so a slot is set only when every earlier slot was filled.
 */
package com.qualera.main.adapter

import android.widget.ImageView
import android.widget.RelativeLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualera.activity.R
import com.qualera.http.api.bean.HotMajorListBean
import com.qualera.main.utils.ImageLoader2
import com.umeng.analytics.MobclickAgent

/**
 * 专业适配器
 */
class HotMajorAdapter(
    data: MutableList<HotMajorListBean.DocsBean>?

) : BaseQuickAdapter<HotMajorListBean.DocsBean, BaseViewHolder>(
    R.layout.item_first_recommend_hot_major,  data
) {


    /**
     * BaseQuickAdapter calls this for each row it binds. A null item, or a null or empty
     * university list, skips all three slots, so only the cover image load runs.
     */
    override fun convert(helper: BaseViewHolder?, item: HotMajorListBean.DocsBean?) {
        // The map is created once per bind and shared by this row's three listeners. Each click
        // overwrites its single "key" entry before the event is sent.
        val key = mutableMapOf<String, String>()
        //专业图
        ImageLoader2.loadImage(helper?.getView<ImageView>(R.id.item_hot_major_image), item?.coverImage)
        //相关高校
        if (item?.relatedUniversities != null) {
            //第一个学校
            if (!item.relatedUniversities?.isEmpty()!!) {
                //logo
                val leftLogo = helper?.getView<ImageView>(R.id.item_hot_major_uni_first_logo)
                ImageLoader2.loadImage(leftLogo, item.relatedUniversities?.get(0)?.logoUrl)
                //1
                helper?.setText(R.id.item_hot_major_uni_first_name, item.relatedUniversities?.get(0)?.officialName)
                helper?.setText(R.id.item_hot_major_uni_first_name_en, item.relatedUniversities?.get(0)?.officialNameEn)
                helper?.getView<RelativeLayout>(R.id.item_hot_major_uni_first)?.setOnClickListener {
                    // adapterPosition is read when the click happens, so the label follows the
                    // row's current position. For example, a row at position 2 logs "专业3".
                    key["key"] = "专业"+(helper.adapterPosition+1)
                    MobclickAgent.onEvent(mContext, "home_major", key)
                    // The university id comes from the list captured at bind time, so index 0 here
                    // is the first university.
                    ARouter.getInstance()
                        .build("/uni/detail")
                        .withString("uniId", item.relatedUniversities[0]._id)
                        .navigation()
                }
                //2
                if (item.relatedUniversities.size < 2) return
                // This is reached only when the list has at least two entries, so index 1 below is
                // in range.
                val twoLeftLogo = helper?.getView<ImageView>(R.id.item_hot_major_uni_second_logo)
                ImageLoader2.loadImage(twoLeftLogo, item.relatedUniversities?.get(1)?.logoUrl)
                helper?.setText(R.id.item_hot_major_uni_second_name, item.relatedUniversities?.get(1)?.officialName)
                helper?.setText(R.id.item_hot_major_uni_second_name_en, item.relatedUniversities?.get(1)?.officialNameEn)
                helper?.getView<RelativeLayout>(R.id.item_hot_major_uni_second)?.setOnClickListener {
                    key["key"] = "专业"+(helper.adapterPosition+1)
                    MobclickAgent.onEvent(mContext, "home_major", key)
                    ARouter.getInstance()
                        .build("/uni/detail")
                        .withString("uniId", item.relatedUniversities[1]._id)
                        .navigation()
                }
                //3
                if (item.relatedUniversities.size < 3) return
                // This is reached only with three or more entries. Entries past index 2 are never
                // displayed.
                val threeLeftLogo = helper?.getView<ImageView>(R.id.item_hot_major_uni_third_logo)
                ImageLoader2.loadImage(threeLeftLogo, item.relatedUniversities?.get(2)?.logoUrl)
                helper?.setText(R.id.item_hot_major_uni_third_name, item.relatedUniversities?.get(2)?.officialName)
                helper?.setText(R.id.item_hot_major_uni_third_name_en, item.relatedUniversities?.get(2)?.officialNameEn)
                helper?.getView<RelativeLayout>(R.id.item_hot_major_uni_third)?.setOnClickListener {
                    key["key"] = "专业"+(helper.adapterPosition+1)
                    MobclickAgent.onEvent(mContext, "home_major", key)
                    ARouter.getInstance()
                        .build("/uni/detail")
                        .withString("uniId", item.relatedUniversities[2]._id)
                        .navigation()
                }
            }
        }
    }

}
