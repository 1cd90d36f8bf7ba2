/*
 * On click, hides the soft keyboard using the EditText's window token and then dismisses the popup
 * held in the Ref.
 */
package com.qualera.main.activity

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.PopupWindow
import kotlin.jvm.internal.Ref

internal class HideKeyboardDismissClickListener(
    private val manager: InputMethodManager,
    private val editText: EditText,
    private val popupRef: Ref.ObjectRef<PopupWindow>
) :
    View.OnClickListener {
    /**
     * The hide flag 0 passes no options. The popup Ref must be assigned before any click arrives.
     */
    override fun onClick(v: View) {
        val token = editText.windowToken
        // 关闭键盘
        manager.hideSoftInputFromWindow(token, 0)
        popupRef.element.dismiss()
    }
}
