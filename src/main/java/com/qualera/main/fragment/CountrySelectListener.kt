/*
 * Applies a country picked from the popup: it shows the entry's name, restores the label color,
 * and stores the entry's code and position in the fragment. Resetting page, loading and allLoaded
 * before requestRanks makes the response replace the list under a fresh adapter.
 */
package com.qualera.main.fragment

import com.qualera.activity.R
import com.qualera.view.filter.SpinnerAdapter

internal class CountrySelectListener(
        val clickListener: CountryClickListener)
    : SpinnerAdapter.ItemSelectedListener {

    override fun onItemSelected(position: Int) {
        clickListener.fragment.countryText.text = clickListener.bean.countries?.get(position)?.name
        clickListener.fragment.countryCode = clickListener.bean.countries?.get(position)!!.code
        clickListener.fragment.countryText.setTextColor(
                clickListener.fragment.resources.getColor(R.color.text_main))
        clickListener.fragment.countryIndex = position
        clickListener.fragment.page = 0
        clickListener.fragment.loading = false
        clickListener.fragment.allLoaded = false
        clickListener.fragment.requestRanks()
    }

}
