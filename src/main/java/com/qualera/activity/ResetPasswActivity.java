/*
 * Resets an account password using a phone number, an SMS code and a new password. The get-code
 * button validates the phone and sends a code through VerifyCodeSender. On success, a
 * CountdownTask on mCountdownTimer posts one tick per second to mCountdownHandler, which shows the
 * remaining seconds and re-enables the button at zero. The reset button is enabled by a combined
 * watch over the three fields. A click posts a JSON body through ApiClient and closes the page
 * when the reply's result is "ok". The country code chosen in a dialog reaches the request through
 * validateInputPhone, which copies it into mMobileCode.
 */
package com.qualera.activity;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.VerifyCodeSender;
import app.login.callback.CodeSendListener;
import app.network.ApiClient;
import app.http.callback.BaseCallback;
import com.jakewharton.rxbinding3.widget.RxTextView;

import com.qualera.applycenter.util.EvaluateListDialog;
import com.qualera.base.BaseActivity;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtils;
import com.qualera.util.InputValidator;
import com.qualera.util.PhonePatternUtil;
import com.qualera.view.ClearEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The handler ignores messages with any other what value.
     */
    public static final int COUNTDOWN_MESSAGE = 0x6;
    public static final int RETRY_LIMIT = 3;
    private EditText mPhoneEdit;
    private EditText mCodeEdit;
    private EditText mPasswordEdit;
    private TextView mGetCodeButton;
    private Button mResetButton;
    /**
     * This is the value that gets sent; validateInputPhone overwrites it from mCountryCode on
     * every call.
     */
    private String mMobileCode = "86"; //这是手机号码前面内容
    private String mPhone;
    private String mVcode;
    private String mNewPassword;
    /**
     * There is one timer for the activity's lifetime. It is cancelled in onDestroy, after which it
     * cannot schedule any task.
     */
    private Timer mCountdownTimer = new Timer();
    /**
     * Non-null while a countdown may be running. The zero tick and onDestroy cancel it and set it
     * back to null.
     */
    private CountdownTask mCountdownTask;
    private Handler mCountdownHandler;
    private TextView mCallerLocView;
    private String mCountryCode = "86";
    private VerifyCodeSender mCodeSender;
    private ImageView mPasswordToggle;
    private String mPendingValue;



    /**
     * Runs on the Timer thread and posts ticks 60 down to 0 about one second apart, 61 messages in
     * all. Button changes happen in the handler on the main thread. cancel() also ends a loop
     * already running before its next tick.
     */
    class CountdownTask extends TimerTask {
        private int mMessageWhat;
        /**
         * Written by cancel() on the main thread and read by run() on the Timer thread; volatile
         * makes the change visible to the loop.
         */
        private volatile boolean mStopped;

        @Override
        public boolean cancel() {
            mStopped = true;
            return super.cancel();
        }

        public CountdownTask(int what) {
            this.mMessageWhat = what;
        }

        @Override
        public void run() {
            // Tick 60 is sent at once, before the first sleep, so tick 0 arrives about 60 seconds
            // later.
            int countdownNumber = 60;
            for (int tickTime = countdownNumber; tickTime >= 0; tickTime--) {
                if (mStopped) {
                    return;
                }
                Message msg = mCountdownHandler.obtainMessage(mMessageWhat);
                msg.getData().putInt("params", tickTime);
                msg.sendToTarget();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    }


    private void createCountdownHandler() {
        // Built with the no-argument constructor while initView runs, so it uses the main thread's
        // looper and the button updates run there.
        mCountdownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == COUNTDOWN_MESSAGE) {
                    int tickTime = msg.getData().getInt("params");
                    mGetCodeButton.setText(getString(R.string.please_second, "" + tickTime));
                    // 设置了灰色的颜色
                    mGetCodeButton.setTextColor(getResources().getColor(R.color.light_black));
                    //当tick值为0的时候，表示可以进行下一次验证码请求了
                    if (tickTime == 0) {
                        if (mCountdownTask != null) {
                            mCountdownTask.cancel();
                            // Clearing the field lets codeSendSucc create a new task next time,
                            // because a TimerTask that has already run cannot be scheduled again.
                            mCountdownTask = null;
                        }
                        mGetCodeButton.setEnabled(true);
                        mGetCodeButton.setText(getString(R.string.get_code_again));
                        mGetCodeButton.setTextColor(getResources().getColor(R.color.tag_color));
                    }
                }
            }
        };
    }

    /**
     * An empty phone shows a prompt. Otherwise the phone must pass validateInputPhone before the
     * button is disabled and the code is requested with the normalized country code. The button
     * stays disabled until codeSendFail or the zero tick enables it again.
     */
    private void requestSmsCode() {
        mPhone = mPhoneEdit.getText().toString().trim();

        if (mPhone.equals("")) {
            String message = "" + getText(R.string.phone_please);
            showToastMsg(message);
            return;
        }
        if (validateInputPhone()) {
            mGetCodeButton.setEnabled(false);
            mCodeSender.setPhoneAndCode(mPhone, mMobileCode);
            mCodeSender.sendCode(new SmsCodeCallback());
        } else {
            showToastMsg("请输入正确的手机号码");
        }
    }


    /**
     * All three fields are re-read and trimmed into the member fields that buildResetRequestBody
     * reads, so this must happen before the body is built. The checks run phone, code, then
     * password, and stop at the first empty one. An invalid phone returns without a message from
     * this method.
     */
    private void submitPasswordReset() {
        mPhone = mPhoneEdit.getText().toString().trim();
        mVcode = mCodeEdit.getText().toString().trim();
        mNewPassword = mPasswordEdit.getText().toString().trim();
        if (mPhone.equals("")) {
            showToastMsg("" + getText(R.string.check_phone_please));
            return;
        }
        if (mVcode.equals("")) {
            showToastMsg("" + getText(R.string.vcode));
            return;
        }
        if (mNewPassword.equals("")) {
            showToastMsg("" + getText(R.string.passwd));
            return;
        }
        if (validateInputPhone()) {
            String requestBody = buildResetRequestBody();
            ApiClient.postResetPassword(requestBody, new BaseCallback() {
                @Override
                public void onErrorWithMsg(Call call, Exception e,String message) {
                    showToastMsg(message);
                }

                @Override
                public void onResponse(Call call, String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Only a "result" equal to "ok" in any letter case counts as success. A
                        // missing key, any other value or a body that does not parse falls through
                        // to the try-later message.
                        if (jsonObject.has("result") && jsonObject.getString("result").equalsIgnoreCase("ok")) {
                            closePage();
                            showToastMsg(getString(R.string.alterOK_login));
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    showToastMsg(getString(R.string.tryLaterAgain));
                }
            });
        }

    }

    /**
     * Normalizes mCountryCode, copies it into mMobileCode and checks mPhone against it. Both
     * callers set mPhone from the field before calling this.
     */
    private boolean validateInputPhone() {
        mCountryCode = InputValidator.normalizePhoneCode(mCountryCode);
        mMobileCode = mCountryCode;
        return InputValidator.checkPhoneWithCode(mContext, mCountryCode, mPhone);
    }

    private void closePage() {
        finish();
        AnimationUtil.transitionLeftToRight(this);
    }

    @Override
    protected void logicEvent() {
        mCallerLocView.setText(mContext.getResources().getString(R.string.phone_code_china));
        // The send path uses mCodeSender, so it depends on this method having run.
        mCodeSender = new VerifyCodeSender(this,2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_password_btn:
                submitPasswordReset();
                break;
            case R.id.register_getcode:
                requestSmsCode();
                break;
            case R.id.top_left_image:
                closePage();
                break;
            case R.id.imageview_show_or_hide_password:
                InputValidator.togglePasswordVisibility(mPasswordEdit,mPasswordToggle);
                break;
            case R.id.CallerlocTv: {
                final String[] items = getResources().getStringArray(R.array.Callerloc);
                final EvaluateListDialog dialog = new EvaluateListDialog(mContext);
                dialog.show();
                dialog.setOnItemClickListener(new EvaluateListDialog.ItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                        // The picked text becomes both the label and mCountryCode; it is
                        // normalized later, in validateInputPhone.
                        String item = items[position];
                        mCountryCode = item;
                        mCallerLocView.setText(item);
                        dialog.dismiss();
                    }
                });
                dialog.setItemsFromArray(items);
            }
            break;
        }
    }

    /**
     * The phone number goes under both "target" and "phonenumber", and "mobile_code" is the value
     * from the last validation. If a put throws, the catch prints it and the body holds only the
     * keys put so far.
     */
    private String buildResetRequestBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vcode", mVcode);
            jsonObject.put("target", mPhone);
            jsonObject.put("phonenumber", mPhone);
            jsonObject.put("new_password", mNewPassword);
            jsonObject.put("mobile_code", mMobileCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Stops any countdown, releases the timer and drops pending ticks.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountdownTask != null) {
            mCountdownTask.cancel();
            mCountdownTask = null;
        }
        // After this the timer thread ends and any schedule call throws, so no new countdown can
        // start.
        mCountdownTimer.cancel();
        if (mCountdownHandler != null) {
            mCountdownHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void preAttachEvent() {
        FullScreen(true,false);
    }

    @Override
    protected void initEvent() {
        mPasswordToggle.setOnClickListener(this);
        mGetCodeButton.setOnClickListener(this);
        mResetButton.setOnClickListener(this);
        mPasswordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done key submits even while the reset button is disabled, because
                // submitPasswordReset checks the fields itself. Returning false also lets the
                // default editor action run.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitPasswordReset();
                }
                return false;
            }
        });
        // textChanges emits the current text when subscribed, so the button color is set once
        // right away. This observable is subscribed again inside combineLatest, which gives a
        // second, independent watcher on the same field.
        Observable<String> phoneObservable = RxTextView.textChanges(mPhoneEdit)
                .map(CharSequence::toString);
        mCompositeDisposable.add(phoneObservable
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    Pattern pattern = PhonePatternUtil.phonePattern();
                    if (pattern.matcher(s).matches()) {
                        // 设置文本颜色
                        mGetCodeButton.setTextColor(getResources().getColor(R.color.tag_color));
                    }else{
                        // 当前是灰色的文本颜色
                        mGetCodeButton.setTextColor(getResources().getColor(R.color.light_black));
                    }
                }));

        Observable<String> codeObservable = RxTextView.textChanges(mCodeEdit)
                .map(CharSequence::toString);

        Observable<String> passwordObservable = RxTextView.textChanges(mPasswordEdit)
                .map(CharSequence::toString);
        // combineLatest waits until each field has emitted once, and startWith(FALSE) disables the
        // button until then. For example, a non-blank phone, code "123456" and password "abcdef"
        // give true, while a five-digit code or a five-character password gives false.
        mCompositeDisposable.add(
                Observable.combineLatest(phoneObservable, codeObservable, passwordObservable,
                        new Function3<String, String, String, Boolean>() {
                            @Override
                            public Boolean apply(String phone, String code, String password) throws Exception {
                                return !phone.trim().isEmpty() &&
                                        code.trim().length() == 6 &&
                                        password.trim().length() >= 6;
                            }
                        })
                        .startWith(Boolean.FALSE)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(enable -> mResetButton.setEnabled(enable))
        );

    }

    @Override
    protected void initView() {
        mImmersionBar.titleBar(R.id.topLayout).init();
        mPhoneEdit = (ClearEditText) findViewById(R.id.register_phone);
        mCodeEdit = (EditText) findViewById(R.id.register_code);
        mPasswordEdit = (ClearEditText) findViewById(R.id.register_pass);
        mGetCodeButton = (TextView) findViewById(R.id.register_getcode);
        mResetButton = (Button) findViewById(R.id.reset_password_btn);
        mCallerLocView = (TextView) findViewById(R.id.CallerlocTv);
        mCallerLocView.setOnClickListener(this);
        mPasswordToggle = findViewById(R.id.imageview_show_or_hide_password);
        findViewById(R.id.rightBtn).setOnClickListener(v -> closePage());
        // The handler must exist before any countdown starts, because CountdownTask posts to it.
        createCountdownHandler();
    }

    @Override
    protected int layoutId() {
        return R.layout.reset_passw;
    }

    @Override
    public void keyBackEvent() {
        super.keyBackEvent();
        closePage();
    }

    /**
     * On success a task is created if none is held, then scheduled to start after 1 ms. On failure
     * the button is enabled again and the message is shown.
     */
    class SmsCodeCallback implements CodeSendListener{
        @Override
        public void codeSendSucc() {
            AppUtils.showToast(ResetPasswActivity.this, getString(R.string.vcode_send));
            mGetCodeButton.setEnabled(false);
            if (mCountdownTask == null) {
                mCountdownTask = new CountdownTask(COUNTDOWN_MESSAGE);
            }
           mCountdownTimer.schedule(mCountdownTask, 1);
        }

        @Override
        public void codeSendFail(String message) {
            mGetCodeButton.setEnabled(true);
            AppUtils.showToast(ResetPasswActivity.this, message);
        }
    }
}
