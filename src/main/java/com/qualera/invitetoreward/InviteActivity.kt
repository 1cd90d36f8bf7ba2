/*
 * Hosts the invite-for-reward page in a WebView and connects it to native screens. initEvent
 * configures the WebView and builds the share popup. It then installs a client that catches three
 * fixed app-scheme links and loads every other link itself. Finally it requests the promotion
 * summary, whose counts become query parameters of the page that is loaded. The URL handler, the
 * title bar's back icon and the hardware back key all share the share popup and the WebView
 * history, and the back paths go through handleBack.
 */
package com.qualera.invitetoreward

import android.app.AlertDialog
import android.content.DialogInterface
import android.net.http.SslError
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import app.http.callback.BaseCallback
import app.network.ApiClient
import com.alibaba.android.arouter.facade.annotation.Route
import com.qualera.activity.R
import com.qualera.base.BaseActivity
import com.qualera.base.NewBaseBean
import com.qualera.entity.ShareEntity
import com.qualera.invitetoreward.bean.InviteTotalBean
import com.qualera.util.AppUtils
import com.qualera.util.LogUtils
import com.qualera.util.UrlConfig
import com.qualera.view.TitleBar
import com.qualera.view.filter.SharePopupWindow
import okhttp3.Call

@Route(path = "/user/invite")
class InviteActivity : BaseActivity() {
    private lateinit var titleBar: TitleBar

    private var webView: WebView? = null
    /**
     * Promotion counts from the summary response. They stay 0 until it arrives and are only used
     * as query parameters of the page URL.
     */
    private var rewardedCount = 0
    private var inviteCount = 0
    private var waitAwardCount = 0
    /**
     * Created in setupSharePopup during initEvent. The URL handler and handleBack both read it, so
     * neither may run before initEvent has.
     */
    private lateinit var sharePopup: SharePopupWindow

    companion object {
        /**
         * These links are compared with the loaded URL by exact string equality and trigger native
         * actions instead of navigation.
         */
        private var jumpFromShareUrl = "myoffer://jump-from-share"
        private var viewAllUrl = "myoffer://view-all"
        private var jumpFromRecommendUrl = "myoffer://jump-from-recommend"
    }

    override fun layoutId(): Int {
        return R.layout.activity_invite
    }

    override fun initView() {
        mImmersionBar.titleBar(R.id.titlebar_invite).init()
        titleBar = findViewById<TitleBar>(R.id.titlebar_invite)
        webView = findViewById<WebView>(R.id.webview_invite)
    }

    private fun setupSharePopup() {
        sharePopup = SharePopupWindow(this, 4)
        val shareEntity = ShareEntity()
        shareEntity.shareTitle = "好运接力，好友邀你一起留学追梦"
        shareEntity.shareText = "注册即可获得1699元新人礼券"
        // The shared link points to a landing page that carries the saved account's id; with no
        // saved account the accountId parameter is left empty.
        if (AppUtils.getSavedAccount() != null) {
            shareEntity.imagePath = getHostUrl() + "/ad/landing/38.html?accountId=" + AppUtils.getSavedAccount()!!._id
        } else {
            shareEntity.imagePath = getHostUrl() + "/ad/landing/38.html?accountId="
        }
        sharePopup.setShareEntity(shareEntity)
    }

    override fun initEvent() {
        val webSettings = webView?.settings
        webSettings?.javaScriptEnabled = true
        webSettings?.javaScriptCanOpenWindowsAutomatically = true
        webSettings?.useWideViewPort = true
        // Must run before the WebView client below is installed, because that client's URL handler
        // uses sharePopup.
        setupSharePopup()
        val webViewSettings = webView?.settings
        WebView.setWebContentsDebuggingEnabled(false)
        webViewSettings?.javaScriptEnabled = true
        webViewSettings?.javaScriptCanOpenWindowsAutomatically = true


        webView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                val title = view?.title;
                // Shows the loaded page's title in the title bar each time a page finishes.
                titleBar.setTitle(title);
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // Cancelling stops loading any page whose certificate check fails instead of
                // proceeding.
                handler?.cancel()
            }

