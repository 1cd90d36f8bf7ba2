/*
 * Binds or changes the account's phone number (mode 0, the default) or email (any other mode)
 * using a verification code sent by the server. logicEvent reads the saved AccountInfo and the
 * intent's mode to set up the screen. The code button asks a VerifyCodeSender for a code; on
 * success, a CountDownTask on the shared Timer posts one message per second to countDownHandler,
 * which updates the button. The bind button validates the inputs and posts a JSON body through
 * ApiClient. On an "ok" result it writes the new value back to the saved account, then either
 * closes the page or reminds the user to set a password.
 */
package com.qualera.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.VerifyCodeSender;
import app.network.ApiClient;
import app.http.callback.BaseCallback;
import app.login.callback.CodeSendListener;

import com.qualera.base.BaseActivity;
import com.qualera.entity.AccountInfo;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtils;
import com.qualera.util.InputValidator;
import com.qualera.view.ClearEditText;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 绑定手机或邮箱页面
 */

public class BindPhoneOrEmailActy extends BaseActivity {

    /**
     * Used as the what code of every countdown message; the same value is handed to CountDownTask
     * so its messages match the handler's only case.
     */
    public static final int MSG_COUNTDOWN = 6;
    public static final int COUNTDOWN_SECONDS = 3;
    // 手机号的国际区号
    private String mobileCode = "86";
    private ImageView backImage;
    private ClearEditText accountEdit;
    private ClearEditText codeEdit;
    private TextView getCodeText;
    private Button bindButton;
    private TextView titleText;
    private LinearLayout passwordLayout;
    private ClearEditText passwordEdit;
    /**
     * Stays empty when the account has no password, because the password row is then hidden and
     * its field trims to an empty string; that empty string is still sent as old_password.
     */
    private String password = "";
    private String account;
    private String vcode;
    /**
     * Read from the intent extra "params" in logicEvent; any value other than 0 is treated as
     * email.
     */
    private int mode;  //模式：0为绑定手机  1 为绑定邮箱

    private Handler countDownHandler;
    /**
     * Non-null only while a countdown is running; codeSendSucc starts a new one only when this is
     * null, and the handler clears it when the count reaches 0.
     */
    private CountDownTask countDownTask;
    /**
     * One Timer for the activity's whole life; onDestroy cancels it, and a cancelled Timer rejects
     * new schedules.
     */
    private java.util.Timer timer = new java.util.Timer();

    public static final String MESSAGE_KEY = "message";
    public static final String PASSWORD_KEY = "passw";

    /**
     * Loaded in logicEvent; when the target is already verified, the screen acts as a change and
     * the success path finishes at once instead of showing the password reminder.
     */
    private boolean emailVerified, phoneVerified;   //邮箱或手机是否验证
    private boolean hasPassword;
    private VerifyCodeSender codeSender;

    /**
     * Passed to InputValidator.checkPhone; stays 0 in this class.
     */
    private int verifyType = 0;


