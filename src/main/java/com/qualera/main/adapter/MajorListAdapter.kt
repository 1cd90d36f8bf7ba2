/*
 * Renders each major as a row with its English and Chinese names. The row whose adapter position
 * equals the selection stored in HotCityUtils is highlighted. Because the selection lives outside
 * the adapter, the colours change only when rows are rebound after it changes.
 */
package com.qualera.main.adapter

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qualera.activity.R
import com.qualera.http.api.bean.MajorListBean
import com.qualera.main.utils.HotCityUtils

/**
 * 专业列表适配器
 */
class MajorListAdapter(
    data: MutableList<MajorListBean.MajorBean>
): BaseQuickAdapter<MajorListBean.MajorBean, BaseViewHolder>(R.layout.item_first_major_major_include, data) {
    override fun convert(holder: BaseViewHolder?, bean: MajorListBean.MajorBean?) {

        holder?.setText(R.id.item_fire_major_name_en,bean?.nameEn)
        holder?.setText(R.id.item_fire_major_name,bean?.name)

        // A stored position of -1 means nothing is selected. In that case neither branch runs, and
        // the container state and text colours stay as they were last bound.
        if (HotCityUtils.getSelectedPosition() != -1) {
            // 选中专业的位置
            val selectedPosition = HotCityUtils.getSelectedPosition()

            if (holder != null && selectedPosition == holder.adapterPosition) {
                val container = holder.getView<View>(R.id.first_major_container) as LinearLayout
                container.isSelected = true

                holder.setTextColor(
                    R.id.item_fire_major_name_en,Color.parseColor("#FFFFFF")
                )
                holder.setTextColor(
                    R.id.item_fire_major_name,Color.parseColor("#FFFFFF")
                )
            } else {
                // Every other row is explicitly cleared and given the accent colour, because a
                // recycled holder may still carry the selected styling from an earlier bind.
                val container = holder?.getView<LinearLayout>(R.id.first_major_container)
               container?.isSelected  = false
                holder?.setTextColor(
                    R.id.item_fire_major_name_en,Color.parseColor("#05CBF9")
                )
                holder?.setTextColor(
                    R.id.item_fire_major_name,Color.parseColor("#05CBF9")
                )
            }

        }

    }

}
