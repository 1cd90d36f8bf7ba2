/*
 * Binds one hot-city tile: the item's country code picks a string array of drawable names, the
 * tile's adapter position picks one name from it, and that name is resolved to a drawable in the
 * app package. A tile whose position equals the one HotCityUtils reports as selected shows its
 * background container, and every other tile hides it.
 */
package com.qualera.main.adapter

import android.view.View
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualera.activity.R
import com.qualera.main.fragment.LocationInfo
import com.qualera.main.utils.HotCityUtils

class HotCityListAdapter(data: MutableList<LocationInfo>) : BaseQuickAdapter<LocationInfo, BaseViewHolder>(R.layout.item_first_uni_hot_city, data) {
    override fun convert(helper: BaseViewHolder?, item: LocationInfo) {
        // Any code other than the five listed falls back to the UK array.
        val citys: Array<out String> = when(item.countryCode){
            "AU"->mContext.resources.getStringArray(R.array.au_city_pics)
            "HK"->mContext.resources.getStringArray(R.array.hk_city_pics)
            "UK"->mContext.resources.getStringArray(R.array.uk_city_pics)
            "NZL"->mContext.resources.getStringArray(R.array.nzl_city_pics)
            "SGP"->mContext.resources.getStringArray(R.array.sgp_city_pics)
            else -> mContext.resources.getStringArray(R.array.uk_city_pics)
        }
        // Example: countryCode "HK" at position 2 shows the drawable named by the third entry of
        // hk_city_pics. The position must be below the array's length or the index throws, and
        // getIdentifier returns 0 when no drawable has that name.
        helper?.setImageResource(R.id.item_hot_city_image,mContext.resources.getIdentifier(citys[helper.adapterPosition],"drawable","com.qualera.activity"))
        if (helper != null && helper.adapterPosition == HotCityUtils.getSelectedPosition()) {
            helper.getView<RelativeLayout>(R.id.item_hot_city_bg_container).visibility = View.VISIBLE
        } else {
            // GONE on each unselected tile clears a highlight that a recycled view may still carry
            // from its earlier position.
            helper?.getView<RelativeLayout>(R.id.item_hot_city_bg_container)?.visibility = View.GONE
        }
    }

}
