/*
 * Fills one row of a ranked grid of university offers: the row's position picks the medal icons,
 * and each of the row's three slots shows one offer's logo, official names and admission count.
 * BaseQuickAdapter calls convert as each row is bound and passes that row's sub-list, and slot n
 * always reads index n of it. Tapping a slot records an analytics event and navigates through
 * ARouter to the university detail route, passing that offer's university id.
 */
package com.qualera.main.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualera.activity.R
import com.qualera.http.api.bean.CaseOfferListBean
import com.qualera.main.utils.ImageLoader2
import com.umeng.analytics.MobclickAgent

/**
 * Each row holds up to three offers, one per slot. The last row can hold fewer, and a slot
 * without an offer is hidden.
 */
class CaseOfferListAdapter(data: MutableList<MutableList<CaseOfferListBean.CaseOfferBean>>) : BaseQuickAdapter<List<CaseOfferListBean.CaseOfferBean>, BaseViewHolder>(R.layout.item_first_case_offer_list, data) {
    /**
     * Both arguments are nullable here, and every access to helper goes through a safe call or a
     * null check.
     */
    override fun convert(helper: BaseViewHolder?, item: List<CaseOfferListBean.CaseOfferBean>?) {
        // The first row loads the first to third medal drawables, every other row the fourth to
        // sixth, so a recycled row never keeps the medals of the row it showed before.
        if (helper != null && helper.adapterPosition ==0 ){
            helper.getView<ImageView>(R.id.item_first_case_first_medal).visibility= View.VISIBLE
            helper.getView<ImageView>(R.id.item_first_case_second_medal).visibility= View.VISIBLE
            helper.getView<ImageView>(R.id.item_first_case_third_medal).visibility= View.VISIBLE
            ImageLoader2.loadImage(helper.getView<ImageView>(R.id.item_first_case_first_medal), R.drawable.icon_first_major_medal_first)
            ImageLoader2.loadImage(helper.getView<ImageView>(R.id.item_first_case_second_medal), R.drawable.icon_first_major_medal_second)
            ImageLoader2.loadImage(helper.getView<ImageView>(R.id.item_first_case_third_medal), R.drawable.icon_first_major_medal_third)
        }else{
            ImageLoader2.loadImage(helper?.getView<ImageView>(R.id.item_first_case_first_medal), R.drawable.icon_medal_four)
            ImageLoader2.loadImage(helper?.getView<ImageView>(R.id.item_first_case_second_medal), R.drawable.icon_medal_five)
            ImageLoader2.loadImage(helper?.getView<ImageView>(R.id.item_first_case_third_medal), R.drawable.icon_medal_six)
        }

        // Slot one reads index 0 with get, not getOrNull, so every row is expected to hold at
        // least one offer.
        ImageLoader2.loadImage(helper?.getView<ImageView>(R.id.item_first_case_offer_first_logo), item?.get(0)?.university?.logoUrl)
        helper?.setText(R.id.item_first_case_offer_first_name, item?.get(0)?.university?.officialName)
                ?.setText(R.id.item_first_case_offer_first_name_en, item?.get(0)?.university?.officialNameEn)
                ?.setText(R.id.item_first_case_offer_first_count, item?.get(0)?.admissionCount.toString())

        // The listener captures this bind's item list, and binding a recycled row sets a new
        // listener in place of the old one, so a tap uses the offers now shown.
        helper?.getView<RelativeLayout>(R.id.item_first_case_offer_first)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // All three slots log the same event name and key, so this event does not tell the
                // slots apart.
                MobclickAgent. onEvent(mContext, "case_Library", mapOf("key" to "录取战绩"))
                // The university _id travels under the extra name "uniId", which the detail route
                // must read under that same name.
                ARouter.getInstance().build("/uni/detail").withString("uniId",item?.get(0)?.university?._id).navigation()
            }
        })

        // Example: a last row of two offers has size 2, so this shows slot two (2 > 1) and the
        // check for slot three hides it (2 > 2 is false). INVISIBLE rather than GONE keeps a
        // hidden slot's space, so the other slots stay in their columns.
        helper?.getView<RelativeLayout>(R.id.item_first_case_offer_second)?.visibility = if ((item?.size ?: 0) > 1) View.VISIBLE else View.INVISIBLE
        // getOrNull gives null past the end of the row, so this binding runs without throwing even
        // for a hidden slot.
        ImageLoader2.loadImage(helper?.getView<ImageView>(R.id.item_first_case_offer_second_logo), item?.getOrNull(1)?.university?.logoUrl)
        helper?.setText(R.id.item_first_case_offer_second_name, item?.getOrNull(1)?.university?.officialName)
                ?.setText(R.id.item_first_case_offer_second_name_en, item?.getOrNull(1)?.university?.officialNameEn)
                ?.setText(R.id.item_first_case_offer_second_count, item?.getOrNull(1)?.admissionCount.toString())
        helper?.getView<RelativeLayout>(R.id.item_first_case_offer_second)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                MobclickAgent. onEvent(mContext, "case_Library", mapOf("key" to "录取战绩"))
                // Unlike the binding above, the tap uses get(1) and relies on the slot being
                // hidden when the row has fewer than two offers.
                ARouter.getInstance().build("/uni/detail").withString("uniId",item?.get(1)?.university?._id).navigation()
            }
        })
        helper?.getView<RelativeLayout>(R.id.item_first_case_offer_third)?.visibility = if ((item?.size ?: 0) > 2) View.VISIBLE else View.INVISIBLE
        ImageLoader2.loadImage(helper?.getView<ImageView>(R.id.item_first_case_offer_third_logo), item?.getOrNull(2)?.university?.logoUrl)
        helper?.setText(R.id.item_first_case_offer_third_name, item?.getOrNull(2)?.university?.officialName)
                ?.setText(R.id.item_first_case_offer_third_name_en, item?.getOrNull(2)?.university?.officialNameEn)
                ?.setText(R.id.item_first_case_offer_third_count, item?.getOrNull(2)?.admissionCount.toString())
        helper?.getView<RelativeLayout>(R.id.item_first_case_offer_third)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                MobclickAgent. onEvent(mContext, "case_Library", mapOf("key" to "录取战绩"))
                // Same as slot two: get(2) relies on the slot being hidden for rows shorter than
                // three.
                ARouter.getInstance().build("/uni/detail").withString("uniId",item?.get(2)?.university?._id).navigation()
            }
        })
    }
}
