/*
 * Hosts a server page in a WebView and turns its JavaScript calls into native payment steps. The
 * "params" boolean extra picks the apply-status URL or the default one. On each resume, JavaScript
 * is enabled and the URL is loaded with apikey and User-Language headers; the installed client
 * resends those headers to any link on the same scheme and host. The page calls jump on the object
 * named app. For a logged-in user, the order id in that message is checked with ApiClient, and an
 * unpaid order opens PayOrderActivity, while a token error or no login leads to HomePageActivity.
 */
package com.qualera.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.google.gson.Gson;
import com.qualera.base.BaseActivity;
import com.qualera.base.MyApplication;
import com.qualera.entity.OrdersInfoEntity;
import com.qualera.main.activity.MainActivity;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtil;
import com.qualera.util.LogUtils;
import com.qualera.util.SettingsStore;
import com.qualera.util.UrlBuilder;
import com.qualera.util.UserUtils;
import com.qualera.view.dialog.ProgressLoadDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONObject;

public class PayServerWebActivity extends BaseActivity {
    public static final String MESSAGE_KEY = "message";

    /**
     * True when opened with the "params" extra set; it picks the URL and makes leaving the last
     * page open ApplyStatusActivity.
     */
    private boolean fromApplyStatus;
    private String url;
    private WebView webView;
    private ProgressLoadDialog loadingDialog;
    private ImageView backIcon;
    private TextView titleView;

    /**
     * Steps back through the WebView history first. Only when there is none does it leave, opening
     * ApplyStatusActivity before finish when fromApplyStatus is set.
     */
    private void goBackOrExit() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            if (fromApplyStatus) {
                intentActivity(ApplyStatusActivity.class, null);
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (!webView.canGoBack()) {
            super.onBackPressed();
        }
        goBackOrExit();
    }

    @Override
    protected void preAttachEvent() {
        FullScreen(true, false);
    }

    @Override
    protected int layoutId() {
        return R.layout.webview_notifity;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void initView() {
        fromApplyStatus = getIntent().getBooleanExtra("params", false);
        url = fromApplyStatus ? UrlBuilder.APPLY_STATUS_URL : UrlBuilder.DEFAULT_URL;
        webView = (WebView) findViewById(R.id.webview);
        // The user agent comes from AppUtil, and DOM storage, wide viewport and overview mode are
        // set before anything loads; JavaScript itself is enabled later, in onResume.
        webView.getSettings().setUserAgentString(AppUtil.getInstance().getUserAgent());
        // Exposes PayJsBridge to page scripts as app; its jump method acts only while the current
        // page is on the server's scheme and host.
        webView.addJavascriptInterface(new PayJsBridge(), "app");
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        backIcon = (ImageView) findViewById(R.id.top_left_image);
        titleView = (TextView) findViewById(R.id.top_title_name);
        loadingDialog = new ProgressLoadDialog(this).build(null, true, true);
        titleView.setText(R.string.server);
    }

    @Override
    protected void logicEvent() {

    }

    @Override
    protected void initEvent() {
        // The back icon goes to MainActivity through MainActivity.start instead of stepping back
        // through the web history.
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.start(mContext);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Turned on at each resume because onPause turns it off; the page is also reloaded every
        // time the activity resumes.
        webView.getSettings().setJavaScriptEnabled(true);
        // The client below captures this same map and reuses it for every link on the server host,
        // so those requests also carry apikey and User-Language.
        final Map<String, String> headers = new HashMap<>();
        headers.put("apikey", SettingsStore.getInstance().getString("apikey"));
        headers.put("User-Language", UserUtils.getLanguage());
        webView.loadUrl(url, headers);
        // The dialog from the previous resume is hidden and replaced; the client's callbacks read
        // the field, so they use the new one.
        loadingDialog.hideLoading();
        loadingDialog = new ProgressLoadDialog(PayServerWebActivity.this).build(null, true, true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingDialog.hideLoading();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingDialog.showLoading();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.logInfoWithTag("PayServerWebActivity", "--->>>>>>" + url);
                if (isServerUrl(url)) {
                    view.loadUrl(url, headers);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume, which turns JavaScript back on before reloading.
        webView.getSettings().setJavaScriptEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleans up in order: history and cache are cleared, then the view is paused, detached
        // from its parent, emptied and destroyed. The field is then set to null, which makes later
        // bridge calls return early.
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            webView.freeMemory();
            // onPause acts on this WebView only, unlike pauseTimers which affects every WebView.
            webView.onPause();
            ViewGroup parentViewGroup = (ViewGroup) webView.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    private class PayJsBridge {

        @JavascriptInterface
        public void jump(final String message) {
            // JavascriptInterface methods run off the main thread, so the work, including reading
            // webView, is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Ignored once onDestroy has set webView to null, or when the page shown is
                    // not on the same scheme and host as url.
                    if (webView == null || !isServerUrl(webView.getUrl())) {
                        return;
                    }
                    System.out.println("---------->" + message);
                    if (MyApplication.getInstance().isLogin()) {
                        try {
                            // The message is split on a literal plus sign and its second part is
                            // used as the order id, so "pay+1024" gives "1024". A message with no
                            // plus sign, or a null one, throws and is caught below.
                            String[] messages = message.split(Pattern.quote("+"));
                            ApiClient.getOrderPayStatus(messages[1], new BaseCallback() {
                                @Override
                                public void onErrorWithMsg(Call call, Exception e, String responseStr) {
                                    showToastMsg(responseStr);
                                }

                                @Override
                                public void onResponse(Call call, String response) {
                                    // A "token_error" body sends the user home instead of being
                                    // parsed as JSON.
                                    if (response.equals("token_error")) {
                                        goHome();
                                    } else {
                                        try {
                                            JSONObject json = new JSONObject(response);
                                            // Only an unpaid order opens PayOrderActivity, with
                                            // the "order" JSON turned into an OrdersInfoEntity and
                                            // passed as the "params" extra; a paid order does
                                            // nothing here.
                                            boolean paid = json.getBoolean("paid");
                                            if (!paid) {
                                                String order = json.getString("order");
                                                OrdersInfoEntity entity = new Gson().fromJson(order, OrdersInfoEntity.class);
                                                Intent intent = new Intent(PayServerWebActivity.this, PayOrderActivity.class);
                                                intent.putExtra("params", entity);
                                                startActivity(intent);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        goHome();
                    }
                }
            });
        }

    }

    /**
     * Matches on scheme and host only, both case-insensitive, ignoring port and path. A null url,
     * a null target or a base without host or scheme gives false.
     */
    private boolean isServerUrl(String target) {
        if (url == null || target == null) {
            return false;
        }
        Uri base = Uri.parse(url);
        Uri other = Uri.parse(target);
        return base.getHost() != null && base.getScheme() != null
                && base.getHost().equalsIgnoreCase(other.getHost())
                && base.getScheme().equalsIgnoreCase(other.getScheme());
    }

    /**
     * Opens HomePageActivity with the open transition; this activity is not finished.
     */
    private void goHome() {
        intentActivity(HomePageActivity.class, null);
        AnimationUtil.playOpenTransition(PayServerWebActivity.this);
    }

}
