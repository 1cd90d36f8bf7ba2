/*
 * Runs a phone-number registration screen: the user picks a country from a list, requests an SMS
 * code, enters the code and a password, accepts the agreement and submits. Rx text-change streams
 * enable the code button once the phone has at least 8 characters, and enable the submit button
 * only when all three fields pass their length checks. Requesting a code starts a countdown on a
 * timer thread that posts one message per second to a main-thread handler, which relabels the code
 * button and re-enables it at zero. Submitting sends the form as JSON; a good response stores the
 * token and push alias, registers the alias, fetches account info and then closes the guide
 * activity. The phone, code, password and country-code fields are shared state: the input handlers
 * write them and the request builders read them.
 */
package app.login.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jakewharton.rxbinding3.widget.RxTextView;
import app.http.callback.BaseCallback;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.qualera.activity.R;
import com.qualera.activity.WebVCActivity;
import com.qualera.applycenter.util.EvaluateListDialog;
import com.qualera.base.BaseFragment;
import com.qualera.base.MyApplication;
import com.qualera.main.activity.MainActivity;
import com.qualera.util.AccountManager;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtil;
import com.qualera.util.PreferenceUtil;
import com.qualera.util.AppUtils;
import com.qualera.util.InputValidator;
import com.qualera.util.ToastUtil;
import com.qualera.util.LogUtils;
import com.qualera.util.UrlConfig;
import com.qualera.view.ClearEditText;
import com.umeng.analytics.MobclickAgent;

import app.network.ApiClient;
import app.common.VerifyCodeSender;
import app.login.callback.CodeSendListener;

