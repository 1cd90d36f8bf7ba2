/*
 * Applies a ranking type picked from the popup: it shows the entry's name, restores the label
 * color, and stores the entry's code and position in the fragment. Resetting page, loading and
 * allLoaded before requestRanks makes the response replace the list under a fresh adapter.
 */
package com.qualera.main.fragment

import com.qualera.activity.R
import com.qualera.view.filter.SpinnerAdapter

internal class TypeSelectListener(
        val clickListener: TypeClickListener)
    : SpinnerAdapter.ItemSelectedListener {
    override fun onItemSelected(position: Int) {
        clickListener.fragment.typeText.text = clickListener.bean.types?.get(position)?.name
        clickListener.fragment.typeCode = clickListener.bean.types?.get(position)!!.code
        clickListener.fragment.typeText.setTextColor(
                clickListener.fragment.resources.getColor(R.color.text_main))
        clickListener.fragment.typeIndex = position
        clickListener.fragment.page = 0
        clickListener.fragment.loading = false
        clickListener.fragment.allLoaded = false
        clickListener.fragment.requestRanks()
    }

}
