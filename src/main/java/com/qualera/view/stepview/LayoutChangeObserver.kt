package com.qualera.view.stepview

import androidx.core.view.ViewCompat
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class LayoutChangeObserver constructor(initialValue: Any, private val view: StatusView) : ObservableProperty<Any>(initialValue) {

    override fun afterChange(p: KProperty<*>, oldValue: Any, newValue: Any)
    {
        // Both values must be Int. Any other type throws ClassCastException here.
        val newValueInt = newValue as Int
        val oldValueInt = oldValue as Int

        // Before the view's first layout, only the stored value changes; nothing is redrawn.
        if (ViewCompat.isLaidOut(view)) {
            view.onPropChanged()
            val oldMatches = view.checkMode(oldValueInt, StatusView.MODE_LABEL)
            val newMatches = view.checkMode(newValueInt, StatusView.MODE_LABEL)
            // True only when checkMode(value, MODE_LABEL) differs between the old and new values.
            // Only then is a full layout requested instead of a redraw.
            val isLayoutChange =
                (oldMatches && !newMatches)
                || (!oldMatches && newMatches)
            if (isLayoutChange) {
                // 模式切换时需要重新布局
                view.requestLayout()
            } else {
                // 模式未切换时只需重绘
                view.prepareRedraw()
                view.invalidate()
            }
        }
    }
}
