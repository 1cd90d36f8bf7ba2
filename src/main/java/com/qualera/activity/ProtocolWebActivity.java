/*
 * Shows a web page in a WebView under a title bar with an empty title and a back arrow that
 * finishes the activity. The address comes from the "params" intent extra, with a fixed default
 * used when the extra is absent or empty.
 */
package com.qualera.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qualera.base.BaseActivity;
import com.qualera.view.TitleBar;

public class ProtocolWebActivity extends BaseActivity {
    @Override
    protected void initView() {
        // 初始化沉浸式
        mImmersionBar.titleBar(R.id.titlebar_contract_sign).init();

        //控件实例化
        TitleBar mTitleBar = (TitleBar) this.findViewById(R.id.titlebar_contract_sign);
        mTitleBar.setTitle("");
        mTitleBar.setLeftImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProtocolWebActivity.this.finish();
            }
        });
        String targetUrl = getIntent().getStringExtra("params");
        if(targetUrl==null || targetUrl.length()==0)
            targetUrl = "https://www.homepage.example/";
        WebView mWebView = (WebView) this.findViewById(R.id.webview_contract_sign);
        WebSettings mWebSettings = mWebView.getSettings();
        // JavaScript, DOM storage and script-opened windows are enabled for the page. Debugging of
        // WebView contents is switched off for the whole process, because
        // setWebContentsDebuggingEnabled is static.
        mWebSettings.setJavaScriptEnabled(true); //支持JavaScript
        mWebSettings.setDomStorageEnabled(true);
        WebView.setWebContentsDebuggingEnabled(false);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, HTTP resources inside an HTTPS page are never loaded.
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        mWebView.loadUrl(targetUrl);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void logicEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_contract_sign;
    }
}
