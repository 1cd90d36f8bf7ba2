package com.qualera.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.login.callback.PairResultListener;
import app.plugin.PluginClassLoaderManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.qualera.activity.web.JsBridgeHandler;
import com.qualera.base.BaseActivity;
import com.qualera.base.MyApplication;
import com.qualera.baselibrary.utils.KeyboardAdjuster;
import com.qualera.util.DensityUtil;
import com.qualera.entity.ShareEntity;
import com.qualera.entity.WebEntity;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtil;
import com.qualera.util.AppUtils;
import com.qualera.util.LogUtils;
import com.qualera.util.PreferenceUtil;
import com.qualera.util.ToastUtil;
import com.qualera.util.UrlJumpHelper;
import com.qualera.view.TitleBar;
import com.qualera.view.filter.SharePopupWindow;
import com.test.UrlRouter;
import com.umeng.socialize.UMShareAPI;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("SetJavaScriptEnabled")
@Route(path = "/web/index")
public class WebShowActivity extends BaseActivity implements View.OnClickListener, PairResultListener {

    /**
     * Intent extra key whose int value initView stores in countryType, defaulting to 0.
     */
    public static final String COUNTRY_TYPE = "country_type";
    /**
     * Intent extra key; when true, initShareButton adds no share icon. openUrlWithOptions writes
     * it.
     */
    public static final String IS_HIDE_SHARE = "is_hide_share";
    private static final String TAG = "WebShowActivity";
    private static final int MODE_FIRST = 1;
    private static final int MODE_SECOND = 2;
    private static final int MODE_THIRD = 3;
    private static final int STATE_DEFAULT = 0;
    private static final int STATE_ACTIVE = 1;
    private BridgeWebView webView;
    private TitleBar titleBar;
    private LinearLayout rootLayout;
    /**
     * Holds the page URL; initView overwrites it from the "id" extra, and onReceivedTitle passes
     * it as the share image path.
     */
    @Autowired(
            name = "id"
    )
    String pageId;
    private WebEntity webEntity;
    private int countryType;
    private Map<String, String> extraHeaders;
    private ProgressBar progressBar;
    private SharePopupWindow sharePopup;
    /**
     * When true, the back key and the title bar's left image open "/app/main" instead of walking
     * WebView history.
     */
    @Autowired(
            name = "isSplash"
    )
    Boolean isSplash = false;

    /**
     * Read from the "is_full_screen" extra; true hides the title bar and sets the window full
     * screen.
     */
    Boolean isFullScreen = false;


    /**
     * Swaps the fixed external endpoint prefix for the app's own API path and replaces every
     * "theid" with "report_id"; any other URL comes back unchanged. Example: "<endpoint>?theid=5"
     * becomes "<api path>?report_id=5".
     */
    private String toMyofferUrl(String url) {
        if (url.contains("http://www.apesk.com/common/jiekou.asp")) {
            return url.replace("http://www.apesk.com/common/jiekou.asp", "https://www.studyhub.example/api/receiveApesk")
                    .replace("theid", "report_id");
        }

        return url;
    }

