/*
 * Drives a phone-number and SMS-code login screen. The user picks a country code and types a phone
 * number. requestSmsCode posts a login-code request and, once the server answers with an id,
 * starts a 60-tick countdown that a Timer feeds into countdownHandler. submitLogin posts the phone
 * and code, and handleLoginResponse stores the returned token and JPush alias. It then either
 * opens the bind-phone screen or fetches account info through LoginSuccessCallback, which loads
 * the self-evaluation and closes the host activity. A docType of "doc_register" changes both the
 * layout and the exit path, so setDocType must be called before the view is built.
 */
package app.login.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.login.bindphone.ThirdLoginPresenter;
import app.login.view.ThirdLoginView;
import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.flyco.animation.SlideExit.SlideBottomExit;
import com.jakewharton.rxbinding3.widget.RxTextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.qualera.activity.HomePageActivity;
import com.qualera.activity.R;
import com.qualera.applycenter.util.EvaluateListDialog;
import com.qualera.base.ActivityInterceptor;
import com.qualera.base.BaseFragmentImpl;
import com.qualera.login.activity.ThirdBindPhoneActivity;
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
import com.qualera.view.ClearEditText;
import com.test.BindPhoneDialog;
import com.test.DropInAnimator;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Message login fragment
 */

public class MessageLoginFragment extends BaseFragmentImpl implements ThirdLoginView {
    private ClearEditText codeInput;
    private TextView getCodeButton;
    private LinearLayout wechatButton;
    private LinearLayout sinaButton;
    private LinearLayout qqButton;
    private ClearEditText phoneInput;
    /**
     * Set in logic() from getArguments() when they are non-empty; empty arguments keep the earlier
     * value, and null arguments set it to null.
     */
    private Bundle savedArguments;
    /**
     * Trimmed phone text captured by both requestSmsCode and submitLogin; LoginSuccessCallback
     * later passes it to AccountManager.setJPushAlias.
     */
    private String phone;
    private ThirdLoginPresenter presenter;
    private TextView sendLoginButton;
    private BindPhoneDialog loginDialog;
    /**
     * Used as the Umeng event id when a login response carries "isNewUser".
     */
    String fromPath;
    private String docType;
    private Handler countdownHandler;
    private Timer countdownTimer;
    /**
     * Seconds left on the resend button; set to 60 when a code is sent and decremented once per
     * handler tick until it drops below zero.
     */
    private int countdownSeconds;
    /**
     * Stays false unless a login response contains "isNewUser"; when true it adds the registration
     * analytics in handleLoginResponse.
     */
    private boolean isNewUser = false;
    private TextView countryCodeView;
    private LinearLayout thirdLoginLayout;
    private static final String DOC_REGISTER = "doc_register";
    private static final int MSG_COUNTDOWN = 1;
    private String accessToken;
    private String phoneNumber;
    /**
     * Alias from the login response, reused by LoginSuccessCallback after account info arrives.
     */
    private String jpushAlias;
    private PopupWindow popupWindow;

