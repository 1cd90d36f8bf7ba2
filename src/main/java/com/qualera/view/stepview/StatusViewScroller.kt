/*
 * Horizontal scroll container that builds its own StatusView from the same attributes and adds it
 * as its child. The scroll methods ask that view for an item's x offset and move there, keeping
 * the current vertical scroll.
 */
package com.qualera.view.stepview

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

/**
 * 可以滚动的容器
 */

class StatusViewScroller @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : HorizontalScrollView(context, attrs, defStyleAttr) {

    var statusView: StatusView

    init {
        statusView = StatusView(context, attrs)
        addView(statusView)
    }

    fun scrollToPosition(position: Int)
    {
        val position = statusView.getItemX(position)
        scrollTo(position, scrollY)
    }

    fun smoothScrollToPosition(position: Int)
    {
        val position = statusView.getItemX(position)
        smoothScrollTo(position, scrollY)
    }
}
