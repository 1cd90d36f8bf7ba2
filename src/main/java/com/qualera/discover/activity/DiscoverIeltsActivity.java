/*
 * Shows an IELTS landing web page inside a WebView and lets that page open native screens through
 * a JavaScript object registered as "myoffer". initView looks up the web view, progress bar and
 * back button, and initEvent and logicEvent use those fields, so initView has to run first.
 * initEvent configures the WebView, attaches the bridge and progress handling, then loads the page
 * address from UrlConfig. A separate daily sign-in flow keeps today's date in CacheManager under a
 * key built from the account id. requestSignIn records that date after the server answers,
 * hasSignedToday compares it with the current date, and showSignDialog presents the result.
 */
package com.qualera.discover.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.qualera.activity.HomePageActivity;
import com.qualera.activity.R;
import com.qualera.activity.TransformSmartMatchActivity;
import com.qualera.activity.WebShowActivity;
import com.qualera.base.BaseActivity;
import com.qualera.base.MyApplication;
import com.qualera.entity.AccountInfo;
import com.qualera.main.bean.IeltsSignBannerBean;
import com.qualera.main.bean.SignInBean;
import com.qualera.main.utils.ImageLoader2;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtils;
import com.qualera.util.CacheManager;
import com.qualera.util.LogUtils;
import com.qualera.util.UrlConfig;
import com.qualera.view.SignBar;
import com.qualera.widget.calendar.util.CalendarDate;
import com.umeng.analytics.MobclickAgent;

import okhttp3.Call;

public class DiscoverIeltsActivity extends BaseActivity {

    private WebView webView;
    private ProgressBar progressBar;
    private ImageView backButton;
    private android.app.AlertDialog signDialog;


    /**
     * Returns true only when the date stored for the current account equals today's CalendarDate
     * text. With no saved account the cache is never read and the answer is false.
     */
    private boolean hasSignedToday() {
        CalendarDate calendarDate = new CalendarDate();
        AccountInfo savedAccount = AppUtils.getSavedAccount();
        String ieltsCalendar = "";
        if (savedAccount != null) {
            ieltsCalendar = CacheManager.getInstance(mContext).getString("ielts_sign_in_calendar" + savedAccount.get_id());
        }
        if (!TextUtils.isEmpty(ieltsCalendar) && ieltsCalendar.equals(calendarDate.toString())) {
            return true;
        }
        return false;
    }

    /**
     * Builds and shows the sign-in popup: the coin total goes in the hint, and signedCount drives
     * both the SignBar and a coloured "N天" label. For example, signedCount 3 shows "3天" with the
     * bar marking three days, today included as signed. The banner image arrives asynchronously.
     */
    private void showSignDialog(int signedCount, AccountInfo accountInfo) {
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.popup_ielts_sign, null);
        TextView signTitle = (TextView) dialogView.findViewById(R.id.textview_sign_title);
        TextView signHint = (TextView) dialogView.findViewById(R.id.textview_sign_hint);
        TextView signCount = (TextView) dialogView.findViewById(R.id.textview_sign_count);
        ImageView signBanner = (ImageView) dialogView.findViewById(R.id.imageview_sign_banner);
        ImageView signClose = (ImageView) dialogView.findViewById(R.id.imageview_sign_close);
        SignBar signBar = (SignBar) dialogView.findViewById(R.id.signbar_sign);
        signTitle.setTypeface(null, Typeface.BOLD);
        signHint.setText(Html.fromHtml("累计获得 <font color='#05cbf9'>" + accountInfo.coin + "</font> myCoin"));
        signBar.setSignedCount(signedCount);
        signBar.setIsTodaySigned(Boolean.TRUE);
        signBar.setBarLineHeight(1);
        SpannableString countText = new SpannableString(signedCount + "天");
        countText.setSpan(new ForegroundColorSpan(Color.parseColor("#05CBF9")), 0, countText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        signCount.setText(countText);
        // The banner request is started before the dialog is created below. Both fallbacks load
        // the bundled drawable, so a failed request or an empty result still shows an image.
        ApiClient.getBanners("IELTS_SIGN_IN", new BaseCallback() {
            @Override
            public void onError(Call call, Throwable e) {
                super.onError(call, e);
                ImageLoader2.loadImage(signBanner, R.drawable.first_ielts_sign_banner);
            }

            @Override
            public void onResponse(Call call, String response) {
                IeltsSignBannerBean bannerBean = new Gson().fromJson(response, IeltsSignBannerBean.class);
                // hasItem is true only when the first banner entry exists; url and target are then
                // read from it. A banner with an empty url falls back to the local image and gets
                // no click handler.
                boolean hasItem = !bannerBean.result.items.isEmpty() && bannerBean.result.items.get(0) != null;
                String url = hasItem ? bannerBean.result.items.get(0).images.app.url : null;
                String target = hasItem ? bannerBean.result.items.get(0).images.app.target : null;
                if (hasItem && !TextUtils.isEmpty(url)) {
                    ImageLoader2.loadImage(signBanner, url);
                    // The listener reads signDialog at click time, by which point the dialog has
                    // been created and assigned below.
                    signBanner.setOnClickListener(view -> {
                        WebShowActivity.openUrl(DiscoverIeltsActivity.this.mContext, target);
                        signDialog.dismiss();
                    });
                } else {
                    ImageLoader2.loadImage(signBanner, R.drawable.first_ielts_sign_banner);
                }
            }
        });
        signClose.setOnClickListener(view -> signDialog.dismiss());
        // signDialog is reassigned on every call, so the close and banner listeners dismiss
        // whichever dialog the field holds when they are clicked.
        signDialog = new AlertDialog.Builder(mContext).setView(dialogView).create();
        signDialog.show();
    }