            // Every path returns true, so the WebView never navigates by itself; each URL is
            // either handled natively or loaded explicitly here.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url == jumpFromShareUrl) {
                    // The share link toggles the popup, so a second tap closes it.
                    if (sharePopup.isShowing) {
                        sharePopup.dismiss()
                    } else {
                        // Anchored to the bottom of the root layout, offset by half its width and
                        // no vertical offset.
                        sharePopup.showAtLocation(
                            findViewById<LinearLayout>(R.id.linearlayout_invite),
                            Gravity.BOTTOM,
                            findViewById<LinearLayout>(R.id.linearlayout_invite).width / 2,
                            0
                        )
                    }
                } else if (url == viewAllUrl) {
                    InviteRecordActivity.launch(getContext())
                } else if (url == jumpFromRecommendUrl) {
                    // The recommend link opens a second landing page in this WebView, with the
                    // saved account id appended or an empty accountId when no account is saved.
                    if (AppUtils.getSavedAccount() != null) {
                        webView?.loadUrl(getHostUrl() + "/ad/landing/381.html?accountId=" + AppUtils.getSavedAccount()!!._id)
                    } else {
                        webView?.loadUrl(getHostUrl() + "/ad/landing/381.html?accountId=")
                    }
                } else {
                    // Any other URL is loaded in place, and a null URL falls back to the fixed
                    // home address.
                    webView?.loadUrl(url ?: "https://www.rewardhub.example/")
                }
                return true;
            }
        }
        webView?.webChromeClient = object : WebChromeClient() {
            override fun onJsAlert(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                // Replaces the page's alert() with a native dialog.
                val b = AlertDialog.Builder(this@InviteActivity)
                b.setMessage(message).setTitle("提示")
                    .setPositiveButton("确定", object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            // Both the button and cancelling confirm the JsResult, so the page's
                            // alert call is released however the dialog closes.
                            result?.confirm()
                        }
                    })
                    .setOnCancelListener(object : DialogInterface.OnCancelListener {
                        override fun onCancel(dialog: DialogInterface?) {
                            result?.confirm()
                        }
                    })
                b.create().show()
                // True tells the WebView the alert was handled, so it shows no default dialog of
                // its own.
                return true
            }
        }

        findViewById<TitleBar>(R.id.titlebar_invite).setLeftImageClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                // The title bar's back icon follows the same order as the hardware back key.
                if (!handleBack()) {
                    finish()
                }
            }
        })

        ApiClient.getPromotionSummaryApi(object : BaseCallback() {
            override fun onResponse(call: Call?, response: String?) {
                super.onResponse(call, response)
                val newBaseBeann: NewBaseBean<InviteTotalBean> =
                    AppUtils.parseResponse(response, InviteTotalBean::class.java)
                // Example: rewarded 2, count 5, waitAward 1 and account id abc give
                // .../invitation-activity.html?rewarded=2&total=5&waitAward=1&accountId=abc, so
                // count is sent as total.
                rewardedCount = newBaseBeann.result.rewarded
                inviteCount = newBaseBeann.result.count
                waitAwardCount = newBaseBeann.result.waitAward

                // The invitation page is loaded only from this callback, so the WebView shows
                // nothing until the summary response arrives.
                if (AppUtils.getSavedAccount() != null) {
                    val url = getMobileBaseUrl() + "/invitation-activity.html?rewarded=" +
                            rewardedCount + "&total=" + inviteCount + "&waitAward=" + waitAwardCount + "&accountId=" + AppUtils.getSavedAccount()!!._id
                    LogUtils.logVerbose(url)
                    webView?.loadUrl(url)
                } else {
                    webView?.loadUrl(
                        getMobileBaseUrl() + "/invitation-activity.html?rewarded=" +
                                rewardedCount + "&total=" + inviteCount + "&waitAward=" + waitAwardCount + "&accountId="
                    )
                }
            }
        })
    }

    /**
     * Host for the landing pages comes from UrlConfig, while getMobileBaseUrl returns a fixed host
     * for the invitation page.
     */
    fun getHostUrl(): String {
        return UrlConfig.baseUrl()
    }

    override fun logicEvent() {
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // The cache is cleared and child views are removed before destroy. Setting the field
            // to null afterwards makes later null-safe calls on it do nothing.
            if (webView != null) {
                webView?.clearCache(true)
                webView?.removeAllViews()
                webView?.destroy()
                webView = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is always consumed here: handleBack gets the first chance, and the activity
        // finishes only when it declines.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!handleBack()) {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 处理返回键
     */
    fun handleBack(): Boolean {
        // Returns true when it used up the back action, first by closing an open share popup and
        // then by stepping back in the web history. False lets the caller finish the activity.
        if (sharePopup.isShowing) {
            sharePopup.dismiss()
            return true
        }
        if (findViewById<WebView>(R.id.webview_invite).canGoBack()) {
            findViewById<WebView>(R.id.webview_invite).goBack()
            return true
        }
        return false
    }

    fun getMobileBaseUrl(): String {
        return "https://m.rewardhub.example";
    }
}
