/*
 * Toggles the soft keyboard using the dismiss listener's manager and the EditText's window token,
 * which is read when the delayed run executes.
 */
package com.qualera.main.activity

internal class ToggleKeyboardRunnable(private val listener: PopupDismissListener) : Runnable {
    override fun run() {
        listener.manager.toggleSoftInputFromWindow(
            listener.editText.windowToken,
            0, 0
        )
    }
}
