/*
 * Runs when the popup closes. It toggles the soft keyboard once right away if the input manager is
 * active, and posts ToggleKeyboardRunnable on the EditText to toggle again 200 ms later. Last, it
 * passes the popup back to the activity.
 */
package com.qualera.main.activity

import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.PopupWindow
import com.qualera.util.LogUtils
import kotlin.jvm.internal.Ref

internal class PopupDismissListener(
    val activity: ShopConfirmActivity,
    val manager: InputMethodManager,
    val editText: EditText,
    private val popupRef: Ref.ObjectRef<PopupWindow>
) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        LogUtils.logDebugWithTag("", "isActive is ${manager.isActive}")
        // Although this is posted first, it runs after the immediate toggle below, once the 200 ms
        // delay has passed.
        editText.postDelayed(
            ToggleKeyboardRunnable(
                this
            ), 200L
        )
        if (manager.isActive) {
            manager.toggleSoftInput(0, 0)
        }
        // Hands the dismissed popup to updateWindowAlpha, which restores the window.
        activity.updateWindowAlpha(popupRef.element)
    }
}
