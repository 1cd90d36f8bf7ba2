/*
 * Bottom popup for posting a question. Once it is created, it finds the input and the button in
 * its layout, sets a hint, and limits the input to 50 characters.
 */
package com.qualera.discover

import android.annotation.SuppressLint
import android.content.Context
import android.text.InputFilter
import android.widget.Button
import com.lxj.xpopup.core.BottomPopupView
import com.qualera.activity.R
import com.qualera.view.ClearEditText

@SuppressLint("ViewConstructor")
class PostQuestionPopup(context: Context) : BottomPopupView(context) {
    private lateinit var postEdit:ClearEditText
    private lateinit var postButton:Button
    override fun getImplLayoutId(): Int {
        return R.layout.popup_forum_question_post
    }

    override fun onCreate() {
        super.onCreate()
        // The fields are lateinit and assigned only here, after super.onCreate(). Touching them before
        // E() has run throws.
        postEdit=findViewById(R.id.forum_question_post_edit)
        postEdit.hint="写下你的问题，将会有专业老师为你解答（最多50字）"
        // The length filter keeps typed or pasted text to at most 50 characters, which matches the
        // limit given in the hint.
        postEdit.filters=arrayOf<InputFilter>(InputFilter.LengthFilter(50))
        postButton=findViewById(R.id.forum_question_post_btn)
    }

}
