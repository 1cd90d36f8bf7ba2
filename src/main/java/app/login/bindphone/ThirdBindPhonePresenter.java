/*
 * Binds a phone number to an account signed in through a third party. checkAndSendCode validates
 * the number and requests an SMS code. A reply carrying an id starts a one-second timer whose
 * ticks pass through countdownHandler to the view's countdown. submitBind checks the form and
 * posts the bind. On an "ok" result it stores the encoded phone and promotes the third-party
 * apikey, then loadUserInfo fetches the user. BindSuccessCallback then sets the push alias,
 * refreshes the evaluation flags, saves the account, leaves the screen and resumes any intercepted
 * route. init must run first, because it creates the handler the timer posts to.
 */
package app.login.bindphone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import app.login.view.ThirdBindPhoneView;
import app.home.index.BasePresenter;
import app.mvp.view.BaseView;
import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.qualera.activity.R;
import com.qualera.base.ActivityInterceptor;
import com.qualera.login.bean.ThirdBindPhoneBean;
import com.qualera.main.activity.MainActivity;
import com.qualera.util.AccountManager;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtils;
import com.qualera.util.FileUtil;
import com.qualera.util.InputValidator;
import com.qualera.util.LogUtils;
import com.qualera.util.PreferenceUtil;
import com.qualera.util.TimerUtils;
import com.qualera.util.UnicodeUtil;

