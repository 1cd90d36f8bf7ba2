/*
 * A screen, routed at "/web/detail", that shows a web page in a WebView and turns links on the
 * site's own hosts into native screens. logicEvent reads the start URL from the intent, installs a
 * WebViewClient that tracks currentUrl and ownSitePage, configures the settings and two JavaScript
 * bridges, then loads the page. For each navigation, shouldOverrideUrlLoading reloads in place,
 * opens an article, university, shop or list screen through ARouter, hands an .apk link to a
 * browser chooser, or loads the URL in the WebView. The bridges act only while ownSitePage is
 * true, meaning the page is on a matching host or on the start URL's host. Back presses walk the
 * WebView history before the screen finishes.
 */
package com.qualera.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualera.base.BaseActivity;
import com.qualera.base.MyApplication;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtil;

import java.util.regex.Pattern;

import okhttp3.Call;

@Route(path = "/web/detail")
public class WebVCActivity extends BaseActivity {

    private WebView webView;
    private TextView titleView, subtitleView;
    /**
     * Intent extra key under which callers pass the start URL.
     */
    public static String webPathKey = "web_path";
    /**
     * Set to the start URL, then updated in onPageFinished; shouldOverrideUrlLoading compares each
     * new path against this URL's path.
     */
    private String currentUrl;
    /**
     * The jump type for which the bridge opens "/college/transform".
     */
    private static final int SMART_MATCH_TYPE = 2;
    /**
     * Volatile because onPageStarted writes it on the UI thread, while bridge methods read it on
     * the WebView's JavaScript thread.
     */
    private volatile boolean ownSitePage;

    private void openArticleList() {
        ARouter.getInstance().build("/discover/article").navigation();
    }

