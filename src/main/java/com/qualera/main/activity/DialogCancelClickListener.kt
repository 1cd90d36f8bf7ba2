/*
 * Cancels the dialog held in the Ref. The Ref is read at click time, and a null or hidden dialog
 * is left alone.
 */
package com.qualera.main.activity

import android.app.Dialog
import android.view.View
import kotlin.jvm.internal.Ref

internal class DialogCancelClickListener(
    private val dialogRef: Ref.ObjectRef<Dialog>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val dialog = dialogRef.element
        if (dialog != null && dialog.isShowing) dialogRef.element.cancel()
    }
}
