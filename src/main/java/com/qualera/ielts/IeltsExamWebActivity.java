/*
 * Hosts an exam web page in a WebView and exposes two JavaScript bridges, "myoffer" and "back".
 * Through them the page can close the screen, reopen it on another URL, request a fresh exam
 * token, or ask native code to play audio. Audio state is shared across the bridge, the lifecycle
 * and playAudio: audioUrl, playPosition and pausedForResume. onPause records the position, and
 * onResume rebuilds the player from that position. Navigation to the result page is intercepted
 * and forwarded to IeltsExamResultActivity. initView installs the bridges and client and syncs
 * cookies before the first load.
 */
package com.qualera.ielts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalnotra.tools.SoftKeyboardListener;
import com.qualera.activity.R;
import com.qualera.base.BaseActivity;
import com.qualera.base.NewBaseBean;
import com.qualera.ielts.bean.TudouTokenBean;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtils;
import com.qualera.util.LogUtils;
import com.qualera.util.PreferenceUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * showing the EnglishExam question page
 *
 * visit hybrid page & set a bridge to enable the js function
 */
@Route(path = "/ielts/web")
public class IeltsExamWebActivity extends BaseActivity {
    /**
     * Set both by the ARouter injector and again directly in initView, each time from the same
     * "url" extra.
     */
    @Autowired(name = "url")
    String mUrl;
    private WebView webView;
    private MediaPlayer mediaPlayer;
    private String audioUrl;
    /**
     * Position in milliseconds later handed to seekTo; getAudioUrl resets it to 0 for every new
     * track.
     */
    private int playPosition = 0;
    /**
     * Set only when onPause actually paused a playing player, so onResume restarts audio only if
     * it was playing when the screen left.
     */
    private boolean pausedForResume = false;

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        MyofferJsInterface jsInterface = new MyofferJsInterface();
        // The page reaches these methods through a global JavaScript object named "myoffer", so
        // renaming the string breaks those calls.
        webView.addJavascriptInterface(jsInterface, "myoffer");

        BackJsInterface backJsInterface = new BackJsInterface();
        webView.addJavascriptInterface(backJsInterface, "back");

        WebView.setWebContentsDebuggingEnabled(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);