    /**
     * 设置极光别名结果的回调，仅打印日志
     */
    private final TagAliasCallback aliasCallback = new TagAliasCallback() {
        // Maps the SDK result code to a log line: 0 means success, 6002 means a timeout, and any
        // other code is logged as it is.
        @Override
        public void gotResult(final int code, final String alias, final Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
            }
            LogUtils.logWarningWithTag("alias", "收到的信息为---->" + logs);
        }
    };


    /**
     * Rejects only an empty code here; the login button itself is enabled only at six characters.
     * Server errors go to showErrorMessage, which toasts and dismisses the progress HUD, and a
     * normal body goes to handleLoginResponse.
     */
    private void submitLogin() {
        String vcodeInputText = codeInput.getText().toString();
        if (vcodeInputText.length() < 1) {
            Toast.makeText(mContext, "" + getText(R.string.vcode), Toast.LENGTH_SHORT).show();
            return;
        }
        phone = phoneInput.getText().toString().trim();

        // The "Coopen_login_pv" page event is sent only on the document-register path.
        if (docType != null && !TextUtils.isEmpty(docType)) {
            if (DOC_REGISTER.equals(docType)) {
                MobclickAgent.onEvent(getActivity(), "Coopen_login_pv");
            }
        }
        String nationCode = InputValidator.normalizePhoneCode(countryCodeView.getText().toString());
        // Shows the shared HUD only if the base class has already created mCommonProgress.
        showLoading();
        ApiClient.postSmsLogin(phoneInput.getText().toString().trim(), codeInput.getText().toString().trim(), nationCode,
                new BaseCallback() {
                    @Override
                    public void onErrorWithMsg(Call call, Exception e, String msg) {
                        super.onErrorWithMsg(call, e, msg);
                        showErrorMessage(msg);
                    }

                    @Override
                    public void onResponse(Call call, String json) {
                        super.onResponse(call, json);
                        handleLoginResponse(json);
                    }
                });
    }

    /**
     * Runs for any body the server returns, so the HUD is dismissed first and the
     * "Coopen_login_success" event fires before the JSON is inspected.
     */
    private void handleLoginResponse(String json) {
        if (mCommonProgress != null) {
            mCommonProgress.dismiss();
        }
        try {
            //Umeng统计
            if (docType != null && !TextUtils.isEmpty(docType)) {
                if (DOC_REGISTER.equals(docType)) {
                    MobclickAgent.onEvent(getActivity(), "Coopen_login_success");
                }
            }
            // A body that is not valid JSON throws here and skips everything below, including the
            // pending interceptor navigation.
            JSONObject msgJSON = new JSONObject(json);
            // Only a body with access_token counts as a login; without it, only the interceptor
            // block at the end runs.
            if (msgJSON.has("access_token")) {

                if (docType != null && docType.equals(DOC_REGISTER)) {
                    AppUtils.trackEvent(mContext, "get_documents", "领取你的专属文书");
                } else {
                    UMCustomEvent("sms_success");
                }
                AccountManager.saveExpirationDate(mContext, msgJSON);
                // When the key is absent, isNewUser keeps its previous value.
                if (msgJSON.has("isNewUser")) {
                    MobclickAgent.onEvent(getActivity(), fromPath);
                    isNewUser = msgJSON.getBoolean("isNewUser");
                }

                String access_token = msgJSON.getString("access_token");
                accessToken = access_token;
                // getString throws JSONException if "jpush_alias" is missing, which ends the whole
                // method through the outer catch.
                jpushAlias = msgJSON.getString("jpush_alias");
                PreferenceUtil.saveValue(mContext, "jpush_alias", jpushAlias);
                JPushInterface.setAliasAndTags(getActivity().getApplicationContext(), jpushAlias, null, aliasCallback);

                // A missing "phonenumber" is caught here, so phoneNumber keeps its earlier value
                // (null at first) and the bind-phone branch is taken below.
                try {
                    phoneNumber = msgJSON.getString("phonenumber");
                    if (null != phoneNumber) {
                        if (isNewUser) {
                            UMCustomEvent("register_success");
                            Map<String, String> eventParams = new HashMap<>();
                            eventParams.put("key", "短信登录" + phoneNumber);
                            MobclickAgent.onEvent(mContext, "user_login_or_regist", eventParams);
                            AccountManager.onNewUserRegistered(mContext);
                        }
                        // The encoded phone is stored under "key_uni_short_id" only when a phone
                        // number came back.
                        String phoneShortId = UnicodeUtil.encodeUnicode(phoneNumber);
                        PreferenceUtil.getInstance().putString("key_uni_short_id", phoneShortId);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                // Saved before branching, so both the bind-phone and the main paths have the
                // token, and the analysis URL below can append it.
                PreferenceUtil.getInstance().putString("apikey", accessToken);
                // A null or empty phone number means the account has none bound, so the bind-phone
                // screen opens and this activity finishes.
                if (phoneNumber == null || phoneNumber.equals("")) {
                    goToBindPhone();
                } else {


                    // Replaces mCommonProgress with a success HUD, so the later dismiss calls
                    // close this HUD instead of the loading one.
                    ImageView img_success = new ImageView(mContext);
                    img_success.setImageResource(R.drawable.success_bold_white);
                    mCommonProgress = KProgressHUD.create(mContext)
                            .setCustomView(img_success)
                            .setLabel(mContext.getResources().getText(R.string.login_success) + "")
                            .show();

                    // On the document-register path the HUD is closed at once and the app routes
                    // to "/app/main"; account info is still requested on the next line.
                    if ("doc_register".equals(docType)) {
                        mCommonProgress.dismiss();
                        ARouter.getInstance().build("/app/main").navigation();
                    }
                    ApiClient.getAccountInfoApi(new LoginSuccessCallback());
                }
            }
            // ActivityInterceptor holds a navigation paused until login. An "analysis" URL is
            // reopened in the web page with the saved apikey appended, so "x/analysis?k=" with key
            // "abc" becomes "x/analysis?k=abc". Any other URL resumes the paused route.
            if (ActivityInterceptor.mCallback != null && ActivityInterceptor.mPostcard != null) {
                String url = ActivityInterceptor.mPostcard.getExtras().getString("url");
                if (url != null && url.contains("analysis")) {
                    String finalUrl = ActivityInterceptor.mPostcard.getExtras().getString("url") + PreferenceUtil.getInstance().getString("apikey");
                    ARouter.getInstance().build("/ielts/web")
                            .withString("url", finalUrl)
                            .navigation();
                } else {
                    ActivityInterceptor.mCallback.onContinue(ActivityInterceptor.mPostcard);
                }
                // Clearing both static fields means the paused navigation is resumed at most once.
                ActivityInterceptor.mCallback = null;
                ActivityInterceptor.mPostcard = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops if the phone fails validation against the country code. Otherwise it disables the
     * button before sending, so repeated taps cannot stack requests, and re-enables it on error.
     * The local phoneNumber holds the country-code text and shadows the field.
     */
    private void requestSmsCode() {
        phone = phoneInput.getText().toString().trim();
        String phoneNumber = countryCodeView.getText().toString();
        boolean isCorrect = InputValidator.checkPhoneWithCode(mContext, phoneNumber, phone);
        if (!isCorrect) {
            return;
        }
        getCodeButton.setEnabled(false);
        ApiClient.postJsonAsQuery(buildSmsRequestBody(), new BaseCallback() {
            @Override
            public void onErrorWithMsg(Call call, Exception e, String msg) {
                super.onErrorWithMsg(call, e, msg);
                getCodeButton.setEnabled(true);
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call call, String json) {
                super.onResponse(call, json);
                try {
                    JSONObject msgJSON = new JSONObject(json);
                    // An "_id" or "id" key means the code was sent, so the countdown starts from
                    // 60.
                    if (msgJSON.has("_id") || msgJSON.has("id")) {
                        countdownSeconds = 60;
                        // Any earlier timer is cancelled so only one countdown posts ticks.
                        if (countdownTimer != null) {
                            countdownTimer.cancel();
                        }
                        // Each tick only posts MSG_COUNTDOWN, so the button is updated on the
                        // Looper of the thread that ran initCountdownHandler, not on the timer
                        // thread.
                        countdownTimer = TimerUtils.schedule(1L, 1000L, countdownSeconds, () -> countdownHandler.sendEmptyMessage(MSG_COUNTDOWN));
                    } else if (msgJSON.has("error")) {
                        getCodeButton.setEnabled(true);
                        String error = msgJSON.getString("error");
                        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
                    } else {
                        getCodeButton.setEnabled(true);
                        Toast.makeText(mContext, getString(R.string.vcode_send_fail), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Broadcasts "action.guide.exit", opens MainActivity and finishes the host. mContext must be
     * an Activity for the casts to succeed.
     */
    private void goToMain() {
        Intent broadCastIntent = new Intent("action.guide.exit");
        mContext.sendBroadcast(broadCastIntent);
        startActivity(new Intent(mContext, MainActivity.class));
        ((Activity) mContext).finish();
        AnimationUtil.enterFromBottom((Activity) mContext);
    }

    /**
     * Handles the account-info response after a login that has a phone number.
     */
    private class LoginSuccessCallback extends BaseCallback {

        @Override
        public void onError(Call call, Throwable error) {
            Toast.makeText(mContext, "错误了", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Call call, String json) {
            // Registers the alias together with the phone captured when login was submitted.
            AccountManager.setJPushAlias(mContext, jpushAlias, phone);
            // A body without "result" is treated as a filled-in evaluation: it is cached in the
            // private file "evaluate" and both AppUtils flags are turned on. A body with "result"
            // turns both flags off.
            ApiClient.getSelfEvaluate(new BaseCallback() {
                @Override
                public void onResponse(Call call, String json) {
                    try {
                        JSONObject msgJSON = new JSONObject(json);
                        if (!msgJSON.has("result")) {
                            FileUtil.writeInternalFile("evaluate", json, Context.MODE_PRIVATE);
                            AppUtils.loggingEnabled = true;
                            AppUtils.syncEnabled = true;
                            LogUtils.logWarningWithTag("GetSelfEvaluateAsync", "已经填了评估资料");
                        } else if (msgJSON.has("result")) {
                            AppUtils.loggingEnabled = false;
                            AppUtils.syncEnabled = false;
                            LogUtils.logWarningWithTag("GetSelfEvaluateAsync", " 还没有填写评估资料 ");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            // Outside the document-register path, the success HUD stays up for 1000 ms before it
            // is dismissed and the host closes through finishWithApplyCount.
            if (!"doc_register".equals(docType)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finishActivity();
                        finishWithApplyCount();
                    }
                }, 1000);
            }
            // Stores only the nested "result" object; a missing key or invalid JSON is caught and
            // just logged.
            if (!json.equals("")) {
                try {
                    JSONObject result = new JSONObject(json);
                    AppUtils.saveAccountJson(mContext, result.getJSONObject("result").toString());
                    if (isNewUser) {
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends the apply-count and finish broadcasts, then closes the host with a left-to-right
     * transition.
     */
    private void finishWithApplyCount() {
        Intent broadCastIntent = new Intent("com.qualera.action.applyCount");
        mContext.sendBroadcast(broadCastIntent);
        Intent broadCast = new Intent("com.qualera.action.finish");
        mContext.sendBroadcast(broadCast);
        ((Activity) mContext).finish();
        AnimationUtil.transitionLeftToRight((Activity) mContext);
    }


    /**
     * Builds, for example, {"code_type":"login","phonenumber":"<phone>","mobile_code":"<normalized
     * code>"}. A failed put is only logged, and whatever was added is still returned.
     */
    private String buildSmsRequestBody() {
        JSONObject smsJSON = new JSONObject();
        try {
            String phone = phoneInput.getText().toString().trim();
            String nationCode = InputValidator.normalizePhoneCode(countryCodeView.getText().toString());
            smsJSON.put("code_type", "login");
            smsJSON.put("phonenumber", phone);
            smsJSON.put("mobile_code", nationCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return smsJSON.toString();
    }

    /**
     * Index 1 is sent by the switch-to-login link and index 2 by the register link; nothing is
     * sent when the fragment has no context.
     */
    private void sendPageChange(int index) {
        Intent intent = new Intent("com.qualera.action.home.group.pagechange");
        intent.putExtra("page", index);
        if (getContext() != null) {
            getContext().sendBroadcast(intent);
        }
    }

    /**
     * Each tap opens a list of the "Callerloc" array. The chosen entry becomes the code text, and
     * its position sets the phone field's maximum length.
     */
    private void setupCountryCodePicker() {
        countryCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String[] location_arrays = getResources().getStringArray(R.array.Callerloc);
                final EvaluateListDialog dialog = new EvaluateListDialog(mContext);
                dialog.show();
                dialog.setOnItemClickListener((parent, view, position, id) -> {
                    String item = location_arrays[position];
                    countryCodeView.setText(item);
                    InputValidator.setPhoneMaxLength(phoneInput, position);
                    dialog.dismiss();
                });
                dialog.setItemsFromArray(location_arrays);
            }
        });
    }

    /**
     * Shows the current value and then decrements it on each tick. Starting at 60, it shows 60,
     * 59, down to 0 over 61 ticks; the next tick finds -1, resets the button and cancels the
     * timer.
     */
    private void initCountdownHandler() {
        countdownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only MSG_COUNTDOWN (1) is handled; other messages are ignored.
                if (msg.what == 1) {
                    if (countdownSeconds >= 0) {
                        showCountdown(countdownSeconds);
                        countdownSeconds--;
                    } else {
                        resetCodeButton();
                        countdownTimer.cancel();
                    }
                }
            }
        };
    }

    /**
     * Initial grey, disabled state; the phone text subscription in initView enables it once text
     * is typed.
     */
    private void disableCodeButton() {
        getCodeButton.setTextColor(getResources().getColor(R.color.text_subtitle));
        getCodeButton.setEnabled(false);
    }


    /**
     * 跳转到绑定手机号界面
     */
    private void goToBindPhone() {
        // Opens the bind-phone activity through the base class and finishes the current host.
        intentActivity(ThirdBindPhoneActivity.class);
        ((Activity) mContext).finish();
    }


    public void setFromPath(String fromPath) {
        this.fromPath = fromPath;
    }


    @Override
    protected int layoutId() {
        return R.layout.message_login_frgment;
    }

    /**
     * initView and logic read docType, so this must be set before they run for the
     * document-register layout to apply.
     */
    public void setDocType(String docType) {
        this.docType = docType;
    }


    /**
     * Ends a countdown by re-enabling the button with the "get again" label and the tag color.
     */
    public void resetCodeButton() {
        getCodeButton.setEnabled(true);
        getCodeButton.setText(mContext.getString(R.string.get_code_again));
        getCodeButton.setTextColor(mContext.getResources().getColor(R.color.tag_color));
    }

    /**
     * Formats the please_second string with the seconds passed in as text.
     */
    public void showCountdown(int countdown) {
        getCodeButton.setEnabled(false);
        getCodeButton.setTextColor(mContext.getResources().getColor(R.color.light_black));
        getCodeButton.setText(getString(R.string.please_second, countdown + ""));
    }


    /**
     * Dismisses the bind-phone dialog created in clearInput, not the shared progress HUD.
     */
    @Override
    public void hideLoading() {
        if (null != loginDialog) {
            loginDialog.dismiss();
        }
    }


    /**
     * Toasts the server message and closes any progress HUD, so the screen does not stay blocked
     * after a failed login.
     */
    @Override
    public void showErrorMessage(String msg) {

        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        if (mCommonProgress != null) {
            mCommonProgress.dismiss();
        }
    }

    /**
     * Returns null while the fragment is not attached.
     */
    @Nullable
    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    public void hideKeyboard() {

    }

    /**
     * Only dismisses the HUD; navigation after login is handled in handleLoginResponse.
     */
    @Override
    public void onLoginSuccess() {
        if (mCommonProgress != null) {
            mCommonProgress.dismiss();
        }
    }

    /**
     * Only dismisses the HUD; finishWithApplyCount, which runs right after it in
     * LoginSuccessCallback, does the actual finishing.
     */
    @Override
    public void finishActivity() {
        if (mCommonProgress != null) {
            mCommonProgress.dismiss();
        }
    }


    /**
     * Shows a bind-phone dialog that cannot be cancelled by touch or back, with the window set not
     * to resize for the keyboard. Its cancel callback asks the presenter for permissions, and a
     * successful bind reports back through onThirdLoginDone. The dialog is kept in loginDialog so
     * hideLoading can close it.
     */
    @Override
    public void clearInput() {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        loginDialog = new BindPhoneDialog(getActivity());
        loginDialog.showAnim(new DropInAnimator()).dismissAnim(new SlideBottomExit()).show();
        loginDialog.setCanceledOnTouchOutside(false);
        loginDialog.setCancelable(false);
        loginDialog.setOnCancelListener(new BindPhoneDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                presenter.requestPermissions(getActivity());
            }
        });

        loginDialog.setOnBindSuccessListener(new BindPhoneDialog.OnBindSuccessListener() {
            @Override
            public void onBindSuccess() {
                presenter.onThirdLoginDone();
            }
        });
    }

    @Override
    public void onLoginButtonClicked() {

    }

    /**
     * The "get code" click records a tracking event only on the document-register path before
     * requesting the code.
     */
    @Override
    protected void initListener() {
        getCodeButton.setOnClickListener(view -> {
            if (docType != null && docType.equals(DOC_REGISTER)) {
                AppUtils.trackEvent(mContext, "get_documents", "获取验证码");
            }
            requestSmsCode();
        });
    }

    @Override
    protected void initView(View view) {
        codeInput = (ClearEditText) view.findViewById(R.id.message_login_code);
        phoneInput = (ClearEditText) view.findViewById(R.id.message_login_account);
        getCodeButton = (TextView) view.findViewById(R.id.register_getcode);
        // Caps the phone at 11 characters and the code at 6 characters.
        phoneInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        countryCodeView = (TextView) view.findViewById(R.id.textview_country_code);
        setupCountryCodePicker();

        wechatButton = (LinearLayout) view.findViewById(R.id.wechat_btn);
        sinaButton = (LinearLayout) view.findViewById(R.id.sina_btn);
        qqButton = (LinearLayout) view.findViewById(R.id.QQ_btn);
        sinaButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        thirdLoginLayout = (LinearLayout) view.findViewById(R.id.third_login_layout);
        sendLoginButton = (TextView) view.findViewById(R.id.btn_send_message_login);
        // The code button starts disabled until the phone field receives text.
        disableCodeButton();
        view.findViewById(R.id.textview_message_to_register).setOnClickListener(v -> {
            sendPageChange(2);
            // Sets a static flag on HomePageActivity alongside the switch to page 2.
            HomePageActivity.sSwitchToLoginPage = true;

        });
        view.findViewById(R.id.textview_message_framgent_change_to_login).setOnClickListener(v -> sendPageChange(1));
        // These doc_register checks read docType while the view is built, so setDocType must be
        // called before then for them to apply.
        if (DOC_REGISTER.equals(docType)) {
            view.findViewById(R.id.textview_message_framgent_change_to_login).setVisibility(View.GONE);
        }
        // skipInitialValue makes only real edits emit, so the disabled state from
        // disableCodeButton holds until the user types.
        Observable<CharSequence> phoneInputObservable = RxTextView.textChanges(phoneInput)
                .skipInitialValue();
        Observable<String> phoneObservable = phoneInputObservable.map(new Function<CharSequence, String>() {
            @Override
            public String apply(CharSequence charSequence) throws Exception {
                return charSequence.toString();
            }
        });
        mCompositeDisposable.add(phoneObservable
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Any non-empty phone text enables the code button, and clearing the field
                        // disables it again.
                        if (s.length() > 0) {
                            getCodeButton.setEnabled(true);
                            getCodeButton.setTextColor(getResources().getColor(R.color.tag_color));
                        } else {
                            getCodeButton.setTextColor(getResources().getColor(R.color.text_subtitle));
                            getCodeButton.setEnabled(false);
                        }
                    }
                })
        );
        Observable<CharSequence> codeInputObservable = RxTextView.textChanges(codeInput)
                .skipInitialValue();
        Observable<String> codeObservable = codeInputObservable.map(new Function<CharSequence, String>() {
            @Override
            public String apply(CharSequence charSequence) throws Exception {
                return charSequence.toString();
            }
        });

        // 验证码满 6 位时才允许点击登录
        mCompositeDisposable.add(Observable.combineLatest(
                phoneObservable,
                codeObservable,
                new BiFunction<String, String, Boolean>() {
                    // combineLatest emits only after both fields have changed at least once; the
                    // phone value is ignored, and only a code of exactly 6 characters enables
                    // login.
                    @Override
                    public Boolean apply(String phone, String code) throws Exception {
                        return code.length() == 6;
                    }
                })
                .startWith(false)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    // startWith(false) keeps the login button disabled until the combined stream
                    // first emits.
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        sendLoginButton.setEnabled(aBoolean);

                    }
                }));

        // A tap submits the login; the button is enabled only while the code has 6 characters.
        sendLoginButton.setOnClickListener(v -> {
            submitLogin();
        });
        // On the document-register path, the third-party login row and the register link are
        // hidden and the button is relabelled.
        if (DOC_REGISTER.equals(docType)) {
            thirdLoginLayout.setVisibility(View.GONE);
            view.findViewById(R.id.textview_message_to_register).setVisibility(View.GONE);
            sendLoginButton.setText("领取你的专属文书");
        }
    }

    /**
     * Does nothing if mCommonProgress has not been created.
     */
    @Override
    public void showLoading() {
        if (mCommonProgress != null) {
            mCommonProgress.show();
        }
    }


    /**
     * Creates the presenter and passes it docType when one is set. It also builds the countdown
     * handler, which must exist before any code-request response starts the timer.
     */
    @Override
    protected void logic() {
        presenter = new ThirdLoginPresenter(this);
        if (docType != null) {
            presenter.setDocType(docType);
        }
        initCountdownHandler();
        Bundle arguments = getArguments();
        if (arguments != null) {
            boolean isEmpty = arguments.isEmpty();
            savedArguments = isEmpty ? savedArguments : arguments;
        } else {
            savedArguments = arguments;
        }
    }

    /**
     * The WeChat, Sina and QQ buttons use this fragment as their listener, so their clicks are
     * passed to the presenter.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        presenter.onClick(view);
    }

    /**
     * Cancelling the timer stops further ticks from reaching countdownHandler after the fragment
     * is gone, and any HUD still showing is dismissed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (mCommonProgress != null) {
            mCommonProgress.dismiss();
        }
    }
}
