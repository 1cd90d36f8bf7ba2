/*
 * Shows the toggle view only when the comment TextView has two or more lines. As a global layout
 * listener, it re-checks on every layout pass.
 */
package com.qualera.user.news

import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView

/**
 * 评论不足两行时隐藏展开/收起按钮
 */
class LineCountLayoutListener(private val commentView: TextView, private val toggleView: TextView) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Before layout, lineCount means nothing.
        if (commentView.layout != null) {
            var num = commentView.lineCount
            val tip = commentView.text
            if (num < 2) {
                toggleView.visibility = View.GONE
            } else {
                toggleView.visibility = View.VISIBLE
            }
        }
    }

}