import java.util.Timer;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdBindPhonePresenter extends BasePresenter {
    private ThirdBindPhoneView bindPhoneView;
    /**
     * Replaced on each accepted code request. The handler cancels it once the count passes zero.
     */
    private Timer countdownTimer;
    private Handler countdownHandler;
    /**
     * Form snapshot from the last submitBind. The bind callback reads its phone number after the
     * request returns.
     */
    private ThirdBindPhoneBean phoneBean;
    /**
     * Set through setSourcePage. "doc_register" or "doc_login" makes finishAfterBind also send the
     * guide-exit action and open MainActivity, while null matches neither.
     */
    private String sourcePage;
    private static final int MSG_TICK = 0;
    /**
     * Seconds shown to the view. Reset to 60 on each accepted code request and lowered once per
     * tick, reaching -1 just before the timer stops.
     */
    private int countdownSeconds = 60;

    public ThirdBindPhonePresenter(BaseView view) {
        super(view);
        // The cast requires the view to implement ThirdBindPhoneView, or construction throws
        // ClassCastException.
        bindPhoneView = (ThirdBindPhoneView) view;
    }

    /**
     * For example, mobileCode "86", phoneNumber "555" and msgCode "1234" give
     * {"accountInfo":{"mobile_code":"86","phonenumber":"555","vcode":{"code":"1234"}}}. A
     * JSONException is only printed, and whatever was built so far is still returned.
     */
    private String buildBindAccountJson(ThirdBindPhoneBean bindBean) {
        JSONObject root = new JSONObject();
        JSONObject accountInfo = new JSONObject();
        try {
            accountInfo.put("mobile_code", bindBean.mobileCode);
            accountInfo.put("phonenumber", bindBean.phoneNumber);
            accountInfo.put("vcode", buildVcodeJson(bindBean.msgCode));
            root.put("accountInfo", accountInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return root.toString();
    }

    /**
     * Returns an object rather than a string, so the code nests as JSON instead of being quoted
     * text.
     */
    private JSONObject buildVcodeJson(String msgCode) {
        JSONObject vcodeJson = new JSONObject();
        try {
            vcodeJson.put("code", msgCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return vcodeJson;
    }

    /**
     * The same example form gives {"code_type":"phone","phonenumber":"555","mobile_code":"86"}.
     */
    private String buildSendCodeJson(ThirdBindPhoneBean bindBean) {
        JSONObject sendCodeJson = new JSONObject();
        try {
            sendCodeJson.put("code_type", "phone");
            sendCodeJson.put("phonenumber", bindBean.phoneNumber);
            sendCodeJson.put("mobile_code", bindBean.mobileCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendCodeJson.toString();
    }

    /**
     * Handles the user-info reply after a successful bind; loadUserInfo is its only user.
     */
    private class BindSuccessCallback extends BaseCallback {

        @Override
        public void onError(Call call, Throwable e) {
            // Shows a fixed toast only, so the screen stays open.
            Toast.makeText(context, "错误了", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Call call, String response) {
            // Reads back the value submitBind stored under "key_uni_short_id" just before
            // loadUserInfo, decodes it, and pairs it with the saved push alias.
            String decoded = (String) PreferenceUtil.getValue(context, "key_uni_short_id", "");
            String unicode = UnicodeUtil.decodeUnicode(decoded);
            String jpushAlias = (String) PreferenceUtil.getValue(context, "jpush_alias", "");
            AccountManager.setJPushAlias(context, jpushAlias, unicode);
            // Runs on its own callback, so the navigation below does not wait for it. Unlike
            // HomePagePresenter, a reply with "result" here turns both AppUtils flags off.
            ApiClient.getSelfEvaluate(new BaseCallback() {
                @Override
                public void onResponse(Call call, String body) {
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        if (!jsonObject.has("result")) {
                            FileUtil.writeInternalFile("evaluate", body, Context.MODE_PRIVATE);
                            AppUtils.loggingEnabled = true;
                            AppUtils.syncEnabled = true;
                            LogUtils.logWarningWithTag("GetSelfEvaluateAsync", "已经填了评估资料");
                        } else {
                            if (jsonObject.has("result")) {
                                AppUtils.loggingEnabled = false;
                                AppUtils.syncEnabled = false;
                                LogUtils.logWarningWithTag("GetSelfEvaluateAsync", " 还没有填写评估资料 ");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            // When MainActivity is active, finishAfterBind broadcasts and closes this screen.
            // Otherwise MainActivity is started before this screen finishes.
            if (MainActivity.active) {
                finishAfterBind();
            } else {
                openPage(MainActivity.class);
                ((Activity) context).finish();
                AnimationUtil.transitionLeftToRight((Activity) context);
            }
            bindPhoneView.showToastMsg(context.getResources().getString(R.string.bind_succ));
            // Only the "result" object of the user info is saved. A body without it, or one that
            // is not JSON, is caught and nothing is saved.
            if (!response.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    AppUtils.saveAccountJson(context, jsonObject.getJSONObject("result").toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Resume the navigation that was interrupted by the login interceptor
            if (ActivityInterceptor.mCallback != null && ActivityInterceptor.mPostcard != null) {
                // A pending route whose "url" contains "analysis" is not continued. Instead, the
                // apikey that submitBind just set is appended and the app goes to "/ielts/web".
                // For example, "x/analysis?k=" with apikey "abc" becomes "x/analysis?k=abc".
                if (ActivityInterceptor.mPostcard.getExtras().getString("url") != null && ActivityInterceptor.mPostcard.getExtras().getString("url").contains("analysis")) {
                    String finalUrl = ActivityInterceptor.mPostcard.getExtras().getString("url") + PreferenceUtil.getInstance().getString("apikey");
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/ielts/web")
                            .withString("url", finalUrl).navigation();
                } else {
                    ActivityInterceptor.mCallback.onContinue(ActivityInterceptor.mPostcard);
                }
                // Clearing both fields makes the resumed navigation happen once, so a later
                // success does not replay it.
                ActivityInterceptor.mCallback = null;
                ActivityInterceptor.mPostcard = null;
            }
        }
    }

    private void loadUserInfo() {
        // Called only from submitBind's "ok" branch, after the phone and apikey are stored.
        ApiClient.getUserInfo(new BindSuccessCallback());
    }

    private void initHandler() {
        // The no-argument Handler binds to the calling thread's Looper, so timer ticks from
        // TimerUtils reach the view on that thread.
        countdownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_TICK) {
                    // Shows 60 down to 0, which is 61 ticks. The next tick calls onCountdownFinished and
                    // cancels the timer.
                    if (countdownSeconds >= 0) {
                        bindPhoneView.setCountdown(countdownSeconds);
                        // After showing 0 this leaves -1, which selects the finish branch on the
                        // next tick.
                        countdownSeconds--;
                    } else {
                        bindPhoneView.onCountdownFinished();
                        countdownTimer.cancel();
                    }
                }
            }
        };
    }

    private void sendVerifyCode(ThirdBindPhoneBean bindBean) {
        // On failure, the body's "error" text is shown as is, or the generic send-failure string
        // if there is none. A body that is not JSON is only printed.
        ApiClient.postJsonAsQuery(buildSendCodeJson(bindBean), new BaseCallback() {
            @Override
            public void onErrorWithResponse(Call call, Exception e, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("error")) {
                        String errorMsg = jsonObject.getString("error");
                        bindPhoneView.showToastMsg(errorMsg);
                    } else {
                        bindPhoneView.showToastMsg(context.getString(R.string.vcode_send_fail));
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onResponse(Call call, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // An "_id" or "id" in the reply is taken as proof that the code was sent. Only
                    // then does the countdown start.
                    if (jsonObject.has("_id") || jsonObject.has("id")) {
                        // Resetting here makes a resend restart the countdown from 60.
                        countdownSeconds = 60;
                        // Tick once per second; each tick updates the countdown on the main thread
                        countdownTimer = TimerUtils.schedule(1, 1000, countdownSeconds, new TimerUtils.TimerCallback() {
                            @Override
                            public void onTick() {
                                countdownHandler.sendEmptyMessage(MSG_TICK);
                            }
                        });
                    } else if (jsonObject.has("error")) {
                        String errorMsg = jsonObject.getString("error");
                        bindPhoneView.showToastMsg(errorMsg);
                    } else {
                        bindPhoneView.showToastMsg(context.getString(R.string.vcode_send_fail));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void submitBind() {
        // Fields are checked in order: phone, region, then code. The first empty one, whether null
        // or "", shows its toast and stops before any request.
        phoneBean = bindPhoneView.getThirdBindPhone();
        if (TextUtils.isEmpty(phoneBean.phoneNumber)) {
            bindPhoneView.showToastMsg(context.getString(R.string.phone_please));
            return;
        }
        if (TextUtils.isEmpty(phoneBean.mobileCode)) {
            bindPhoneView.showToastMsg("你还没有选区域");
            return;
        }
        if (TextUtils.isEmpty(phoneBean.msgCode)) {
            bindPhoneView.showToastMsg(context.getString(R.string.vcode));
            return;
        }
        if (phoneBean != null) {
            ApiClient.bindAccount(buildBindAccountJson(phoneBean), new BaseCallback() {
                @Override
                public void onErrorWithResponse(Call call, Exception e, String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // "collision" takes precedence over "error". A body with neither shows
                        // nothing.
                        if (jsonObject.has("collision")) {
                            bindPhoneView.showToastMsg("合并手机号有冲突");
                        } else if (jsonObject.has("error")) {
                            String errorMsg = jsonObject.getString("error");
                            bindPhoneView.showToastMsg(errorMsg);
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call call, String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Only a "result" equal to "ok", ignoring case, proceeds. Any other
                        // successful body does nothing.
                        if (jsonObject.has("result") && jsonObject.getString("result").equalsIgnoreCase("ok")) {
                            bindPhoneView.showToastMsg(context.getResources().getString(R.string.bind_succ));
                            if (phoneBean.phoneNumber != null) {
                                // Stored encoded under "key_uni_short_id", where
                                // BindSuccessCallback decodes it.
                                String encoded = UnicodeUtil.encodeUnicode(phoneBean.phoneNumber);
                                PreferenceUtil.getInstance().putString("key_uni_short_id", encoded);
                            }
                            // Copied before loadUserInfo, so the "analysis" route built in
                            // BindSuccessCallback appends this key.
                            PreferenceUtil.getInstance().putString("apikey", PreferenceUtil.getInstance().getString("third_part_apikey"));
                            loadUserInfo();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public void checkAndSendCode(ThirdBindPhoneBean bindBean) {
        // When the validator rejects the pair, no request is sent and no countdown starts.
        if (!InputValidator.checkPhoneWithCode(context, bindBean.mobileCode, bindBean.phoneNumber)) {
            return;
        }
        sendVerifyCode(bindBean);
    }

    public void finishAfterBind() {
        // This action reaches HomePagePresenter's LoginReceiver, which calls refreshApplyCount on
        // the home view.
        Intent applyIntent = new Intent("com.qualera.action.applyCount");
        context.sendBroadcast(applyIntent);
        Intent finishIntent = new Intent("com.qualera.action.finish");
        context.sendBroadcast(finishIntent);
        // The literal comes first, so a null sourcePage compares false instead of throwing.
        if ("doc_register".equals(sourcePage) || "doc_login".equals(sourcePage)) {
            Intent guideExit = new Intent("action.guide.exit");
            context.sendBroadcast(guideExit);
            openPage(MainActivity.class);
        }
        ((Activity) context).finish();
        AnimationUtil.transitionLeftToRight((Activity) context);
    }

    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }

    @Override
    public void init() {
        // Must run before any accepted code request, because each tick posts to countdownHandler.
        initHandler();
    }
}