    private void requestSignIn() {
        ApiClient.ieltsSignIn(new BaseCallback() {
            // Captured when the callback is created. When no account is saved, a new empty
            // AccountInfo is used, and the cache key then comes from that object's id.
            AccountInfo accountInfo = AppUtils.getSavedAccount() == null ? new AccountInfo() : AppUtils.getSavedAccount();

            @Override
            public void onResponse(Call call, String response) {
                SignInBean signInBean = new Gson().fromJson(response, SignInBean.class);
                // The awarded score is added to the in-memory coin count before the dialog shows
                // it. Today's date is then stored, so hasSignedToday reports true for the rest of
                // the day.
                accountInfo.coin += signInBean.result.score;
                CacheManager.getInstance(DiscoverIeltsActivity.this.mContext)
                        .putString("ielts_sign_in_calendar" + accountInfo.get_id(), new CalendarDate().toString());
                Toast.makeText(DiscoverIeltsActivity.this.mContext,
                        "签到获得" + signInBean.result.score + " myCoin", Toast.LENGTH_SHORT).show();
                DiscoverIeltsActivity.this.showSignDialog(signInBean.result.count, accountInfo);
            }

            @Override
            public void sendErrorCode(int code, String message) {
                // 100: already signed in today
                if (code == 100) {
                    CacheManager.getInstance(DiscoverIeltsActivity.this.mContext)
                            .putString("ielts_sign_in_calendar" + accountInfo.get_id(), new CalendarDate().toString());
                    Toast.makeText(DiscoverIeltsActivity.this.mContext, "今天已签到", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public class IeltsJsBridge {

        @JavascriptInterface
        public void handleContact(String bundle) {
            // The bundle argument is not read; the call passes the same fixed strings every time.
            caseQIYU(mContext, "学无国界", "/discover/ielts", "雅思提分", "");
        }

        /**
         * 前往雅思测评页面
         */
        @JavascriptInterface
        public void goEvaluation(String url) {
            // Records the analytics event before routing to the exam screen; the url argument is
            // not used.
            MobclickAgent.onEvent(mContext, "YS_test_enter");
            ARouter.getInstance().build("/ielts/exam").navigation(mContext);
        }

        /**
         * 前往商品详情页
         */
        @JavascriptInterface
        public void goIelts(String shortId) {
            LogUtils.logDebugWithTag("Ielts", "at shortId is " + shortId);
            // shortId only goes to the log; the detail screen is opened with product id "1189".
            ARouter.getInstance().build("/emall/detail")
                    .withString("id", "1189")
                    .navigation(mContext);
        }

        @JavascriptInterface
        public void goSku(String shortId) {
            // Same route and id as goIelts, but navigation() is given no context here.
            ARouter.getInstance().build("/emall/detail")
                    .withString("id", "1189")
                    .navigation();
        }

        @JavascriptInterface
        public void handleAbroad(String bundle) {
            // Logged-in users go to the matching screen tagged from=ielts_landing. Everyone else
            // is sent to HomePageActivity with the app's transition animation.
            if (MyApplication.getInstance().isLogin()) {
                Bundle bundleData = new Bundle();
                bundleData.putString("from", "ielts_landing");
                intentBundleActivity(TransformSmartMatchActivity.class, bundleData);
            } else {
                intentActivity(HomePageActivity.class, null);
                AnimationUtil.applyTransition(DiscoverIeltsActivity.this);
            }


        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initEvent() {
        // Scripts must be enabled for the page to call the bridge at all. The bridge is added
        // before loadUrl so the first page load already sees the myoffer object.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        IeltsJsBridge jsBridge = new IeltsJsBridge();
        webView.addJavascriptInterface(jsBridge, "myoffer");
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets the page load some plain http resources while it is served over https, which
            // the default mode on these versions blocks.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        String CookiesUrl = UrlConfig.ieltsSsrUrl();
        String useragent = "Mozilla/5.0 (Linux; U; Android 4.4.2; en-us; SCH-I535 Build/KOT49H) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30";
        webView.getSettings().setUserAgentString(useragent);
        // A fixed 100% text zoom keeps the page layout independent of the system font size
        // setting.
        webView.getSettings().setTextZoom(100);
        // This static switch applies to every WebView in the process, not just this one.
        webView.setWebContentsDebuggingEnabled(false);
        String cacheDirPath = mContext.getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(cacheDirPath);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setNeedInitialFocus(true);
        // Setting even an empty WebViewClient keeps links navigating inside this WebView instead
        // of handing them to an external browser.
        webView.setWebViewClient(new WebViewClient() {
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the load is finished and the bar is hidden. Any lower value shows it
                // again, so a new navigation brings the bar back.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        webView.loadUrl(CookiesUrl);
    }

    @Override
    protected void initView() {
        mImmersionBar.titleBar(R.id.discover_ielts_toolbar).init();
        webView = findViewById(R.id.discover_ielts_webview);
        progressBar = (ProgressBar) findViewById(R.id.discover_ielts_progress);
        backButton = (ImageView) findViewById(R.id.discover_ielts_title_back);
    }

    @Override
    protected void logicEvent() {
        backButton.setOnClickListener((view) -> {
            finish();
        });
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_discover_ielts;
    }

}
