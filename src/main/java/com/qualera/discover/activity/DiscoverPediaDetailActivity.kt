/*
 * Shows a study-abroad encyclopedia page in a WebView at route /discover/pedia/web, using the url
 * passed under "urlStr". initView finds the views, configures the WebView, and installs a progress
 * callback and the JsBridge. logicEvent then appends the stored apikey and loads the page. Page
 * scripts call back through the bridge to open the match screen or the home page, or to reach
 * caseQIYU. initView must run before logicEvent, because logicEvent uses the lateinit webView.
 */
package com.qualera.discover.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.qualera.activity.HomePageActivity
import com.qualera.activity.R
import com.qualera.activity.TransformSmartMatchActivity
import com.qualera.base.BaseActivity
import com.qualera.base.MyApplication
import com.qualera.util.AnimationUtil
import com.qualera.util.LogUtils
import com.qualera.util.PreferenceUtil
import com.qualera.view.TitleBar
import kotlin.jvm.JvmField

/**
 * 留学百科详情
 */
@Route(path = "/discover/pedia/web")
class DiscoverPediaDetailActivity : BaseActivity() {
    /**
     * Filled by the ARouter injector from the "urlStr" extra; JvmField exposes it as a plain
     * public field, so that injector can assign it directly.
     */
    @Autowired(name = "urlStr")
    @JvmField
    var url: String = ""

    private lateinit var titleBar: TitleBar
    private lateinit var webView:WebView
    private lateinit var progressBar:ProgressBar

    override fun layoutId(): Int {
        return R.layout.activity_discover_pedia_detail
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        titleBar = findViewById(R.id.titlebar_discover_pedia_detail)
        webView = findViewById(R.id.discover_pedia_detail_webview)
        progressBar = findViewById(R.id.discover_pedia_detail_progress)
        mImmersionBar.titleBar(titleBar).init()

        var webSettings = webView.settings
        webSettings.setJavaScriptEnabled(true)
        val bridge = JsBridge()
        // Page scripts reach the bridge as window.myoffer.handleAbroad and
        // window.myoffer.handleContact; only methods marked @JavascriptInterface are exposed to
        // them.
        webView.addJavascriptInterface(bridge, "myoffer")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }

        // This fixed user agent replaces the WebView default for every request the page makes.
        webView.settings.userAgentString =
            "Mozilla/5.0 (Linux; U; Android 4.4.2; en-us; SCH-I535 Build/KOT49H) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30"

        // Pins text scaling at 100 percent, so the system font-size setting does not enlarge page
        // text.
        webView.settings.textZoom = 100

        WebView.setWebContentsDebuggingEnabled(false)
        webSettings.setJavaScriptEnabled(true)
        webView.settings.mediaPlaybackRequiresUserGesture = false
        webView.settings.domStorageEnabled = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        // The application cache directory is used as the WebView app cache location.
        val appCacheDir = mContext.applicationContext.cacheDir
        val cacheDirPath = appCacheDir.absolutePath
        webView.settings.setAppCachePath(cacheDirPath)
        webView.settings.setAllowFileAccess(true)
        webView.settings.setAppCacheEnabled(true)
        webView.settings.setNeedInitialFocus(true)
        webView.webViewClient = PediaWebViewClient()
        webView.webChromeClient = object : WebChromeClient() {

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // At 100 the bar is hidden; any other value shows it and sets that value, e.g. 40
                // shows the bar filled to 40.
                if (newProgress == 100) {
                    progressBar.visibility = View.GONE//加载完网页进度条消失
                } else {
                    progressBar.visibility = View.VISIBLE
                    progressBar.progress = newProgress//开始加载
                }
                super.onProgressChanged(view, newProgress)
            }

        }

    }

    override fun logicEvent() {
        // Nothing is loaded when url is empty or only whitespace, so the WebView stays blank.
        if (!url.isBlank() && !url.isEmpty()){
            var tag = "DiscoverPedia"
            LogUtils.logDebugWithTag(tag, "url is $url")
            val apikey: String = PreferenceUtil.getInstance().getString("apikey")
            // The apikey is joined with '&', so the incoming url is expected to already carry a
            // query; e.g. .../item?id=7 becomes .../item?id=7&apikey= followed by the stored key.
            url = "$url&apikey=$apikey"
            webView.loadUrl(url)
        }
    }

    override fun initEvent() {
    }

    private class PediaWebViewClient : WebViewClient() {

    }

    /**
     * JS桥接类,用于网页执行相应操作
     */
    inner class JsBridge {
        /**
         * Called from page script; the argument s is not read.
         */
        @JavascriptInterface
        fun handleAbroad(s:String?) {
            val instance = MyApplication.getInstance()
            // Logged-in users go to the smart match screen, tagged as coming from 留学百科. Others are
            // sent to the home page with a slide-up animation, which needs mContext to be an
            // Activity.
            if (instance.isLogin) {
                val bundle = Bundle()
                bundle.putString("from","留学百科")
                intentBundleActivity(TransformSmartMatchActivity::class.java,bundle)
            } else {
                intentActivity(HomePageActivity::class.java, null)
                AnimationUtil.enterFromBottom(
                    mContext as Activity
                )
            }
        }

        @JavascriptInterface
        fun handleContact(s:String?) {
            // Hands fixed arguments to caseQIYU, including this screen's pedia detail path and
            // label; the script argument is ignored.
            caseQIYU(mContext, "示例机构","/discover/pedia/detail", "留学百科","")
        }
    }
}
