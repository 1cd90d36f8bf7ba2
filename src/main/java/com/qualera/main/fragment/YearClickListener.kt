/*
 * Opens the shared filter popup with the years when the year label is tapped. The bean's list is
 * given an "all" entry with code -1, unless some entry already has that code. Its names then go to
 * a FilterPopupAdapter of type 3 with a YearSelectListener, and the popup drops below the tapped
 * view.
 */
package com.qualera.main.fragment

import android.view.View
import com.qualera.activity.R
import com.qualera.main.bean.CategoryRankFilterBean

internal class YearClickListener(
        val fragment: CategoryRankFragment ,
        val bean: CategoryRankFilterBean)
    : View.OnClickListener {

    override fun onClick(v: View?) {
        if (bean.years == null) {
            return
        }
        val list: MutableList<String> = arrayListOf()
        val yearBean = CategoryRankFilterBean.YearsBean()
        yearBean.name = "所有时间"
        yearBean.code = -1
        var noAll = true
        bean.years!!.forEach {
            if (it.code == -1) {
                noAll = false
            }
        }
        // The entry is inserted into the bean's own list, so later taps don't insert it again.
        // Popup positions follow this order.
        if (noAll) {
            bean.years?.add(0, yearBean)
        }

        bean.years!!.forEach { list.add(it.name) }
        fragment.filterPopup?.setAdapter(fragment.FilterPopupAdapter(list, 3))
        fragment.filterPopup?.setItemListener(YearSelectListener(this))
        fragment.filterPopup?.showAsDropDown(v)
        fragment.yearText.setTextColor(fragment.resources.getColor(R.color.tag_color))
        fragment.transView.visibility = View.VISIBLE
    }

}
