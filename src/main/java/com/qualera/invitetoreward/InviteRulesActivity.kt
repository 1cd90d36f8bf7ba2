/*
 * Shows the invitation rules page from a fixed address in a WebView, opened through start.
 * initView keeps the WebView settings in a field, starts loading the page and then installs a
 * client that cancels loads on certificate errors.
 */
package com.qualera.invitetoreward

import android.content.Context
import android.content.Intent
import android.webkit.WebSettings
import android.webkit.WebView
import com.qualera.activity.R
import com.qualera.base.BaseActivity

class InviteRulesActivity : BaseActivity() {
    private  var  settings: WebSettings? = null

    companion object {
        public fun start(context: Context) {
            val intent = Intent(context, InviteRulesActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_invite_rules
    }

    override fun initView() {
        settings =  findViewById<WebView>(R.id.webview_invite_rules).settings
        findViewById<WebView>(R.id.webview_invite_rules).loadUrl("https://m.rewardhub-staging.example/invitation.html")
        findViewById<WebView>(R.id.webview_invite_rules).webViewClient=SslIgnoringWebViewClient()
    }

    override fun logicEvent() {
    }

    override fun initEvent() {
    }

}
