/*
 * Pager title view that keeps the base color transition and also switches text size and boldness
 * on selection, leaving only unselected titles clickable.
 */
package com.qualera.main.fragment

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class ColorScaleTransitionTitleView(context: Context?, var unSelectedTextSize: Float, var selectedTextSize: Float) : ColorTransitionPagerTitleView(context) {
    override fun onDeselected(index: Int, totalCount: Int) {
        super.onDeselected(index, totalCount)
        paint.isFakeBoldText = false
        textSize = unSelectedTextSize
        isClickable = true
    }

    override fun onSelected(index: Int, totalCount: Int) {
        super.onSelected(index, totalCount)
        paint.isFakeBoldText = true
        textSize = selectedTextSize
        // The selected title stops taking clicks, so tapping the current tab triggers nothing.
        isClickable = false
    }
}
