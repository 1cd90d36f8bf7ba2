/*
 * Singleton CommonDialog button listener that ignores clicks; this variant accepts a null view.
 */
package com.qualera.main.activity

import android.view.View
import com.qualera.baselibrary.view.dialog.CommonDialog
// 空实现的点击监听
internal object NoOpClickListener : CommonDialog.OnButtonClickListener {
    override fun onClick(view: View?) {}
}
