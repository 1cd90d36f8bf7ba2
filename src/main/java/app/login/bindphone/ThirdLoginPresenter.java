/*
 * Runs the login screen for both account/password login and third-party login (WeChat, Weibo, QQ)
 * through the Umeng share SDK. onClick starts platform authorization with authListener, which
 * passes results to ThirdPartModel or straight to the handler built by init(); on auth success the
 * handler posts openId and token to the third-party login endpoint. When a login response carries
 * an access token, it is stored as "apikey". The flow then opens the phone-binding screen if no
 * phone number is known, or else fetches user info through UserInfoCallback, which saves the
 * account, records the self-evaluation state and closes the page after one second. Fields such as
 * accessToken, jpushAlias, phoneNumber and username carry data between these asynchronous
 * callbacks, so init() must run before any authorization starts.
 */
package app.login.bindphone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.network.ApiClient;

import app.http.callback.BaseCallback;
import app.login.view.ThirdLoginView;
import app.mvp.view.BaseView;
import app.home.index.BasePresenter;

import com.alibaba.android.arouter.launcher.ARouter;

import com.google.gson.Gson;
import com.qualera.activity.BindAccountActivity;
import com.qualera.activity.R;
import com.qualera.activity.ResetPasswActivity;
import com.qualera.base.ActivityInterceptor;
import com.qualera.base.MyApplication;
import com.qualera.entity.AccountInfo;
import com.qualera.login.activity.ThirdBindPhoneActivity;
import com.qualera.model.ThirdPartModel;
import com.qualera.util.AccountManager;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtils;
import com.qualera.util.FileUtil;
import com.qualera.util.LogUtils;
import com.qualera.util.PreferenceUtil;
import com.qualera.util.ToastUtil;
import com.qualera.util.UnicodeUtil;
import com.qualera.util.UrlConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdLoginPresenter extends BasePresenter {


    /**
     * Message codes read from msg.what by the handler: code 2 expects a "params" string in the
     * message data, while codes 3 and 4 are sent by authListener with no data.
     */
    private static final int HANDLER_SHARE_AUTHCOMPLETE = 2;
    private static final int HANDLER_SHARE_AUTHCANCLE = 3;
    private static final int HANDLER_SHARE_AUTHERROR = 4;

    /**
     * Token from the most recent successful login response; it is written to preferences as
     * "apikey" and also as "third_part_apikey" when phone binding is needed.
     */
    private String accessToken;
    /**
     * Alias from the latest login response; UserInfoCallback later passes it to
     * AccountManager.setJPushAlias.
     */
    private String jpushAlias;

    /**
     * An empty value sends the flow to phone binding; it is set only when a response contains
     * "phonenumber" and is never cleared, so a number from an earlier response in this presenter
     * still counts.
     */
    private String phoneNumber = "";

    /**
     * Filled from the auth-complete "params" string and reset to empty when that string has fewer
     * than two comma-separated parts.
     */
    private String token = "";

    private String openId = "";
    /**
     * Set per button in onClick, but buildThirdLoginJson overwrites it from the "third_login_type"
     * preference before each third-party request.
     */
    private String loginType = "wechat";

    private ThirdLoginView thirdLoginView;

    private Bundle extras;

    /**
     * Saved by login() after validation; username is only set there, so on the third-party path it
     * stays null unless a password login ran earlier.
     */
    private String username, password;

    /**
     * Stays null until init() calls initShareHandler.
     */
    private Handler handler;

    /**
     * The value set here is passed on as "doc_type" to BindAccountActivity and as "register_type"
     * to ThirdBindPhoneActivity.
     */
    public void setDocType(String docType) {
        this.docType = docType;
    }

    private String docType;

    private UMShareAPI shareApi;

    /**
     * shareApi的初始化
     */
    public ThirdLoginPresenter(BaseView view) {
        super(view);
        // The view must implement ThirdLoginView, otherwise this cast throws ClassCastException.
        thirdLoginView = (ThirdLoginView) view;
        // The share API is obtained from the application context, not the activity.
        shareApi = UMShareAPI.get(context.getApplicationContext());
    }

    /**
     * 第三方登录
     */
    private String buildThirdLoginJson() {
        // Builds the request body {user_id, provider, token, mid} for the third-party login call.
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", openId);
            // Provider comes from the preference that onClick writes, falling back to "wechat"; it
            // also updates loginType, which is later sent as the "type" extra.
            loginType = (String) PreferenceUtil.getValue(context, "third_login_type", "wechat");
            json.put("provider", loginType);
            json.put("token", token);
            json.put("mid", PreferenceUtil.getInstance().getString("ielts_mid"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    /**
     * build 登录json
     */
    private String buildLoginJson(String username, String password, String mid) {
        // Builds the request body {username, password, mid} for password login.
        JSONObject json = new JSONObject();
        try {
            json.put("username", username);
            json.put("password", password);
            json.put("mid", mid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }


    /**
     * doLoginWithThirdPart
     */
    @SuppressLint("HandlerLeak")
    private void initShareHandler() {
        // Handler() binds to the looper of the calling thread, so init() has to run on a thread
        // that has one, such as the main thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    //收到第三方平台授权成功消息
                    case HANDLER_SHARE_AUTHCOMPLETE: {
                        // A missing "params" string stops here with no request. For example,
                        // "abc,xyz" gives openId "abc" and token "xyz", while "abc" alone clears
                        // both fields but still sends the login request.
                        Bundle bundle = msg.getData();
                        String params = (String) bundle.get("params");
                        if (params == null) break;
                        // Parts after the second comma-separated value are ignored.
                        String[] msgArr = params.split(",");
                        if (msgArr.length >= 2) {
                            LogUtils.logVerboseWithTag("HomeActivity", msgArr.length + " == msgArr." + "length 得到第一个参数OpenId------->" + msgArr[0]);
                            LogUtils.logVerboseWithTag("HomeActivity", "得到第二个参数token------->" + "***");

                            openId = msgArr[0];
                            token = msgArr[1];
                        } else {
                            openId = "";
                            token = "";
                        }
                        ApiClient.thirdPartyLogin(buildThirdLoginJson(), new BaseCallback() {


                            @Override
                            public void onResponse(okhttp3.Call call, String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // The expiration date is saved from every parsed response,
                                    // before any branch is chosen.
                                    AccountManager.saveExpirationDate(context, jsonObject);

                                    // 未进入过App
                                    if (jsonObject.has("new")) {
                                        if (jsonObject.getBoolean("new")) {
                                            context.sendBroadcast(new Intent("action.guide.exit"));
                                            Intent intent = new Intent();
                                            intent.setClass(context, BindAccountActivity.class);
                                            intent.putExtra("openid", openId);
                                            intent.putExtra("token", token);
                                            intent.putExtra("type", loginType);
                                            intent.putExtra("doc_type", docType);
                                            context.startActivity(intent);
                                            // The transition casts context, so the presenter's
                                            // context must be an Activity.
                                            AnimationUtil.transitionRightToLeft((Activity) context);
                                        } else {
                                            thirdLoginView.showToastMsg("" + context.getText(R.string.authorFail));
                                        }
                                    } else if (jsonObject.has("access_token")) {
                                        accessToken = jsonObject.getString("access_token");

                                        // If "jpush_alias" is missing, getString throws and the
                                        // outer catch shows the failure toast, so the token is
                                        // never stored.
                                        jpushAlias = jsonObject.getString("jpush_alias");
                                        PreferenceUtil.putValue(context, "jpush_alias", jpushAlias);

                                        // A phone-number problem is caught here so that it does
                                        // not abort the rest of the login.
                                        try {
                                            if (jsonObject.has("phonenumber")) {
                                                phoneNumber = jsonObject.getString("phonenumber");
                                                String shortId = UnicodeUtil.encodeUnicode(phoneNumber);
                                                PreferenceUtil.getInstance().putString("key_uni_short_id", shortId);
                                            }
                                        } catch (Exception parseEx) {
                                            parseEx.printStackTrace();
                                        }
                                        // No phone number: the token is saved under both keys and
                                        // the screen moves to phone binding. Otherwise only
                                        // "apikey" is saved and user info is requested.
                                        if (phoneNumber.equals("")) {
                                            PreferenceUtil.getInstance().putString("third_part_apikey", accessToken);
                                            PreferenceUtil.getInstance().putString("apikey", accessToken);
                                            goToBindPhone();
                                        } else {
                                            PreferenceUtil.getInstance().putString("apikey", accessToken);
                                            requestUserInfo();
                                        }
                                    } else {
                                        thirdLoginView.showToastMsg("" + context.getText(R.string.authorFail));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();

                                    thirdLoginView.showToastMsg("" + context.getText(R.string.authorFail));
                                }

                            }
                        });

                    }

                    break;
                    case HANDLER_SHARE_AUTHCANCLE:
                        // The toast is skipped when the view or its context is gone.
                        if (thirdLoginView != null && thirdLoginView.getContext() != null)
                            thirdLoginView.showToastMsg("" + context.getResources().getText(R.string.authorCancle));
                        break;
                    case HANDLER_SHARE_AUTHERROR:
                        if (thirdLoginView != null && thirdLoginView.getContext() != null)
                            thirdLoginView.showToastMsg("" + context.getResources().getText(R.string.authorWrong));
                        break;
                }

            }
        };
        // ThirdPartModel receives the activity, this handler and the share API, so the handler is
        // created before this call.
        ThirdPartModel.getInstance().init((Activity) context, handler, shareApi);
    }

    private void goToBindPhone() {
        // Opens phone binding with docType and finishes the current activity, so it is removed
        // from the back stack.
        Intent intent = new Intent(context, ThirdBindPhoneActivity.class);
        intent.putExtra("register_type", docType);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    /**
     * Passed to authorLogin in onClick. Completion hands the platform data to
     * ThirdPartModel.YMloginPlatform along with the handler; error and cancel post codes 4 and 3
     * directly.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override

        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Only the key set is logged, not the values.
            LogUtils.logDebugWithTag("ThirdPartModel", "get---->" + (data == null ? null : data.keySet()));

            ThirdPartModel.getInstance().YMloginPlatform(platform, data, MyApplication.getInstance().getApplicationContext(), handler);  // YMloginPlatform 登录

        }

        @Override
        public void onError(SHARE_MEDIA plat, int action, Throwable t) {
            AppUtils.sendHandlerMessage(handler, HANDLER_SHARE_AUTHERROR, null);
        }

        @Override
        public void onCancel(SHARE_MEDIA plat, int action) {
            AppUtils.sendHandlerMessage(handler, HANDLER_SHARE_AUTHCANCLE, null);
        }
    };

    /**
     * Handles the user-info response after a login that already has a phone number, and after
     * onThirdLoginDone.
     */
    private class UserInfoCallback extends BaseCallback {

        // 解析账户信息并保存
        private void parseAccountInfo(String response) {
            Gson gson = new Gson();
            try {
                JSONObject resObj = new JSONObject(response);
                String portraitUrl = resObj.getString("portraitUrl");
                String fullPortraitUrl = !portraitUrl.contains("http") ? UrlConfig.getBaseUrl() + portraitUrl : portraitUrl;
                AccountInfo info = gson.fromJson(resObj.getString("accountInfo"), AccountInfo.class);
                info.setPortraitUrl(fullPortraitUrl);
                if (info.getPhonenumber() != null) {
                    String shortId = UnicodeUtil.encodeUnicode(info.getPhonenumber());
                    PreferenceUtil.getInstance().putString("key_uni_short_id", shortId);
                }
                AppUtils.saveAccount(info);
                AccountManager.sendLoginBroadcast(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponse(okhttp3.Call call, String response) {
            // Registers the push alias first, using jpushAlias and username as they are at the
            // time the response arrives.
            AccountManager.setJPushAlias(context, jpushAlias, username);

            // A self-evaluation response without "result" is saved to the internal file "evaluate"
            // and sets the logging and sync flags to true; a response with "result" sets both
            // flags to false.
            ApiClient.getSelfEvaluate(new BaseCallback() {
                @Override
                public void onResponse(okhttp3.Call call, String response) {
                    try {
                        JSONObject enInfoObj = new JSONObject(response);
                        if (!enInfoObj.has("result")) {// 已经填了评估资料
                            FileUtil.writeInternalFile("evaluate", response, Context.MODE_PRIVATE);
                            AppUtils.loggingEnabled = true;
                            AppUtils.syncEnabled = true;
                            LogUtils.logWarningWithTag("GetSelfEvaluateAsync", "已经填了评估资料");

                        } else if (enInfoObj.has("result")) { // 没填评估资料
                            AppUtils.loggingEnabled = false;
                            AppUtils.syncEnabled = false;
                            LogUtils.logWarningWithTag("GetSelfEvaluateAsync", " 还没有填写评估资料 ");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            // After one second the activity is finished and refresh broadcasts are sent, whatever
            // happens with the parsing below.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    thirdLoginView.finishActivity();// 关闭之前的页面
                    sendRefreshBroadcasts();
                }
            }, 1000);


            // An empty response skips saving. Otherwise the "result" object is stored as the
            // account JSON and a login broadcast is sent; parse failures are only printed.
            if (!response.equals("")) {
                try {
                    JSONObject resObj = new JSONObject(response);

                    AppUtils.saveAccountJson(context, resObj.getJSONObject("result").toString());

                    AccountManager.sendLoginBroadcast(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(okhttp3.Call call, Throwable e) {
            // Any request error ends in a short toast; the request is not retried.
            Toast.makeText(context, "错误了", Toast.LENGTH_SHORT).show();
        }
    }

    private void sendRefreshBroadcasts() {
        // Two broadcasts are sent in order: the apply-count refresh first, then the finish action.
        Intent applyIntent = new Intent("com.qualera.action.applyCount");
        context.sendBroadcast(applyIntent);
        Intent finishIntent = new Intent("com.qualera.action.finish");
        context.sendBroadcast(finishIntent);

    }

    public void onClick(View v) {
        // For the three platform buttons, the Umeng config is first set to require authorization
        // when user info is fetched, before the per-button branch runs.
        if (R.id.wechat_btn == v.getId() || R.id.sina_btn == v.getId() || R.id.QQ_btn == v.getId()) {
            UMShareConfig config = new UMShareConfig();
            config.isNeedAuthOnGetUserInfo(true);
            UMShareAPI.get(context).setShareConfig(config);
        }
        switch (v.getId()) {
            case R.id.QQ_btn:
                AppUtils.trackEvent(context, "login_methods", "QQ");
                // If the platform app is not installed, a toast is shown and the method returns
                // before loginType, the preference or authorization change.
                boolean isInstallQQ = shareApi.isInstall((Activity) context, SHARE_MEDIA.QQ);
                if (!isInstallQQ) {
                    ToastUtil.showStringResToast(R.string.pleaseDownQQ);
                    return;
                }
                loginType = "qq";
                // The type is written to the preference as well as the field, because
                // buildThirdLoginJson reads the preference. The first argument of authorLogin is 0
                // for WeChat, 1 for Weibo and 2 for QQ.
                PreferenceUtil.putValue(context, "third_login_type", "qq");
                ThirdPartModel.getInstance().authorLogin(2, thirdLoginView.getHostActivity(), authListener);
                trackEvent("QQ");
                break;
            case R.id.sina_btn:
                AppUtils.trackEvent(context, "login_methods", "微博");
                boolean isInstallSina = shareApi.isInstall((Activity) context, SHARE_MEDIA.SINA);
                if (!isInstallSina) {
                    ToastUtil.showStringResToast(R.string.pleaseDownWeibo);
                    return;
                }
                loginType = "weibo";
                PreferenceUtil.putValue(context, "third_login_type", "weibo");
                ThirdPartModel.getInstance().authorLogin(1, thirdLoginView.getHostActivity(), authListener);
                trackEvent("sina");
                break;

            case R.id.wechat_btn:
                AppUtils.trackEvent(context, "login_methods", "微信");
                boolean isInstallWX = shareApi.isInstall((Activity) context, SHARE_MEDIA.WEIXIN);
                if (!isInstallWX) {
                    ToastUtil.showStringResToast(R.string.pleaseDownWechat);
                    return;
                }
                loginType = "wechat";
                PreferenceUtil.putValue(context, "third_login_type", "wechat");
                ThirdPartModel.getInstance().authorLogin(0, thirdLoginView.getHostActivity(), authListener);
                trackEvent("wechat");
                break;
            case R.id.login_Btn:
                // Handling of the login button is handed to the view, and the "isneedlogout"
                // preference is set to false.
                thirdLoginView.onLoginButtonClicked();
                PreferenceUtil.putValue(context, "isneedlogout", false);
                break;
            case R.id.login_forgerPassw:
                AppUtils.trackEvent(context, "login_methods", "找回密码");
                // openPage is inherited from BasePresenter.
                openPage(ResetPasswActivity.class);
                AnimationUtil.transitionRightToLeft((Activity) context);
                break;
            default:
                break;
        }

    }

    public void onThirdLoginDone() {
        // Hides the loading state, then fetches user info through UserInfoCallback.
        thirdLoginView.hideLoading();
        requestUserInfo();
    }

    public void requestUserInfo() {


        ApiClient.getUserInfo(new UserInfoCallback());

    }

    public void requestPermissions(Activity activity) {
        // Calls AccountManager.logoutWithCallback; its onFinish hides the loading state and
        // onConfirm does nothing.
        AccountManager.logoutWithCallback(new AccountManager.CompletionListener() {
            @Override
            public void onFinish() {
                thirdLoginView.hideLoading();
            }

            @Override
            public void onConfirm() {

            }
        }, activity);
    }

    @Override
    public void init() {
        // Builds the handler and passes it to ThirdPartModel; this must happen before onClick
        // starts any authorization.
        initShareHandler();
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    private static boolean isAppServerUrl(String url) {
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(UrlConfig.getBaseUrl());
        String scheme = target.getScheme();
        String host = target.getHost();
        return host != null && host.equalsIgnoreCase(base.getHost())
                && ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme));
    }

    public void login(String username, String password) {
        // An empty username, an empty password or a password under 6 characters shows a toast and
        // returns before any request is made.
        if (TextUtils.isEmpty(username)) {
            thirdLoginView.showToastMsg("" + context.getText(R.string.check_input));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            thirdLoginView.showToastMsg("" + context.getText(R.string.empty_password));
            return;
        } else if (password.length() > 16) {
            thirdLoginView.showToastMsg(context.getString(R.string.password_too_long));
        } else if (password.length() < 6) {
            thirdLoginView.showToastMsg(context.getString(R.string.password_too_short));
            return;
        }

        // Kept so that UserInfoCallback can pass username to setJPushAlias.
        this.username = username;
        this.password = password;

        thirdLoginView.showLoading();
        ApiClient.postLogin(buildLoginJson(username, password, PreferenceUtil.getInstance().getString("ielts_mid")),
                new BaseCallback() {
                    @Override
                    public void onResponse(okhttp3.Call call, String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Without "access_token", nothing is stored and control goes straight
                            // to the interceptor handling below.
                            if (jsonObject.has("access_token")) {
                                AppUtils.trackEvent(context, "login_methods", "账号密码登录成功");

                                AccountManager.saveExpirationDate(context, jsonObject);

                                accessToken = jsonObject.getString("access_token");

                                // A missing "jpush_alias" throws into the outer catch, which also
                                // skips the interceptor handling.
                                jpushAlias = jsonObject.getString("jpush_alias");

                                try {
                                    if (jsonObject.has("phonenumber")) {
                                        phoneNumber = jsonObject.getString("phonenumber");
                                        String shortId = UnicodeUtil.encodeUnicode(phoneNumber);
                                        PreferenceUtil.getInstance().putString("key_uni_short_id", shortId);
                                    }
                                } catch (Exception parseEx) {
                                    parseEx.printStackTrace();
                                }
                                // This matches the third-party split but also saves the alias as
                                // "third_part_jpush_alias"; on the phone-known path the view is
                                // told of success and user info is fetched.
                                if (phoneNumber.equals("")) {
                                    PreferenceUtil.getInstance().putString("third_part_apikey", accessToken);
                                    PreferenceUtil.getInstance().putString("apikey", accessToken);
                                    PreferenceUtil.putValue(context, "third_part_jpush_alias", jpushAlias);
                                    goToBindPhone();
                                } else {
                                    thirdLoginView.onLoginSuccess();
                                    PreferenceUtil.getInstance().putString("apikey", accessToken);
                                    PreferenceUtil.putValue(context, "jpush_alias", jpushAlias);
                                    ApiClient.getUserInfo(new UserInfoCallback());
                                }
                            }
                            if (ActivityInterceptor.mCallback != null && ActivityInterceptor.mPostcard != null) {
                                if (ActivityInterceptor.mPostcard.getExtras().isEmpty()) {
                                    ActivityInterceptor.mCallback.onContinue(ActivityInterceptor.mPostcard);
                                } else if (ActivityInterceptor.mPostcard.getExtras().getString("url") != null && ActivityInterceptor.mPostcard.getExtras().getString("url").contains("analysis")
                                        && isAppServerUrl(ActivityInterceptor.mPostcard.getExtras().getString("url"))) {
                                    String url = ActivityInterceptor.mPostcard.getExtras().getString("url") + PreferenceUtil.getInstance().getString("apikey");
                                    ARouter.getInstance().build("/ielts/web").withString("url", url).navigation();
                                } else {
                                    ActivityInterceptor.mCallback.onContinue(ActivityInterceptor.mPostcard);
                                }
                                ActivityInterceptor.mCallback = null;
                                ActivityInterceptor.mPostcard = null;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorWithMsg(okhttp3.Call call, Exception ex, String msg) {
                        // The server message is shown both as a toast and through the view's error
                        // display.
                        thirdLoginView.showToastMsg(msg);
                        thirdLoginView.showErrorMessage(msg);
                    }

                    @Override
                    public void overTime(okhttp3.Call call, IOException e) {
                        // A timeout shows the network-overtime text in the same two places.
                        thirdLoginView.showToastMsg(context.getString(R.string.network_overtime));
                        thirdLoginView.showErrorMessage(context.getString(R.string.network_overtime));
                    }
                }
        );
    }
}
