package com.qualera.util

import android.content.Context

/**
 * Hands a link clicked inside a web page to the app's site-URL router; true when a native page
 * took it, false when the web view should load it itself.
 */
object UrlJumpHelper {
    fun handle(context: Context, url: String): Boolean {
        return UrlRouter.route(context, url)
    }
}