import org.jetbrains.annotations.NotNull;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function3;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterFragment extends BaseFragment {
    /**
     * Page index that the "go to login" link broadcasts through sendPageChange.
     */
    public static final int PAGE_LOGIN = 3;
    /**
     * Message code shared by CountdownTask and the handler; the handler ignores every other value.
     */
    public static final int MSG_COUNTDOWN = 6;
    /**
     * Dialing code sent with the registration. It starts as 86 and only requestCode replaces it,
     * so registration uses the code chosen when an SMS was last requested, not a later dialog
     * choice.
     */
    private String countryCode = "86";
    private ClearEditText passwordInput;
    private ClearEditText phoneInput;
    private EditText codeInput;
    private TextView getCodeButton;
    private Button submitButton;
    private TextView locationText;
    private ImageView locationImage;
    private VerifyCodeSender smsSender;
    private ImageView passwordToggle, agreeCheck;
    /**
     * Created in initHandler on the thread that builds the view, so CountdownTask, running on the
     * timer thread, can reach the views by posting to it.
     */
    private Handler handler;
    private String source;
    /**
     * One Timer per fragment instance. onDestroy cancels it, and a cancelled Timer accepts no
     * further tasks.
     */
    private Timer timer = new Timer();
    /**
     * Non-null while a countdown is pending or running. codeSendSucc schedules a new task only
     * when this is null, and the handler clears it when the count reaches zero.
     */
    private CountdownTask countdownTask;
    private TextView agreementText;
    private Bundle arguments;
    /**
     * isNewUser keeps its last value, because a response without the isNewUser key does not reset
     * it.
     */
    private boolean argumentsEmpty, passwordShown, isNewUser = false;

    /**
     * Position chosen in the country dialog, 0 (the first entry) by default; InputValidator uses
     * it to check the number and to derive countryCode.
     */
    private int locationIndex = 0;
    /**
     * doRegister and requestCode fill these from the inputs, and buildRegisterParams and
     * buildVcodeJson read them later, so they must be set before those builders run.
     */
    private String phone, code, password;
    /**
     * Optional analytics event that is logged after a successful registration when it is not
     * empty.
     */
    String eventLabel;

    public void setEventLabel(String eventLabel) {
        this.eventLabel = eventLabel;
    }

    /**
     * Stored source is passed to doRegister as its page argument by both the submit button and the
     * keyboard's done action.
     */
    public void setSource(String source) {
        this.source = source;
    }


    /**
     * Broadcasts a finish action, then finishes the host activity with a left-to-right transition;
     * it runs as soon as the account-info request answers.
     */
    private void finishGuide() {
        Intent intent = new Intent("com.qualera.action.finish");
        getActivity().sendBroadcast(intent);
        getActivity().finish();
        AnimationUtil.transitionLeftToRight(getActivity());

    }

    private void navigateToMain() {
        mContext.sendBroadcast(new Intent("action.guide.exit"));
        intentActivity(MainActivity.class);
        AnimationUtil.enterFromBottom((Activity) mContext);
    }

    /**
     * Checks run in this order: empty phone, empty code, empty password, password shorter than 6,
     * agreement not selected. The first failure shows a toast and returns without a request; for
     * example the password "abc12" has length 5 and gets the passwd toast. Only when every check
     * passes is the registration request sent.
     */
    private void doRegister(final String page) {
        if (!TextUtils.isEmpty(page)) {
            if ("doc_register".equals(page)) {
                MobclickAgent.onEvent(getActivity(), "Coopen_login_pv");
            }
        }
        // The values are kept in fields because buildRegisterParams reads them there rather than
        // taking arguments.
        phone = phoneInput.getText().toString().trim();
        code = codeInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();


        if (phone.equals("")) {
            showToastMsg(getText(R.string.check_input) + "");
            return;
        }
        if (code.equals("")) {
            showToastMsg(getText(R.string.vcode) + "");
            return;
        }
        if (password.equals("")) {
            showToastMsg(getText(R.string.empty_password) + "");
            return;
        }
        if (password.length() < 6) {
            showToastMsg(getText(R.string.passwd) + "");
            return;
        }


        // The selected state of agreeCheck serves as the checkbox; onClick flips it.
        if (!agreeCheck.isSelected()) {
            showToastMsg("请先勾选并同意下方的《用户协议》《隐私政策》");
            return;
        }
        // Both the error path and the response path hide this progress again.
        showProgress();
        ApiClient.register(buildRegisterParams(), new BaseCallback() {

            @Override
            public void onErrorWithMsg(okhttp3.Call call, Exception e, String msg) {
                // Shows the message supplied by the callback for a failed request.
                showToastMsg(msg);
                hideProgress();
            }

            @Override
            public void onResponse(okhttp3.Call call, final String result) {
                // Progress is hidden before parsing, so a malformed body still clears it.
                hideProgress();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Saves the expiration data from the raw response before any required key is
                    // read.
                    AccountManager.saveExpirationDate(mContext, jsonObject);

                    if (!TextUtils.isEmpty(page)) {
                        if ("doc_register".equals(page)) {
                            MobclickAgent.onEvent(getActivity(), "Coopen_login_success");
                        }
                    }
                    if (!TextUtils.isEmpty(eventLabel)) {
                        MobclickAgent.onEvent(getActivity(), eventLabel);
                    }
                    // The toast below appears only when the response marks a new user; an existing
                    // account logs in silently.
                    if (jsonObject.has("isNewUser")) {
                        isNewUser = jsonObject.getBoolean("isNewUser");
                    }
                    if (isNewUser) {
                        ToastUtil.show("注册成功");
                    }

                    // getString throws JSONException when a key is missing. The catch below then
                    // skips token storage, alias registration and the account fetch, so the screen
                    // stays open.
                    String accessToken = jsonObject.getString("access_token");
                    String jpushAlias = jsonObject.getString("jpush_alias");
                    // The token is stored under the preference key apikey, and the alias next to
                    // it.
                    PreferenceUtil.getInstance().putString("apikey", accessToken);
                    PreferenceUtil.getInstance().putString("jpush_alias", jpushAlias);


                    UMCustomEvent("register_success");

                    Map<String, String> params = new HashMap<>();
                    // The analytics parameter joins a fixed label with the entered phone number.
                    params.put("key", "注册登录" + phone);
                    MobclickAgent.onEvent(mContext, "user_login_or_regist", params);

                    AccountManager.handleVivoLogin(mContext);

                    // Registers the returned alias with the push service; aliasCallback receives
                    // the outcome.
                    JPushInterface.setAliasAndTags(getActivity().getApplicationContext(), jpushAlias, null,
                            aliasCallback);



                    // Only onResponse is overridden. finishGuide runs first on any response, so
                    // the guide closes even when the body is empty or cannot be parsed.
                    ApiClient.getAccountInfoApi(new BaseCallback() {
                        @Override
                        public void onResponse(okhttp3.Call call, String rs) {

                            finishGuide();

                            // An empty body skips saving; otherwise the nested result object is
                            // stored as a JSON string, and parse errors are only printed.
                            if (!rs.equals("")) {

                                try {
                                    JSONObject jsonObject = new JSONObject(rs);
                                    AppUtils.saveAccountJson(mContext,
                                            jsonObject.getJSONObject("result")
                                                    .toString());


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    );


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Wraps the code field as {"code": value}; doRegister must have filled code first.
     */
    private JSONObject buildVcodeJson() {
        JSONObject vcode = new JSONObject();
        try {

            vcode.put("code", code);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return vcode;

    }

    /**
     * Builds the registration body: the nested vcode object, the phone as username, the password,
     * countryCode, the channel, the stored mid, the OAID under idfa, and the app id. An exception
     * is printed and the later keys are skipped, so a partial JSON string can be returned.
     */
    private String buildRegisterParams() {

        String channelId = AppUtil.getInstance().getChannel("UMENG_CHANNEL");

        JSONObject data = new JSONObject();
        try {
            data.put("vcode", buildVcodeJson());
            data.put("username", phone);
            data.put("password", password);
            data.put("mobile_code", countryCode);
            data.put("android_market", channelId);
            data.put("mid", PreferenceUtil.getInstance().getString("ielts_mid"));
            data.put("idfa", MyApplication.getInstance().getOAID());
            data.put("appid", MyApplication.getInstance().getAppId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data.toString();
    }

    /**
     * Broadcasts the target page index in the page extra; PAGE_LOGIN is its only caller.
     */
    private void sendPageChange(int page) {
        Intent intent = new Intent("com.qualera.action.home.group.pagechange");
        intent.putExtra("page", page);
        getContext().sendBroadcast(intent);
    }


    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == MSG_COUNTDOWN) {
                    // isAdded guards against getString and getResources, which throw once the
                    // fragment is detached while the timer thread is still posting.
                    if (isAdded()) {
                        int time = msg.getData().getInt("params");
                        // Each tick shows the remaining seconds, such as 60, 59 and so on, in the
                        // subtitle color while the button stays disabled.
                        getCodeButton.setText(getString(R.string.please_second, time + ""));
                        getCodeButton.setTextColor(getResources().getColor(R.color.text_subtitle));
                        // At zero the task reference is cleared so codeSendSucc can start a fresh
                        // countdown, and the button returns as "get code again" in the active
                        // color.
                        if (time == 0) {
                            if (countdownTask != null) {
                                countdownTask.cancel();
                                countdownTask = null;
                            }
                            getCodeButton.setEnabled(true);
                            getCodeButton.setText(getString(R.string.get_code_again));
                            getCodeButton.setTextColor(getResources().getColor(R.color.tag_color));
                        }
                    }
                }
            }
        };
    }

    @Override
    protected int layoutId() {
        return R.layout.registerfragment;
    }


    private void bindViews(View v) {
        phoneInput = (ClearEditText) v.findViewById(R.id.register_phone);
        codeInput = (EditText) v.findViewById(R.id.register_code);
        passwordInput = (ClearEditText) v.findViewById(R.id.register_pass);
        getCodeButton = (TextView) v.findViewById(R.id.register_getcode);
        submitButton = (Button) v.findViewById(R.id.register_ok);
        agreementText = (TextView) v.findViewById(R.id.declareTv);
        agreeCheck = (ImageView) v.findViewById(R.id.img_regist_agree);
        passwordToggle = v.findViewById(R.id.imageview_show_or_hide_password);
        passwordToggle.setSelected(false);
        locationText = v.findViewById(R.id.CallerlocTv);
        locationImage = v.findViewById(R.id.CallerlocImg);
        initExtras();
        // A null bundle becomes an empty one, so argumentsEmpty is true both when no arguments
        // were given and when they are empty.
        arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        argumentsEmpty = arguments.isEmpty();
        getCodeButton.setTextColor(getResources().getColor(R.color.text_subtitle));
        // The code button starts disabled; the phone stream in initListener enables it once the
        // number is long enough.
        getCodeButton.setEnabled(false);

        v.findViewById(R.id.textview_register_to_login)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendPageChange(PAGE_LOGIN);
                    }
                });
    }

    private void initExtras() {
    }

    /**
     * When validation fails, the method returns with the button left as it was. Otherwise it
     * disables the button before sending to block repeat taps; SmsCallback re-enables it on
     * failure or starts the countdown on success.
     */
    private void requestCode() {
        phone = phoneInput.getText().toString().trim();
        if (!InputValidator.checkPhone(mContext,locationIndex, phone))
            return;
        getCodeButton.setEnabled(false);
        // countryCode is derived from the current dialog choice at request time.
        countryCode = InputValidator.getPhoneCode(locationIndex);
        smsSender.setPhoneAndCode(phone, countryCode);
        smsSender.sendCode(new SmsCallback());
    }


    @Override
    protected void initListener() {
        getCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        locationText.setOnClickListener(this);
        locationImage.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);
        agreeCheck.setOnClickListener(this);

        passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // The keyboard's done action submits the same way the button does.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    doRegister(source);
                }
                // Returning false lets the system still perform its default handling of the
                // action.
                return false;
            }
        });

        // The same phone stream feeds both the code-button rule and the submit rule below.
        Observable<String> phoneObservable = RxTextView.textChanges(phoneInput).map(CharSequence::toString);

        // The code button is enabled once the phone number has at least 8 characters
        mCompositeDisposable.add(phoneObservable
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // A 7-character entry such as "1380013" keeps the button disabled; an 8th
                    // character enables it.
                    if (s.isEmpty() || s.length() < 8) {
                        getCodeButton.setTextColor(getResources().getColor(R.color.light_black));
                        getCodeButton.setEnabled(false);
                    } else {
                        getCodeButton.setTextColor(getResources().getColor(R.color.tag_color));
                        getCodeButton.setEnabled(true);
                    }

                }));

        Observable<String> codeObservable = RxTextView.textChanges(codeInput).map(CharSequence::toString);

        Observable<String> passwordObservable = RxTextView.textChanges(passwordInput).map(CharSequence::toString);


        // combineLatest emits only after all three fields have emitted, and startWith(false) gives
        // the submit button a disabled starting state.
        mCompositeDisposable.add(Observable.combineLatest(phoneObservable, codeObservable, passwordObservable, new Function3<String, String, String, Boolean>() {
            @Override
            public Boolean apply(String phoneText, String codeText, String passwordText) throws Exception {
                // Values are trimmed first. For example, phone "13800138000", code "123456" and
                // password "abc12" give false because the password has only 5 characters; "abc123"
                // gives true. A code of 5 or 7 characters also gives false.
                return !phoneText.trim().isEmpty() && codeText.trim().length() == 6 && passwordText.trim().length() >= 6;
            }
        }).startWith(false).
                subscribeOn(AndroidSchedulers.mainThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(aBoolean -> submitButton.setEnabled(aBoolean)));
    }

    @Override
    protected void initView(View view) {
        bindViews(view);
        initHandler();
    }

    @Override
    protected void logic() {
        locationText.setText(mContext.getResources().getString(R.string.phone_code_china));
        // smsSender is created here and requestCode uses it, so this step must run before a code
        // can be requested.
        smsSender = new VerifyCodeSender(getActivity(), 1);
        // With zh-cn the agreement gets clickable links; any other language only gets a colored,
        // underlined range from offset 25 to 51 with no click action.
        if (AppUtils.getLanguage().equals("zh-cn")) {
            setAgreementLinks();
        } else {
            highlightText(agreementText, 25, 51, false);
        }
    }

    private void highlightText(TextView textView, int start, int end,
                               boolean restoreUnderline) {
        // Spans cover [start, end) of the current text; offsets past its length make setSpan
        // throw.
        SpannableStringBuilder style = new SpannableStringBuilder(
                textView.getText());
        style.setSpan(new UnderlineSpan(), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        style.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.tag_color)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (!restoreUnderline) {
            style.setSpan(new UnderlineSpan(), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textView.setText(style);
    }

    private void setAgreementLinks() {
        SpannableString spannableString = new SpannableString(
                agreementText.getText());

        // Characters 14 to 17 open the protocol page through the router path /web/detail, with the
        // page URL passed as an extra.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NotNull View widget) {
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/web/detail")
                        .withString(WebVCActivity.webPathKey, "https://www.service.example/v2/mobile/protocol")
                        .navigation(getContext());


            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Draws both links in the tag color without an underline.
                super.updateDrawState(ds);
                ds.setColor(getContext().getResources().getColor(R.color.tag_color));
                ds.setUnderlineText(false);
            }
        }, 14, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Characters 21 to 24 open the privacy page whose URL comes from UrlConfig.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NotNull View widget) {
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/web/detail")
                        .withString(WebVCActivity.webPathKey, UrlConfig.privacyUrl())
                        .navigation(getContext());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getContext().getResources().getColor(R.color.tag_color));
                ds.setUnderlineText(false);
            }
        }, 21, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        agreementText.setText(spannableString);
        // LinkMovementMethod is needed for taps on the ClickableSpans to reach their onClick.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    public void onActivityResult(int reqCode, int resCode, Intent data) {
        super.onActivityResult(reqCode, resCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_getcode:
                requestCode();
                break;
            case R.id.register_ok:
                doRegister(source);
                break;
            case R.id.CallerlocImg:
            case R.id.CallerlocTv:
                // The dialog lists the country array; picking an entry stores its index and label,
                // which the next requestCode uses.
                final String[] items = getResources().getStringArray(R.array.Callerloc);
                final EvaluateListDialog dialog = new EvaluateListDialog(mContext);
                dialog.show();
                dialog.setOnItemClickListener(new EvaluateListDialog.ItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        locationIndex = position;
                        locationText.setText(items[position]);
                        dialog.dismiss();
                    }
                });
                dialog.setItemsFromArray(items);
                break;
            case R.id.imageview_show_or_hide_password:
                // Marks that the password visibility was toggled, so setUserVisibleHint masks it
                // again later.
                passwordShown = true;
                InputValidator.togglePasswordVisibility(passwordInput, passwordToggle);
                break;
            case R.id.img_regist_agree:
                agreeCheck.setSelected(!agreeCheck.isSelected());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the countdown reference with the view so that a later countdown can be scheduled.
        if (null != countdownTask) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the fragment's Timer for good; it is not recreated.
        timer.cancel();
    }

    class SmsCallback implements CodeSendListener {

        /**
         * On success shows the sent toast and starts the countdown only when none is running; on
         * failure the button is re-enabled and the message is shown.
         */
        @Override
        public void codeSendSucc() {
            AppUtils.showToast(getActivity(), getString(R.string.vcode_send));
            getCodeButton.setEnabled(false);
            if (countdownTask == null) {
                countdownTask = new CountdownTask(MSG_COUNTDOWN);
                // The task is scheduled once after 1 ms; run loops by itself instead of being
                // scheduled repeatedly.
                timer.schedule(countdownTask, 1);
            }
        }

        @Override
        public void codeSendFail(String msg) {
            getCodeButton.setEnabled(true);
            AppUtils.showToast(getActivity(), msg);
        }
    }

    // Sends a 60-second countdown to the handler, one message per second
    class CountdownTask extends TimerTask {

        private int what;

        public CountdownTask(int what) {
            this.what = what;
        }

        @Override
        public void run() {
            // Posts 61 messages, from 60 down to 0, one second apart, sleeping on the timer
            // thread; each carries the count under params, which the handler reads.
            for (int i = 60; i >= 0; i--) {
                Message message = handler.obtainMessage(what);
                Bundle bundle = message.getData();
                bundle.putInt("params", i);
                message.sendToTarget();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void showProgress() {
        // A null mCommonProgress makes both show and hide do nothing.
        if (mCommonProgress != null) {
            mCommonProgress.show();
        }
    }

    public void hideProgress() {
        if (mCommonProgress != null) {
            mCommonProgress.dismiss();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Once the password has been shown, any change of visibility resets the toggle and masks
        // the text again.
        if (passwordShown) {
            passwordToggle.setSelected(false);
            passwordInput
                    .setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
        }
    }

    /**
     * Only turns the push service's result code into log text, with distinct messages for 0 and
     * 6002; it does not retry.
     */
    private final TagAliasCallback aliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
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

}
