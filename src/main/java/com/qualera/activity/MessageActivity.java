/*
 * Shows a message page in a WebView and lets that page's scripts start native screens. initView
 * builds the address from the "params" extra through UrlConfig, sends it with apikey and language
 * headers, records its host, and shows a progress dialog until loading ends or fails. Page scripts
 * reach JsBridge as "app"; each call moves to the UI thread and proceeds only while the WebView's
 * current URL has the recorded host. Closing through the title arrow or the back key returns to
 * MainActivity, starting it when it is not active.
 */
package com.qualera.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.qualera.base.BaseActivity;
import com.qualera.base.MyApplication;
import com.qualera.jpush.JPushJumpHelper;
import com.qualera.main.activity.MainActivity;
import com.qualera.main.activity.ZoHoNotifyDetailActivity;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtils;
import com.qualera.util.LogUtils;
import com.qualera.util.PreferenceUtil;
import com.qualera.util.UrlConfig;
import com.qualera.view.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/user/messageDetail")
public class MessageActivity extends BaseActivity {
    public static final String MESSAGE_KEY = "message";

    private TitleBar titleBar;

    private WebView webView;
    private String pageUrl;
    /**
     * Host of the first loaded URL; isPageOrigin compares the current page against it.
     */
    private String pageHost;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        mImmersionBar.titleBar(R.id.titlebar_message_activity).init();
        titleBar = (TitleBar) findViewById(R.id.titlebar_message_activity);

        titleBar.setLeftImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When MainActivity is not active it is started before this screen finishes, so
                // leaving always lands on the main screen.
                if (MainActivity.active) {
                    closeActivity();
                } else {
                    MainActivity.start(getContext());
                    finish();
                }
            }
        });


        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts see this object as "app" and can call only its @JavascriptInterface
        // methods.
        webView.addJavascriptInterface(new JsBridge(), "app");
        pageUrl = getIntent().getStringExtra("params");
        getIntent().getStringExtra(MESSAGE_KEY);
        Map<String, String> extra = new HashMap<>();
        // These headers go only with this first load; links followed later inside the page do not
        // carry them.
        extra.put("apikey", PreferenceUtil.getInstance().getString("apikey"));
        extra.put("User-Language", AppUtils.getLanguage());
        WebView.setWebContentsDebuggingEnabled(false);

        String url = UrlConfig.accountMessageUrl(pageUrl);
        // A URL without a host leaves pageHost null, and every bridge call is then refused.
        pageHost = Uri.parse(url).getHost();
        webView.loadUrl(url, extra);
        // The dialog is shown before the client is set; its finish and error callbacks dismiss it.
        if (mCommonProgress != null) {
            mCommonProgress.show();
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mCommonProgress != null) {
                    mCommonProgress.dismiss();
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (mCommonProgress != null) {
                    mCommonProgress.dismiss();
                }
            }
        });

    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed and the WebView destroyed, with any throwable ignored; nulling
        // the field makes later bridge calls fail the origin check.
        if (webView != null) {
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Throwable w) {
            }
            webView = null;
        }

    }

    @Override
    protected void logicEvent() {

    }

    @Override
    protected int layoutId() {
        return R.layout.webview_notifity;
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled like the title arrow; returning true keeps the default back behaviour
        // from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (MainActivity.active) {
                closeActivity();
            } else {
                MainActivity.start(getContext());
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void closeActivity() {
        MessageActivity.this.finish();
        AnimationUtil.transitionLeftToRight(this);
    }

    private boolean isPageOrigin() {
        // False when the view is gone, no host was recorded, or the page has no current URL; hosts
        // are compared ignoring case.
        if (webView == null || pageHost == null) {
            return false;
        }
        String current = webView.getUrl();
        return current != null && pageHost.equalsIgnoreCase(Uri.parse(current).getHost());
    }

    @Override
    protected void preAttachEvent() {
        FullScreen(true, false);
    }

    private class JsBridge {
        @JavascriptInterface
        public void jump(final int id) {
            // Bridge calls arrive off the UI thread, so the work is posted to it and the origin
            // check runs there, at the moment of the jump.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isPageOrigin()) {
                        return;
                    }
                    // Only id 0 does anything: it opens ApplyStatusActivity with a slide-in
                    // animation.
                    if (id == 0) {
                        intentActivity(ApplyStatusActivity.class, null);
                        AnimationUtil.transitionRightToLeft(MessageActivity.this);
                    }
                }
            });
        }

        @JavascriptInterface
        public void jump(final String action, final String target) {

                // The target is logged before the origin check runs.
                LogUtils.logVerbose(target);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isPageOrigin()) {
                            return;
                        }
                        switch (action) {
                            case "openURL" :
                                String url = target;
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                if (!TextUtils.isEmpty(url)) {
                                    if (!url.startsWith("http")) {
                                        url = "http://" + url;
                                    }
                                    Uri content_url = Uri.parse(url);
                                    intent.setData(content_url);
                                    MobclickAgent.onEvent(mContext, "activity_ms");
                                    startActivity(intent);
                                }
                                break;
                            // Action "1" opens the notification detail screen for the target.
                            case "1" :
                                ZoHoNotifyDetailActivity.Companion.start(MessageActivity.this.getContext(), target);
                                break;
                            case "2":
                                try {
                                    // An empty, null or "undefined" target is ignored; exceptions
                                    // from the jump helper are reported to the application and
                                    // printed.
                                    if (target == null || TextUtils.isEmpty(target) || "undefined".equals(target)) {

                                        return;
                                    }
                                    JPushJumpHelper.Companion.handleJump(MessageActivity.this, target);
                                } catch (Exception e) {
                                    MyApplication.getInstance().reportException(e);
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                });
        }
    }
}