    private void openArticle(String id) {
        if (id == null || id.length() == 0) {
            return;
        }
        // Digits only: "12345" goes through the server lookup first, while "abc-1" is routed
        // straight to "/article/detail".
        Pattern pattern = Pattern.compile("^[0-9]+$");
        if (pattern.matcher(id).matches()) {
            // a numeric id is first resolved to the article's id
            ApiClient.getArticleShortId(id, new BaseCallback() {
                @Override
                public void onError(Call call, Throwable e) {
                    super.onError(call, e);
                }

                @Override
                public void onResponse(Call call, String response) {
                    super.onResponse(call, response);
                    try {
                        JSONObject jsonObject = JSON.parseObject(response);
                        String newId = jsonObject.getString("id");
                        openArticle(newId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            ARouter.getInstance().build("/article/detail")
                    .withString("params", id)
                    .navigation();

            AnimationUtil.startAnim(this);
        }
    }

    private void onBackClicked() {
        goBackOrFinish();
    }

    private void openInBrowser(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // The chooser starts only if some app can handle the VIEW intent; otherwise the link is
        // dropped silently.
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            intent.resolveActivity(mContext.getPackageManager());
            startActivity(Intent.createChooser(intent, "请选择浏览器"));
        }
    }

    private void openEmallIndex() {
        ARouter.getInstance().build("/emall/index").navigation();
    }

    private static boolean isOwnSiteUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && host != null
                && Pattern.compile("^(www\\.)?(m\\.)?(public\\.)?webhost(demo)?\\.example$").matcher(host.toLowerCase()).matches();
    }

    private void goBackOrFinish() {
        // Back first pops the WebView history; the activity finishes with its exit animation only
        // when no history is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
            AnimationUtil.finishAnim(this);
        }
    }

    private void openSuperMaster() {
        ARouter.getInstance().build("/public/superMaster").navigation();
    }

    private void openEmallDetail(String id) {
        if (id == null || id.length() == 0) {
            return;
        }
        ARouter.getInstance().build("/emall/detail")
                .withString("id", id)
                .navigation();
    }

    private void openEmallDetailAndClose(String id) {
        if (id == null || id.length() == 0) {
            return;
        }
        ARouter.getInstance().build("/emall/detail")
                .withString("id", id)
                .navigation();

        AnimationUtil.startAnim(this);
    }

    private void openUniversityDetail(String uniId) {
        if (uniId == null || uniId.length() == 0) {
            return;
        }
        ARouter.getInstance().build("/uni/detail")
                .withString("uniId", uniId)
                .navigation();
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.back).setOnClickListener(v -> onBackClicked());
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        mImmersionBar.titleBar(toolbar).keyboardEnable(true).init();
        mImmersionBar.titleBar(R.id.toolbar).init();
        titleView = (TextView) findViewById(R.id.title);
        webView = (WebView) findViewById(R.id.wv_web);
    }

    @Override
    public void keyBackEvent() {
        super.keyBackEvent();
        goBackOrFinish();
    }

    @Override
    protected void logicEvent() {
        if (getIntent() == null) {
            return;
        }
        String webPath = getIntent().getStringExtra(webPathKey);
        // A missing or blank extra falls back to the site's mobile home page.
        if (webPath == null||webPath.trim().isEmpty()) {
            webPath = "https://m.webhost.example";
        }
        webPath = webPath.trim();
        currentUrl = webPath;
        // The page the app opened (FAQ, agreements, banner targets) may call the bridge too.
        final String startHost = Uri.parse(webPath).getHost();
        // Sampled once, so if mCommonProgress is null at this point, progress is never shown or
        // dismissed for this WebView.
        boolean hasProgress = mCommonProgress != null;

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // 设置是否可以执行JavaScript脚本
                view.getSettings().setJavaScriptEnabled(true);
                if (hasProgress) {
                    mCommonProgress.dismiss();
                }
                currentUrl = url;
                titleView.setText(view.getTitle());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Recomputed at every page start, so the bridges follow whichever page is
                // currently loading.
                ownSitePage = isOwnSiteUrl(url) || (startHost != null && startHost.equalsIgnoreCase(Uri.parse(url).getHost()));
                if (hasProgress) {
                    mCommonProgress.show();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (hasProgress) {
                    mCommonProgress.dismiss();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = String.valueOf(request.getUrl());
                String path = String.valueOf(request.getUrl().getPath());
                // The reference is the last finished URL, or the start URL before any page has
                // finished.
                String currentPath = String.valueOf(Uri.parse(currentUrl).getPath());
                // Matched against the whole URL string, so the trailing .* absorbs the path and
                // query.
                Pattern pattern = Pattern.compile("^http(s)?://(www.)?(m.)?(public.)?webhost(demo)?.example.*");
                boolean isOwnSite = pattern.matcher(url).matches();


                // A link to the current path, for example one that changes only the query or
                // fragment, reloads in the WebView without native routing.
                if (currentPath.equalsIgnoreCase(path)) {
                    view.loadUrl(url);
                    return true;
                }

                if (isOwnSite) {

                    //跳回我们自己的界面
                    view.stopLoading();
                    // Fixed offsets strip the prefix and ".html": "/article/" is 9 characters, so
                    // "/article/123.html" yields "123".
                    if (path.startsWith("/article/") && path.endsWith(".html")) {
                        String id = path.substring(9, path.length() - 5);
                        openArticle(id);
                        return true;
                    } else if (path.startsWith("/university/") && path.endsWith(".html")) {
                        // "/university/" is 12 characters: "/university/abc.html" yields "abc".
                        String uniId = path.substring(12, path.length() - 5);
                        openUniversityDetail(uniId);
                        return true;
                    } else if (path.startsWith("/emall/sku/") && path.endsWith(".html")) {
                        // "/emall/sku/" is 11 characters: "/emall/sku/77.html" yields "77".
                        String id = path.substring(11, path.length() - 5);
                        openEmallDetail(id);
                        return true;
                    } else if (path.startsWith("/sm/lecture/") && path.endsWith(".html")) {
                        // "/sm/lecture/" is 12 characters; the id goes to the same "/emall/detail"
                        // route, followed by the enter animation.
                        String id = path.substring(12, path.length() - 5);
                        openEmallDetailAndClose(id);
                        return true;
                    } else if (path.equalsIgnoreCase("/emall/index") || path.equalsIgnoreCase("/service.html")) {
                        openEmallIndex();
                        return true;
                    } else if (path.equalsIgnoreCase("/superMentor.html")) {
                        openSuperMaster();
                        return true;
                    } else if (path.startsWith("/articles") || path.startsWith("/article/list")) {
                        openArticleList();
                        return true;
                    } else if (path.endsWith(".apk")) {
                        openInBrowser(url);
                        return true;
                    } else {
                        view.loadUrl(url);
                        return true;
                    }
                } else {
                    // Off-site links still load inside the WebView; ownSitePage then turns false
                    // in onPageStarted, which blocks the bridges.
                    view.loadUrl(url);
                    return true;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // String-based overload for older platform versions; it loads every URL in place
                // with no native routing.
                view.loadUrl(url);
                // 返回true代表由本应用控制跳转
                return true;
            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 5.0起不允许https页面加载http内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        String originalAgent = webView.getSettings().getUserAgentString();
        // Appends " /" and the app's agent token to the WebView's default user agent.
        String newAgent = originalAgent + " /" + AppUtil.getInstance().getUserAgent();
        webView.getSettings().setUserAgentString(newAgent);

        PageJsInterface jsInterface = new PageJsInterface();
        // Both objects are visible to every page loaded; jump, handleContact and handleAbroad
        // return early unless ownSitePage is set.
        webView.addJavascriptInterface(jsInterface, "myoffer");
        webView.addJavascriptInterface(new AppJsInterface(), "app");
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false);
        }
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(currentUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the cache, detaches child views, destroys the WebView, then nulls the field; any
        // exception during teardown is only printed.
        try {
            if (null != webView) {
                webView.clearCache(true);
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        // JavaScript is off while the screen is paused and back on in onResume; onPageFinished
        // also turns it on.
        webView.getSettings().setJavaScriptEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_web_vc;
    }

    private class AppJsInterface {

        @JavascriptInterface
        public void jump(int type) {
            // Called from page script off the UI thread, so the navigation is posted with
            // runOnUiThread. Any type other than SMART_MATCH_TYPE only plays the enter animation.
            if (!ownSitePage) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (type == SMART_MATCH_TYPE) {
                        // A logged-out user is sent to HomePageActivity with the home animation,
                        // and the transform screen is skipped.
                        if (!MyApplication.getInstance().isLogin()) {
                            intentActivity(HomePageActivity.class, null);
                            AnimationUtil.backHomeAnim(WebVCActivity.this);
                            return;
                        }
                        Bundle mBundle = new Bundle();
                        mBundle.putString("from", "web_show");
                        ARouter.getInstance().build("/college/transform").with(mBundle).navigation(mContext);
                    }
                    AnimationUtil.startAnim(WebVCActivity.this);
                }
            });

        }

        @JavascriptInterface
        public void appJump(String type) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }

    private class PageJsInterface {
        @JavascriptInterface
        public void handleContact(String title) {
            if (!ownSitePage) {
                return;
            }
            // The title argument is ignored; caseQIYU always gets the same fixed arguments.
            caseQIYU(mContext, "学无国界", "/discover/pedia/detail", "留学百科", "");
        }

        @JavascriptInterface
        public void handleAbroad(String title) {
            if (!ownSitePage) {
                return;
            }
            // A logged-in user gets "/college/transform" with a from value; otherwise caseToLogin
            // runs.
            if (isAppLogin()) {
                Bundle mBundle = new Bundle();
                mBundle.putString("from", "留学百科");
                ARouter.getInstance().build("/college/transform").with(mBundle).navigation(mContext);
            } else {
                caseToLogin();
            }
        }
    }
}