    private void loadPageUrl() {
        try {
            if (webEntity.getUrl().contains("todoen")) {
                webView.loadUrl(webEntity.getUrl());
            } else if (this.webEntity.getUrl().startsWith("file:///android_asset")) {
                this.webView.loadUrl(this.webEntity.getUrl());
            } else if (getIntent().getBooleanExtra("urlHasParameter", false)) {
                this.webView.loadUrl(this.webEntity.getUrl() + "&app=android", this.extraHeaders);
            } else {
                this.webView.loadUrl(this.webEntity.getUrl() + "?app=android", this.extraHeaders);
            }


            // The clients are attached right after loadUrl is called; the load itself runs
            // asynchronously and reports through them.
            this.webView.setWebChromeClient(new WebChromeClient() {
                //web alert
                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    // Shows a page's alert() as a native dialog. The JsResult is confirmed before
                    // the dialog appears, so the script resumes at once, and returning true keeps
                    // WebView from showing its own dialog.
                    AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
                    b.setTitle("提示").setMessage(message).setPositiveButton("确定", null);
                    result.confirm();
                    b.show();
                    return true;
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // 100 means the page is done, so the bar is hidden; any lower value shows the
                    // bar with that value.
                    if (newProgress == 100) {
                        WebShowActivity.this.progressBar.setVisibility(View.GONE);
                    } else {
                        WebShowActivity.this.progressBar.setProgress(newProgress);
                        WebShowActivity.this.progressBar.setVisibility(View.VISIBLE);
                    }
                    super.onProgressChanged(view, newProgress);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    // Each new page title rebuilds the share content, falling back to a fixed
                    // Chinese title when the page title is empty; the summary text comes from a
                    // string resource.
                    ShareEntity shareEntity = new ShareEntity();
                    shareEntity.setShareTitle(title.isEmpty() ? "最新留学讯息都在这里|studyhub" : title);
                    shareEntity.setImagePath(WebShowActivity.this.pageId);
                    shareEntity.setShareText(getResources().getString(R.string.web_page_share_summary));
                    WebShowActivity.this.sharePopup.setShareEntity(shareEntity);
                }
            });
            // BridgeWebViewClient keeps JsBridge's message handling, which is why each override
            // calls super first.
            this.webView.setWebViewClient(new BridgeWebViewClient(this.webView) {
                public void onLoadResource(WebView webView, String s) {
                    super.onLoadResource(webView, s);
                }

                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Also hides the bar when loading ends, then shows the page title in the title
                    // bar, or the fixed text "学无国界" when the page has none.
                    if (WebShowActivity.this.progressBar != null && WebShowActivity.this.progressBar.getVisibility() == View.VISIBLE) {
                        WebShowActivity.this.progressBar.setVisibility(View.GONE);
                    }

                    String title = TextUtils.isEmpty(view.getTitle()) ? "学无国界" : view.getTitle();
                    WebShowActivity.this.titleBar.setTitle(title);
                }

                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Shows the bar as soon as a new page starts; onProgressChanged then updates
                    // its value.
                    if (WebShowActivity.this.progressBar != null) {
                        WebShowActivity.this.progressBar.setVisibility(View.VISIBLE);
                    }

                }

                public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(webView, errorCode, description, failingUrl);
                }

