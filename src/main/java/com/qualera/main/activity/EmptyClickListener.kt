/*
 * Shared singleton CommonDialog button listener whose onClick does nothing and returns Unit.
 */
package com.qualera.main.activity

import android.view.View
import com.qualera.baselibrary.view.dialog.CommonDialog
/**
 * 空实现的点击监听
 */
internal object EmptyClickListener : CommonDialog.OnButtonClickListener {
    override fun onClick(view: View) = Unit
}
