/*
 * Switches a form to its editable step. On click, the three EditTexts are shown, the three
 * TextViews are removed from the layout, and the next-button label gets a fixed text.
 */
package com.qualera.main.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import kotlin.jvm.internal.Ref

internal class StepSwitchClickListener(
        private val editText1: Ref.ObjectRef<EditText>,
        private val editText2: Ref.ObjectRef<EditText>,
        private val editText3: Ref.ObjectRef<EditText>,
        private val textView1: Ref.ObjectRef<TextView>,
        private val textView2: Ref.ObjectRef<TextView>,
        private val textView3: Ref.ObjectRef<TextView>,
        private val nextTextView: Ref.ObjectRef<TextView>
) : View.OnClickListener {
    /**
     * Every Ref is dereferenced at click time, so all seven must be assigned before the listener
     * fires.
     */
    override fun onClick(v: View) {
        editText1.element.visibility = (View.VISIBLE)
        editText2.element.visibility = (View.VISIBLE)
        editText3.element.visibility = (View.VISIBLE)
        // GONE rather than INVISIBLE, so the text views no longer take up space.
        textView1.element.visibility = View.GONE
        textView2.element.visibility = View.GONE
        textView3.element.visibility = View.GONE
        nextTextView.element.text = ("下一步")
    }
}