                // Used on API 21 and later. Only GET requests to the fixed endpoint with an http
                // or https scheme are fetched here from the URL rewritten by toMyofferUrl, adding
                // an "apikey" header from preferences and a "User-Language" header. The response's
                // content type and "encoding" header become the MIME type and encoding, and the
                // body streams from the connection. On a malformed URL or an I/O error, control
                // falls through to super and WebView loads the request itself.
                @SuppressLint("NewApi")
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                    if (request.getUrl().toString().contains("http://www.apesk.com/common/jiekou.asp")) {
                        if (request != null && request.getUrl() != null && request.getMethod().equalsIgnoreCase("get")) {
                            String scheme = request.getUrl().getScheme().trim();
                            if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
                                try {
                                    URL url = new URL(toMyofferUrl(request.getUrl().toString()));
                                    URLConnection connection = url.openConnection();
                                    connection.setRequestProperty("apikey", PreferenceUtil.getInstance().getString("apikey"));
                                    connection.setRequestProperty("User-Language", AppUtils.getLanguage());
                                    WebResourceResponse webResourceResponse = new WebResourceResponse(connection.getContentType(), connection.getHeaderField("encoding"), connection.getInputStream());
                                    return webResourceResponse;
                                } catch (MalformedURLException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    return super.shouldInterceptRequest(view, request);
                }


                // Returns true at once when JsBridge's super claims the URL. Otherwise
                // UrlJumpHelper may open a native page for it; if not, the URL is loaded in the
                // WebView with extraHeaders. The branches below then run by URL prefix, and each
                // of them returns false.
                public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                    if (super.shouldOverrideUrlLoading(view, url)) {
                        return true;
                    } else {
                        LogUtils.logDebugWithTag("webview", "shouldOverrideUrlLoading中的url:" + url);

                        boolean isHandled = UrlJumpHelper.INSTANCE.handle(mContext, url);
                        if (!isHandled) {
                            //未被原生页面处理时用 WebView 打开
                            view.loadUrl(url, extraHeaders);
                            LogUtils.logDebugWithTag("webview", "shouldOverrideUrlLoading中的ur loadUrl:" + url);
                        }
                        // URLs of one particular file-sharing host are also sent to an external
                        // app with ACTION_VIEW, and this activity finishes.
                        if (url.startsWith("https://pan.baidu.com")) {
                            try {
                                Intent viewIntent = new Intent("android.intent.action.VIEW");
                                Uri uri = Uri.parse(url);
                                viewIntent.setData(uri);
                                mContext.startActivity(viewIntent);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return false;

                        } else if (url.startsWith("http:") || url.startsWith("https:")) {
                            view.loadUrl(url);
                            return false;
                        } else {
                            // Any other scheme goes to whichever app handles it. If no activity
                            // resolves the intent, startActivity throws, and a toast asks the user
                            // to install the app.
                            LogUtils.logDebugWithTag(TAG, "拦截特殊协议跳转 url:" + url);
                            try {
                                Intent viewIntent = new Intent("android.intent.action.VIEW");
                                Uri uri = Uri.parse(url);
                                viewIntent.setData(uri);
                                mContext.startActivity(viewIntent);
                            } catch (Exception e) {
                                LogUtils.logVerbose("暂无应用打开此链接");
                                ToastUtil.showToastOnLooper("请先安装百度网盘");
                            }
                            return false;
                        }
                    }
                }

                // String-based variant that WebView calls on older API levels. Only URLs of the
                // fixed endpoint with a non-null http or https scheme are fetched through
                // toMyofferUrl, without the apikey and language headers. Everything else,
                // including failed fetches, goes to super.
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    if (!url.contains("http://www.apesk.com/common/jiekou.asp"))
                        return super.shouldInterceptRequest(view, url);
                    if (!TextUtils.isEmpty(url) && android.net.Uri.parse(url).getScheme() != null) {
                        String schema = android.net.Uri.parse(url)
                                .getScheme().trim();
                        if (schema.equalsIgnoreCase("http")
                                || schema.equalsIgnoreCase("https")) {
                            try {
                                URL urlnet = new URL(toMyofferUrl(url));
                                URLConnection conn = urlnet.openConnection();
                                LogUtils.logDebugWithTag("webview", "shouldInterceptRequest--contentType:" + conn.getContentType());

                                WebResourceResponse webResourceResponse = new WebResourceResponse(conn.getContentType(), conn.getHeaderField("encoding"), conn.getInputStream());
                                return webResourceResponse;
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                    }


                    return super.shouldInterceptRequest(view, url);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initWebView() {
        // Logs only whether an API key is stored, never its value.
        LogUtils.logDebugWithTag(TAG, "apiKey:" + (TextUtils.isEmpty(PreferenceUtil.getInstance().getString("apikey")) ? "empty" : "***"));
        this.extraHeaders = new HashMap();
        this.webView.getSettings().setJavaScriptEnabled(true);
        //Mixed Content: WebView.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        String userAgent = webView.getSettings().getUserAgentString();

        // Appends " /" and the app's own token to the default user agent, so pages can tell they
        // are running inside the app.
        webView.getSettings().setUserAgentString(userAgent + " /" + AppUtil.getInstance().getUserAgent());

        // Exposes AppJsInterface to page scripts as window.app. Its methods act only for pages on
        // the starting origin.
        this.webView.addJavascriptInterface(new WebShowActivity.AppJsInterface(), "app");
        this.webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        webView.getSettings().setAllowFileAccessFromFileURLs(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false);
        }
        if (webEntity == null || TextUtils.isEmpty(webEntity.getUrl())) {
            finish();
            return;
        }
        if (webEntity.getUrl().startsWith("app://")) {
            ARouter.getInstance().build("/emall/detail").withString("id", webEntity.getUrl().replace("app://", "")).withString("service_id", "").navigation(mContext);
            finish();
        } else {
            if (webEntity.getUrl().contains("www.mymoney.net")) {
                webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                webView.getSettings().setSupportZoom(true);
                webView.getSettings().setBuiltInZoomControls(true);
            }
            this.loadPageUrl();
        }


    }

    public static void openUrl(Context context, String url) {
        openUrlWithOptions(context, url, false, false);
    }

    public static void openUrlWithShareOption(Context context, String url, boolean hideShare) {
        openUrlWithOptions(context, url, false, hideShare);
    }

    public static void openUrlWithOptions(Context context, String url, boolean urlHasParameter, boolean hideShare) {
        if (url != null && !url.isEmpty()) {
            if (url.startsWith("wcapplet://")) {
                String smallAppId = url.substring(11, url.length());
                AppUtils.launchMiniProgram(context, smallAppId, "");
            } else {
                Intent intent = new Intent(context, WebShowActivity.class);
                intent.putExtra("id", url);
                intent.putExtra("urlHasParameter", urlHasParameter);
                intent.putExtra(WebShowActivity.IS_HIDE_SHARE, hideShare);
                context.startActivity(intent);
            }
        }

    }

    private boolean isStartOrigin(String currentUrl) {
        if (currentUrl == null || webEntity == null || webEntity.getUrl() == null) return false;
        Uri start = Uri.parse(webEntity.getUrl());
        Uri current = Uri.parse(currentUrl);
        if (start.getHost() == null) return current.getHost() == null && TextUtils.equals(start.getScheme(), current.getScheme());
        return start.getHost().equalsIgnoreCase(current.getHost());
    }

    /**
     * Finishes with a left-to-right slide when there is no history, or when the current page is
     * the result page path, so back never returns into the test. Otherwise it steps back one page
     * in WebView.
     */
    private void goBackOrFinish() {
        if (!webView.canGoBack() || webView.getUrl().contains("www.studyhub.example/mbti/result")) {
            finish();
            AnimationUtil.transitionLeftToRight(this);
        } else {
            webView.goBack();  // goBack()表示返回WebView的上一页面
        }
    }

    /**
     * Accepts the flag either as a boolean extra or as the string "true", so callers passing
     * either type set it.
     */
    private void readSplashFlag() {

        isSplash = getIntent().getBooleanExtra("isSplash", false);
        if ("true".equals(getIntent().getStringExtra("isSplash"))) {
            isSplash = true;
        }
    }

    /**
     * Unless hidden by the extra, adds a 40dp-wide share icon with 10dp padding as the title bar's
     * right view. Tapping it toggles the popup at the bottom of rootLayout. It must run after
     * sharePopup is created.
     */
    private void initShareButton() {
        boolean isHideShare = getIntent().getBooleanExtra(IS_HIDE_SHARE, false);
        if (!isHideShare) {
            ImageView shareImag = new ImageView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(mContext, 40), ViewGroup.LayoutParams.MATCH_PARENT);
            shareImag.setImageResource(R.drawable.icon_forum_thread_title_share);
            shareImag.setPadding(DensityUtil.dp2px(mContext, 10), DensityUtil.dp2px(mContext, 10), DensityUtil.dp2px(mContext, 10), DensityUtil.dp2px(mContext, 10));
            shareImag.setLayoutParams(layoutParams);
            titleBar.setRightView(shareImag);
            shareImag.setOnClickListener(v -> {
                if (sharePopup.isShowing()) {
                    sharePopup.dismiss();
                } else {
                    sharePopup.showAtLocation(rootLayout, Gravity.BOTTOM, rootLayout.getWidth() / 2, 0);
                }
            });

        }
    }

    /**
     * The title bar's left image behaves exactly like the back key.
     */
    @Override
    protected void initEvent() {
        titleBar.setLeftImageClickListener(v -> {
            if (isSplash) {
                ARouter.getInstance().build("/app/main").navigation(mContext);
            } else {
                goBackOrFinish();
            }
        });
    }

    @SuppressLint("NewApi")
    @Override
    protected void initView() {
        //初始化KeyboardAdjuster
        KeyboardAdjuster.attach(this);

        rootLayout = findViewById(R.id.linearLayout);
        titleBar = findViewById(R.id.titlebar_web_show);
        mImmersionBar.titleBar(titleBar).init();
        webEntity = new WebEntity();
        pageId = getIntent().getStringExtra("id");
        readSplashFlag();
        isFullScreen = getIntent().getBooleanExtra("is_full_screen", false);
        // Full-screen mode hides the title bar, so titleBar-based back handling is then available
        // only through the back key.
        if (isFullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            titleBar.setVisibility(View.GONE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            titleBar.setVisibility(View.VISIBLE);
        }
        webEntity.setUrl(pageId);
        LogUtils.logWarningWithTag(TAG, "at url is " + pageId);
        countryType = getIntent().getIntExtra(COUNTRY_TYPE, 0);
        webView = findViewById(R.id.baseWebView);
        titleBar.setTitle(webEntity.getTitle());
        progressBar = findViewById(R.id.progress_bar_web);
        initWebView();
        sharePopup = new SharePopupWindow(this, 1);
        initShareButton();
        // Pages sending the JsBridge "NativeAction" message are handled by JsBridgeHandler with
        // this WebView.
        webView.registerHandler("NativeAction", new JsBridgeHandler(getContext(), webView));
    }


    /**
     * Calls the base handling first, then applies the same splash-or-history rule as the title
     * bar's left image.
     */
    @Override
    public void keyBackEvent() {
        super.keyBackEvent();
        if (isSplash) {
            ARouter.getInstance().build("/app/main").navigation(mContext);
        } else {
            goBackOrFinish();
        }
    }


    /**
     * Loads plugins from "plugin_apk", which onResult later uses to resolve class names.
     */
    @Override
    protected void logicEvent() {
        PluginClassLoaderManager.loadPlugins(
                this,
                "plugin_apk"
        );
    }

    /**
     * Loads clsName through the plugin loader and returns quietly when it is not found. A
     * ClassCastException shows a restart prompt instead. Otherwise it creates the class with its
     * no-argument constructor and calls its declared makeWebIntent(Context, String) reflectively
     * with this activity and id; any reflection failure is only logged.
     */
    @Override
    public void onResult(String clsName, String id) {
        Class<?> cls = null;
        try {
            cls = PluginClassLoaderManager.loadClass(this, clsName);
            if (cls == null) {
                return;
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
            showToastMsg(getResources().getString(R.string.restartApp));
            return;
        }
        try {
            Object instance = cls.newInstance();
            Method method = cls.getDeclaredMethod("makeWebIntent", Context.class, String.class);
            //跳过访问权限检查
            method.setAccessible(true);
            method.invoke(instance, this, id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the UMeng share SDK so it can finish callbacks from the apps it
        // opened for sharing.
        UMShareAPI.get(getApplicationContext()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_left_image) {
            if (isSplash) {
                ARouter.getInstance().build("/app/main").navigation(mContext);
            } else {
                goBackOrFinish();
            }
        }
    }

    /**
     * Clears the cache, including disk files, before destroying the WebView. The field is then set
     * to null, which the JS interface checks before acting.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (webView != null) {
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
        // Stops page scripts from running while the activity is in the background; onResume turns
        // JavaScript back on.
        this.webView.getSettings().setJavaScriptEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.webView.getSettings().setJavaScriptEnabled(true);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the bar so a stopped load does not leave it visible on return.
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);
        }

    }

    @Override
    protected void preAttachEvent() {
        FullScreen(true, true);
    }

    @Override
    protected int layoutId() {
        return R.layout.base_webview;
    }

    /**
     * WebView calls these methods on a background thread, so each one posts its work to the UI
     * thread. There, the work first checks that the WebView still exists and that the current page
     * shares the start URL's origin.
     */
    private class AppJsInterface {
        private AppJsInterface() {
        }

        @JavascriptInterface
        public void appJump(final String url) {
            String urlText = "---->art-->" + url;
            WebShowActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    if (webView == null || !isStartOrigin(webView.getUrl())) return;
                    UrlRouter urlRouter = new UrlRouter();
                    // Passes the script's string unchanged to UrlRouter.routeFromJson, which
                    // decides where to navigate.
                    urlRouter.routeFromJson(WebShowActivity.this, url);
                }
            });
        }

        @JavascriptInterface
        public void jump(final int type) {
            WebShowActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    if (webView == null || !isStartOrigin(webView.getUrl())) return;
                    String test = "art:" + type;
                    switch (type) {
                        case 1:
                            switch (WebShowActivity.this.countryType) {
                                case 0:
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 2:
                            if (!MyApplication.getInstance().isLogin()) {
                                String extra = null;
                                WebShowActivity.this.intentActivity(HomePageActivity.class, extra);
                                AnimationUtil.enterFromBottom(WebShowActivity.this);
                                return;
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("from", "web_show");
                                ARouter.getInstance().build("/college/transform").with(bundle).navigation(WebShowActivity.this);
                            }
                            break;
                        case 3:
                            String goCountry = "" + WebShowActivity.this.getResources().getText(R.string.main_search_go);
                            String chooseSchool = "" + WebShowActivity.this.getResources().getText(R.string.advice_write2);
                            String goType = chooseSchool + "," + goCountry;
                            ARouter.getInstance().build("/college/commit-form").withString("params", goType).navigation(WebShowActivity.this);
                            break;
                        default:
                            break;
                    }

                    // Runs for every type except the logged-out path of type 2, including unknown
                    // types.
                    AnimationUtil.transitionRightToLeft(WebShowActivity.this);
                }
            });
        }
    }
}
