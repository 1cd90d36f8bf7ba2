/*
 * Shows a web page in a WebView, with a title bar whose back icon closes the screen and a progress
 * bar that tracks loading. initView configures the title bar, the WebView settings, the myoffer
 * JavaScript bridge and the progress callback. logicEvent then loads url, which is injected from
 * the urlStr extra, and does nothing when it is null or empty. A page script that calls
 * myoffer.goLists closes the activity.
 */
package com.qualera.process;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.qualera.activity.R;
import com.qualera.base.BaseActivity;
import com.qualera.util.LogUtils;
import com.qualera.view.TitleBar;

@Route(path = "/process/info/collect")
@SuppressLint("SetJavaScriptEnabled")
public class ProcessInfoCollectActivity extends BaseActivity {

    /**
     * Set by ProcessInfoCollectActivity$$ARouter$$Autowired from the urlStr intent extra.
     */
    @Autowired(name = "urlStr")
    String url;

    @BindView(R.id.titlebar_discover_pedia_detail)
    TitleBar mTitlebarDiscoverPediaDetail;
    @BindView(R.id.discover_pedia_detail_webview)
    WebView mDiscoverPediaDetailWebview;
    @BindView(R.id.discover_pedia_detail_progress)
    ProgressBar mDiscoverPediaDetailProgress;


    @Override
    protected void initEvent() {

    }

    @Override
    protected int layoutId() {
        return R.layout.activity_discover_pedia_detail;
    }

    @Override
    protected void initView() {
        mTitlebarDiscoverPediaDetail.setTitle("");
        mImmersionBar.titleBar(mTitlebarDiscoverPediaDetail).init();
        mTitlebarDiscoverPediaDetail.setLeftImageClickListener(v -> finish());

        mDiscoverPediaDetailWebview.getSettings().setJavaScriptEnabled(true);
        JsInterface jsInterface = new JsInterface();
        // Page scripts reach JsInterface under the name myoffer.
        mDiscoverPediaDetailWebview.addJavascriptInterface(jsInterface, "myoffer");
        // Text zoom 100 keeps page text at its authored size whatever the system font scale.
        mDiscoverPediaDetailWebview.getSettings().setTextZoom(100);
        WebView.setWebContentsDebuggingEnabled(false);

        mDiscoverPediaDetailWebview.getSettings().setMediaPlaybackRequiresUserGesture(false);

        mDiscoverPediaDetailWebview.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 on, http resources are blocked inside https pages.
            mDiscoverPediaDetailWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        String appCachePath = mContext.getApplicationContext().getCacheDir().getAbsolutePath(); // 缓存
        mDiscoverPediaDetailWebview.getSettings().setAppCachePath(appCachePath);
        mDiscoverPediaDetailWebview.getSettings().setAllowFileAccess(true);
        mDiscoverPediaDetailWebview.getSettings().setAppCacheEnabled(true);
        mDiscoverPediaDetailWebview.getSettings().setNeedInitialFocus(true);

        // An empty WebViewClient keeps link navigation inside this WebView instead of handing it
        // to another app.
        mDiscoverPediaDetailWebview.setWebViewClient(new WebViewClient() {
        });


        mDiscoverPediaDetailWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100 and otherwise shows the current percentage.
                if (newProgress == 100) {
                    mDiscoverPediaDetailProgress.setVisibility(View.GONE);
                } else {
                    mDiscoverPediaDetailProgress.setVisibility(View.VISIBLE);
                    mDiscoverPediaDetailProgress.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    protected void logicEvent() {
        if (url == null || url.isEmpty()) {
            return;
        }
        LogUtils.logDebugWithTag("ProcessInfo","url is " + url);
        mDiscoverPediaDetailWebview.loadUrl(url);
    }

    public class JsInterface {
        @JavascriptInterface
        public void goLists(String kind) {
            finish();
        }
    }

}
