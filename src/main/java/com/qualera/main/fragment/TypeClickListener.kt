/*
 * Opens the shared filter popup with the ranking types when the type label is tapped. The bean's
 * list is given an "all" entry with code -1, unless some entry already has that code. Its names
 * then go to a FilterPopupAdapter of type 2 with a TypeSelectListener, and the popup drops below
 * the tapped view.
 */
package com.qualera.main.fragment

import android.view.View
import com.qualera.activity.R
import com.qualera.main.bean.CategoryRankFilterBean

internal class TypeClickListener(
        val fragment: CategoryRankFragment ,
        val bean: CategoryRankFilterBean)
    : View.OnClickListener {

    override fun onClick(v: View?) {
        if (bean.types == null) {
            return
        }
        val list: MutableList<String> = arrayListOf()
        val typeBean = CategoryRankFilterBean.TypesBean()
        typeBean.name = "全部排名"
        typeBean.code = -1
        var noAll = true
        bean.types!!.forEach {
            if (it.code == -1) {
                noAll = false
            }
        }
        // The entry is inserted into the bean's own list, so later taps don't insert it again.
        // Popup positions follow this order.
        if (noAll) {
            bean.types?.add(0 , typeBean)
        }

        bean.types!!.forEach { list.add(it.name) }
        fragment.filterPopup?.setAdapter(fragment.FilterPopupAdapter(list , 2))
        fragment.filterPopup?.setItemListener(TypeSelectListener(this))
        fragment.filterPopup?.showAsDropDown(v)
        fragment.typeText.setTextColor(fragment.resources.getColor(R.color.tag_color))
        fragment.transView.visibility = View.VISIBLE
    }

}