        webView.getSettings().setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Blocks http sub-resources on an https page; the call is guarded because
            // setMixedContentMode exists only from API 21.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        String appCachePath = mContext.getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setNeedInitialFocus(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.logDebugWithTag(TAG, "url is " + url);
                try {
                    // Only an exact path match is intercepted; the query is not part of getPath.
                    // For example, /pages/result/index?accessToken=a&token=b&id=c opens the result
                    // screen with a, b and c. An unparseable URL is logged and falls through to
                    // normal loading.
                    if (new URL(url).getPath().equals("/pages/result/index")) {
                        Map<String, List<String>> params = AppUtils.parseQueryParams(url);
                        // The result URL is expected to carry accessToken, token and id, and only
                        // the first value of each is used.
                        String accessToken = params.get("accessToken").get(0);
                        String midkey = params.get("token").get(0);
                        String id = params.get("id").get(0);
                        IeltsExamResultActivity.start(mContext, accessToken, midkey, id);
                        // Playback is stopped at once instead of waiting for onDestroy, so no
                        // audio continues while the result screen opens.
                        releaseMedia();
                        finish();
                        return true;
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                // Returning false lets the WebView itself load every other URL in place.
                return false;
            }
        });
    }

    private void pauseMedia() {
        // The saved position is what onResume later passes to playAudio, and the flag tells
        // onResume that a restart is wanted.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            playPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
            pausedForResume = true;
            LogUtils.logDebugWithTag("IeltsPlay", "I've been paused");
        } else {
            LogUtils.logDebugWithTag("IeltsPlay", "Media is null or not playing");
        }
    }

    private void releaseMedia() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // Nulling the field makes later pauseMedia and releaseMedia calls skip it, and
            // playAudio then creates a fresh player.
            mediaPlayer = null;
        }
    }

    // 为webUrl同步Cookie
    private void syncCookies(String webUrl, List<String> cookies) {
        try {
            // createInstance must run before the getInstance().sync() call at the end, which needs
            // an existing sync manager.
            CookieSyncManager.createInstance(mContext);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.removeSessionCookie();// 移除旧的
            // Every stored cookie is cleared, not only those for webUrl, before the given ones are
            // written.
            cookieManager.removeAllCookie();
            for (String cookie : cookies) {
                // Each entry is a single "name=value" string stored under webUrl.
                cookieManager.setCookie(webUrl, cookie);
            }
            CookieSyncManager.getInstance().sync();// To get instant sync instead of waiting for the timer to trigger,
            // the host can call this.
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The "url" extra written here is the one read by the injector and by initView.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, IeltsExamWebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }


    /**
     * Bridge methods are called from the WebView's JavaScript thread, not the UI thread, so media
     * work is posted with runOnUiThread where it is needed.
     */
    public class MyofferJsInterface {
        @JavascriptInterface
        public void caseBack(String msg) {
            // The msg argument is ignored; the page only signals that the screen should close.
            finish();
            // 关闭本activity之后的退出动画
            AnimationUtil.exitToBottom((Activity) mContext);
        }

        @JavascriptInterface
        public void checkErrorList(String url) {
            // Opens a new instance of this screen on the given URL, then finishes this one, so
            // only one exam page remains on the stack.
            IeltsExamWebActivity.start(mContext, url);
            runOnUiThread(() -> releaseMedia());
            finish();
            AnimationUtil.enterFromBottom((Activity) mContext);
        }

        @JavascriptInterface
        public void startExam(String msg) {
            // Requests a new token with an empty argument; on success, this screen is replaced by
            // a new instance loaded with the returned test URL.
            ApiClient.getTudouToken("", new BaseCallback() {
                @Override
                public void onResponse(Call call, String response) {
                    NewBaseBean bean = AppUtils.parseResponse(response, TudouTokenBean.class);

                    //将数据转换为对象类型
                    TudouTokenBean mTudouTokenBean = (TudouTokenBean) bean.result;
                    // If either token is missing, the current page is left untouched.
                    if ((mTudouTokenBean.getAccessToken() == null) || (mTudouTokenBean.getToken() == null)) {
                        return;
                    }

                    // 保存mid
                    PreferenceUtil.getInstance().putString("ielts_mid", mTudouTokenBean.getMid());

                    // 进入webView
                    String url = mTudouTokenBean.getTestUrl();
                    IeltsExamWebActivity.start(mContext, url);
                    releaseMedia();
                    finish();
                    AnimationUtil.enterFromBottom((Activity) mContext);
                }
            });
        }
    }

    /**
     * Bridge exposed to the page as "back"; next, LookReport and FeedBack have empty bodies, so
     * calls to them do nothing.
     */
    public class BackJsInterface {
        // 通知页面执行play()
        @JavascriptInterface
        public void play() {
            // loadUrl must run on the UI thread, and this method is entered on the JavaScript
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Calls the page's own global play() function, so the page can trigger it
                    // through native code.
                    webView.loadUrl("javascript:play()");
                }
            });
        }

        @JavascriptInterface
        public void next() {

        }

        @JavascriptInterface
        public void LookReport() {

        }

        @JavascriptInterface
        public void FeedBack() {

        }

        @JavascriptInterface
        public void getAudioUrl(String url) {
            LogUtils.logDebugWithTag("JS action", "getAudioUrl");
            // On the UI thread, the current audio is always released first, so a null or empty url
            // leaves playback stopped. A real url is recorded and played from position 0.
            runOnUiThread(() -> {
                // stop media
                releaseMedia();

                if (!TextUtils.isEmpty(url)) {
                    audioUrl = url;
                    playPosition = 0;
                    playAudio(playPosition, Uri.parse(audioUrl));
                }
            });
        }

        @JavascriptInterface
        public void doExit() {
            finish();
            // 关闭本activity之后的退出动画
            AnimationUtil.exitToBottom((Activity) mContext);
        }
    }

    /**
     * Builds a fresh player on each call, releasing any previous one, and prepares it
     * asynchronously so the UI thread is not blocked. When ready, it seeks to pos in milliseconds
     * and starts. A failure in setDataSource is logged and leaves the new, unprepared player in
     * mediaPlayer.
     */
    private void playAudio(int pos, Uri url) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(mContext, url);
            mediaPlayer.setLooping(false);//不循环播放
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener((MediaPlayer mp) -> {
                LogUtils.logDebugWithTag("onResume", "go on play from " + pos + "s");
                mp.seekTo(pos);
                mp.start();
            });
            mediaPlayer.setOnErrorListener((MediaPlayer mp, int what, int extra) -> false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        // Reads the extra directly, so mUrl is set even when ARouter injection has not run.
        mUrl = getIntent().getStringExtra("url");
        mImmersionBar.init();

        // An idle player exists from the start, so the first getAudioUrl call has something to
        // release before building its own.
        mediaPlayer = new MediaPlayer();
        webView = findViewById(R.id.webview_ielts_exam_question);

        // Must run before loadUrl so the bridges, settings and URL interception apply to the first
        // page.
        initWebView();
        //初始化需要同步的 Cookies 值
        List<String> cookies = new ArrayList<String>();
        // Cookies are written before the first loadUrl so the page's first request already carries
        // them; userId is always sent as "0".
        cookies.add("userId=" + "0");
        cookies.add("isIOS=false");
        cookies.add("terminal=android");
        syncCookies(mUrl, cookies);
        webView.loadUrl(mUrl);

        // The keyboard height is passed to the page's hide() and show() functions as a quoted
        // string, for example show('300').
        SoftKeyboardListener.attach(this, new SoftKeyboardListener.Listener() {
            @Override
            public void onHide(int height) {
                webView.loadUrl("javascript:hide('" + height + "')");
            }

            @Override
            public void onShow(int height) {
                webView.loadUrl("javascript:show('" + height + "')");
            }
        });
        LogUtils.logDebugWithTag(TAG, webView.getSettings().getUserAgentString());
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected int layoutId() {
        return R.layout.activity_ielts_exam_question;
    }

    @Override
    protected void logicEvent() {

    }

    @Override
    protected void onDestroy() {
        try {
            // Audio is released and the WebView is destroyed before super.onDestroy; errors during
            // cleanup are only logged.
            releaseMedia();
            if (webView != null) {
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        LogUtils.logDebugWithTag("onPause", "should pause the media player");
        // Pausing first records the playback position that onResume restores.
        pauseMedia();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Audio restarts only if a track is known and onPause actually paused it. The flag is
        // cleared first, so a second resume does not restart it again.
        if (audioUrl != null && pausedForResume) {
            pausedForResume = false;
            LogUtils.logDebugWithTag("onResume", "go on play");
            // After 10 ms on the main thread, a new player is built at the saved position; for
            // example, a pause at 42000 ms resumes at 42000 ms.
            new Handler().postDelayed(() -> {
                playAudio(playPosition, Uri.parse(audioUrl));
            },10);
        }

    }
}
