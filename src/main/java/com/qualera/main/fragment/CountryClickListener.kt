/*
 * Opens the shared filter popup with the country list when the country label is tapped. The bean's
 * list is given an "all" entry with code -1, unless some entry already has that code. Its names
 * then go to a FilterPopupAdapter of type 1 with a CountrySelectListener, and the popup drops
 * below the tapped view.
 */
package com.qualera.main.fragment

import android.view.View
import com.qualera.activity.R
import com.qualera.main.bean.CategoryRankFilterBean

internal class CountryClickListener(
        val fragment: CategoryRankFragment ,
        val bean: CategoryRankFilterBean)
    : View.OnClickListener {

    override fun onClick(v: View?) {
        if (bean.countries == null) {
            return
        }
        val list: MutableList<String> = arrayListOf()
        val countryBean = CategoryRankFilterBean.CountriesBean()
        countryBean.name = "全部国家"
        countryBean.code = -1
        var noAll = true
        bean.countries!!.forEach {
            if (it.code == -1) {
                noAll = false
            }
        }
        // The entry is inserted into the bean's own list, so later taps find code -1 and don't
        // insert it again. Popup positions follow this list's order.
        if (noAll) {
            bean.countries?.add(0 , countryBean)
        }

        bean.countries!!.forEach { list.add(it.name) }
        fragment.filterPopup?.setAdapter(fragment.FilterPopupAdapter(list, 1))
        fragment.filterPopup?.setItemListener(CountrySelectListener(this))
        fragment.filterPopup?.showAsDropDown(v)
        fragment.countryText.setTextColor(fragment.resources.getColor(R.color.tag_color))
        fragment.transView.visibility = View.VISIBLE
    }

}