    /**
     * 绑定邮箱操作
     */
    private void bindEmail() {
        // Checks run in order and stop at the first failure with a toast: empty email, malformed
        // email, empty code, then an empty password only when one is set. For example, an account
        // with hasPassword false and a filled email and code goes straight to the request with
        // old_password "".
        account = accountEdit.getText().toString().trim();
        vcode = codeEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();
        if (account.equals("")) {
            showToastMsg("" + getText(R.string.please_email));
        } else if (!AppUtils.isEmail(account)) {
            showToastMsg("" + getText(R.string.wrong_email));
        } else if (vcode.equals("")) {
            showToastMsg("" + getText(R.string.vcode));
        } else if (hasPassword && password.equals("")) {   //已设置密码 ，密码不能为空
            showToastMsg("" + getText(R.string.passwd));
        } else {
            // Only onResponse is overridden here, so network failures are left to BaseCallback's
            // own handling.
            ApiClient.postUpdateEmail(buildEmailBody(), new BaseCallback() {
                @Override
                public void onResponse(Call call, String response) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        // An "error" key wins over "result"; a result other than "ok" (case
                        // ignored) leaves the page open with no message.
                        if (obj.has("error")) {
                            String error = obj.getString("error");
                            AppUtils.showToast(getApplicationContext(), error);
                        } else if (obj.has("result")) {
                            String result = obj.getString("result");
                            if (result.equalsIgnoreCase("ok")) {
                                // The locally saved account is updated only after the server
                                // accepts, so the stored email and its verified flag follow the
                                // server's answer.
                                AccountInfo info = AppUtils.getSavedAccount();
                                info.setEmail(account);
                                info.setIs_email_verified(true);
                                AppUtils.saveAccount(info);
                                if (emailVerified) { //如果邮箱已经验证，说明是修改邮箱，那么提示修改成功
                                    showToastMsg(getResources().getText(R.string.alter_ok) + "");
                                    finishPage();
                                } else {
                                    showToastMsg(getResources().getText(R.string.bind_succ) + "");
                                    if (!hasPassword) {  //如果没有设置过密码，提醒
                                        // The dialog is built through runOnUiThread so it is
                                        // created on the main thread whatever thread delivers the
                                        // callback; the page then closes only from the dialog's OK
                                        // button.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showBindReminder(getText(R.string.email) + "");
                                            }
                                        });
                                    } else {
                                        finishPage();
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * 绑定手机操作
     */
    private void bindPhone() {
        // The phone format is checked by InputValidator with the context; this method shows
        // nothing of its own when that check fails.
        account = accountEdit.getText().toString().trim();
        vcode = codeEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();
        boolean isValid = InputValidator.checkPhone(mContext, verifyType, account);
        if (!isValid) {
            return;
        }
        if (vcode.equals("")) {
            showToastMsg("" + getText(R.string.vcode));
        } else if (hasPassword && !InputValidator.checkPassword(mContext, password)) {
            return;
        } else if (isPhoneValid()) {
            ApiClient.postUpdatePhone(buildPhoneBody(), new BaseCallback() {
                @Override
                public void onErrorWithMsg(Call call, Exception e, String errorMsg) {
                    // Errors reported with a message are shown as a toast.
                    showToastMsg(errorMsg);
                }

                @Override
                public void onResponse(Call call, String response) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        // Only a result of "ok" (case ignored) changes anything; no "error" key is
                        // read in this response.
                        if (obj.has("result")) {
                            String result = obj.getString("result");
                            if (result.equalsIgnoreCase("ok")) {
                                AccountInfo info = AppUtils.getSavedAccount();
                                info.setPhonenumber(account);
                                info.setIs_phonenumber_verified(true);
                                AppUtils.saveAccount(info);
                                // An already verified phone means a change and closes at once; a
                                // first bind either asks about a password or closes.
                                if (phoneVerified) { //如果手机已经验证，说明是修改手机，那么提示修改成功
                                    showToastMsg(getResources().getText(R.string.alter_ok) + "");
                                    finishPage();
                                } else {
                                    showToastMsg(getResources().getText(R.string.bind_succ) + "");
                                    if (!hasPassword) {  //如果没有设置过密码，提醒
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showBindReminder(getText(R.string.phone) + "");
                                            }
                                        });
                                    } else {
                                        finishPage();
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 校验手机号
     */
    private boolean isPhoneValid() {
        // Shares verifyType and the account field with bindPhone and sendPhoneCode, so callers
        // read accountEdit into account first.
        return InputValidator.checkPhone(mContext, verifyType, account);
    }

    /**
     * 结束页面
     */
    private void finishPage() {
        // Finishing comes first and the left-to-right transition is applied to it, so every exit
        // path (back arrow, back key, success, dialog OK) leaves with the same animation.
        finish();
        AnimationUtil.transitionLeftToRight(this);
    }

    /**
     * 绑定邮箱的post请求body组合
     */
    private String buildEmailBody() {
        // Produces {"accountInfo":{"email":..., "vcode":{"code":...}, "old_password":...}} from
        // the fields set by bindEmail; a JSONException is only printed, and whatever was built so
        // far is still returned.
        JSONObject obj = new JSONObject();
        JSONObject accountObj = new JSONObject();
        try {
            accountObj.put("email", account);
            accountObj.put("vcode", buildVcodeJson());
            accountObj.put("old_password", password);
            obj.put("accountInfo", accountObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();

    }

    /**
     * 绑定手机的body组合
     */
    private String buildPhoneBody() {
        // Same shape as the email body, with mobile_code and phonenumber in place of email.
        JSONObject obj = new JSONObject();
        JSONObject accountObj = new JSONObject();
        try {
            accountObj.put("mobile_code", mobileCode);
            accountObj.put("phonenumber", account);
            accountObj.put("vcode", buildVcodeJson());
            accountObj.put("old_password", password);
            obj.put("accountInfo", accountObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();

    }

    /**
     * Wraps the code as {"code":vcode}; both bodies nest this object rather than sending the code
     * as a plain string.
     */
    private JSONObject buildVcodeJson() {
        JSONObject vcodeObj = new JSONObject();
        try {
            vcodeObj.put("code", vcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return vcodeObj;
    }

    /**
     * Runs on the Timer's background thread and only posts messages; all view changes happen in
     * countDownHandler.
     */
    class CountDownTask extends TimerTask {
        private int startValue = 0;
        /**
         * Volatile because cancel is called on the main thread while run loops on the Timer
         * thread; TimerTask.cancel alone does not stop a run that has already started, so the loop
         * checks this flag each second.
         */
        private volatile boolean stopped = false;

        public CountDownTask(int startValue) {
            this.startValue = startValue;
        }

        @Override
        public boolean cancel() {
            stopped = true;
            return super.cancel();
        }

        @Override
        public void run() {
            // Counts from 60 down to 0, so a full run sends 61 messages about one second apart;
            // startValue is used only as the message what code, not as the start count.
            int initialValue = 60;
            while (initialValue >= 0 && !stopped) {
                Message msg = countDownHandler.obtainMessage(startValue);
                Bundle data = msg.getData();
                data.putInt("params", initialValue);
                msg.sendToTarget();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt only cuts that sleep short; the count keeps going until 0 or
                    // until stopped.
                    e.printStackTrace();
                }
                initialValue--;
            }
        }

    }

    private void initCountDownHandler() {
        // Handler() binds to the looper of the thread running initView, and messages from
        // CountDownTask are handled there.
        countDownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_COUNTDOWN:
                        int value = msg.getData().getInt("params");
                        // Each tick greys the button and shows the remaining seconds; for example,
                        // value 45 fills please_second with "45".
                        getCodeText.setText(getString(R.string.please_second, value + ""));
                        getCodeText.setTextColor(getResources().getColor(R.color.light_black));
                        getCodeText.setBackgroundResource(R.drawable.codebutton_gray_style);
                        // At 0 the task is cancelled and cleared so a later successful send can
                        // start a fresh countdown, and the button is re-enabled and restyled.
                        if (value == 0) {
                            if (countDownTask != null) {
                                countDownTask.cancel();
                                countDownTask = null;
                            }
                            getCodeText.setEnabled(true);
                            getCodeText.setText(getString(R.string.getCode));
                            getCodeText.setTextColor(getResources().getColor(R.color.tag_color));
                            getCodeText.setBackgroundResource(R.drawable.codebuttonstyle);
                        }
                        break;
                }
            }
        };
    }

    /**
     * 发送验证码
     */
    private void sendEmailCode() {
        // Uses the same email checks as bindEmail but skips the code and password checks.
        account = accountEdit.getText().toString().trim();
        if (account.equals("")) {
            showToastMsg("" + getText(R.string.please_email));
        } else if (!AppUtils.isEmail(account)) {
            showToastMsg("" + getText(R.string.wrong_email));
        } else {
            // The country code is passed even for an email.
            codeSender.setPhoneAndCode(account, mobileCode);
            codeSender.sendCode(new SendCodeCallback());
        }
    }

    private void sendPhoneCode() {
        account = accountEdit.getText().toString().trim();
        if (account.equals("") && mode != 0) {
            showToastMsg(getText(R.string.please_email) + "");
        } else if (isPhoneValid()) {
            codeSender.setPhoneAndCode(account, mobileCode);
            codeSender.sendCode(new SendCodeCallback());
        }
    }

    /**
     * Bridges VerifyCodeSender results back to this screen: a failure shows the sender's message,
     * and a success starts the countdown.
     */
    class SendCodeCallback implements CodeSendListener {

        @Override
        public void codeSendFail(final String msg) {
            AppUtils.showToast(BindPhoneOrEmailActy.this, msg);
        }

        @Override
        public void codeSendSucc() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppUtils.showToast(BindPhoneOrEmailActy.this, getString(R.string.vcode_send));
                    // Disabled here and re-enabled only by the handler when the count reaches 0.
                    getCodeText.setEnabled(false);
                    // 开始倒计时
                    if (countDownTask == null && !isDestroyed()) {
                        // The null check stops a second countdown if success is reported again
                        // mid-count, and isDestroyed keeps this from scheduling on the Timer after
                        // onDestroy cancelled it, which would throw.
                        countDownTask = new CountDownTask(MSG_COUNTDOWN);
                        // Starts after 1 ms and runs once; the task's own loop does the per-second
                        // pacing.
                        timer.schedule(countDownTask, 1L);
                    }
                }
            });
        }
    }

    private void showBindReminder(String msgInfo) {
        // bind_reminder is formatted with the bound item's label, and the dialog's only button
        // closes the page.
        String remain = getString(R.string.bind_reminder, msgInfo);

        new AlertDialog.Builder(this).setTitle(R.string.prompt).setMessage(remain)
                .setPositiveButton(getText(R.string.ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishPage();
                    }
                }

                ).show();
    }

    @Override
    protected void initEvent() {
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPage();
            }
        });
        getCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == 0) {
                    sendPhoneCode();
                } else {
                    sendEmailCode();
                }
            }
        });
        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == 0) {
                    bindPhone();
                } else {
                    bindEmail();
                }
            }
        });
        // Caps the verification code field at 6 characters.
        codeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

    }

    @Override
    protected void initView() {
        mImmersionBar.init();
        titleText = findViewById(R.id.top_title_name);
        backImage = findViewById(R.id.top_left_image);  //返回箭头图标
        accountEdit = findViewById(R.id.bindEdit);
        codeEdit = findViewById(R.id.bind_code);
        getCodeText = findViewById(R.id.bind_getcodeTv);
        bindButton = findViewById(R.id.bindBtn);
        passwordLayout = findViewById(R.id.passwordLayout);
        passwordEdit = findViewById(R.id.passwordEdit);

        // The handler must exist before any code send can start a countdown.
        initCountDownHandler();
    }

    @Override
    public void keyBackEvent() {
        super.keyBackEvent();
        finishPage();

    }

    @Override
    protected void logicEvent() {
        AccountInfo info = AppUtils.getSavedAccount();
        emailVerified = info.isIs_email_verified();
        phoneVerified = info.isIs_phonenumber_verified();
        hasPassword = info.isHasPassword();
        // Defaults to 0, so a caller that passes no "params" extra gets the phone screen.
        mode = this.getIntent().getIntExtra("params", 0);
        String message = this.getIntent().getStringExtra(MESSAGE_KEY);
        // Pre-fills the field with the MESSAGE_KEY extra.
        accountEdit.setText(message);
        if (mode == 0) {
            // Phone and email use separate senders, built with type arguments 3 and 4.
            codeSender = new VerifyCodeSender(this, 3);
            accountEdit.setHint(getText(R.string.phone_please));
            if (phoneVerified) {  //手机已验证
                bindButton.setText(getText(R.string.change));
                titleText.setText((getText(R.string.change_phone)));
            } else {
                titleText.setText((getText(R.string.bind_phone)));
            }
            // Shows the password row only when the account has a password, matching the checks in
            // the bind methods.
            if (hasPassword) { //已设置密码，需要输入密码
                passwordLayout.setVisibility(View.VISIBLE);
            } else {
                passwordLayout.setVisibility(View.GONE);
            }
        } else {
            codeSender = new VerifyCodeSender(this, 4);
            titleText.setText((getText(R.string.bind_email)));
            accountEdit.setHint(getText(R.string.bind_email_please));
            // Email mode switches the keyboard to an email-address layout; phone mode keeps the
            // layout's input type.
            accountEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            if (emailVerified) {  //邮箱已验证
                bindButton.setText(getText(R.string.change));
                titleText.setText((getText(R.string.change_email)));
            } else {
                titleText.setText((getText(R.string.bind_email)));
            }
            if (hasPassword) { //已设置密码，需要输入密码
                passwordLayout.setVisibility(View.VISIBLE);
            } else {
                passwordLayout.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the task sets its stop flag so the Timer thread's loop ends; cancelling the
        // Timer and clearing the handler's queue keeps ticks already posted from touching views
        // after destruction.
        if (countDownTask != null) {
            countDownTask.cancel();
            countDownTask = null;
        }
        timer.cancel();
        countDownHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void preAttachEvent() {
        FullScreen(true, false);
    }

    @Override
    protected int layoutId() {
        return R.layout.bind_phone_email;
    }
}
