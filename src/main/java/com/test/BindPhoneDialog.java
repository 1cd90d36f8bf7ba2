/*
 * Runs a phone-binding dialog in which the user picks a calling location, requests a verification
 * code and submits the phone number with that code to the server. onCreateView() inflates the
 * layout, looks up the views and calls initData(), and setUiBeforShow() then wires the buttons. A
 * code request goes through InputValidator and the VerifyCodeSender. On success a TimerCodeModel
 * gets timerHandler, which redraws the code button with the seconds left. A successful bind stores
 * the encoded number in preferences and notifies the bind listener. dismiss() stops the countdown
 * and resets the button, so a reopened dialog starts clean.
 */
package com.test;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.common.VerifyCodeSender;
import app.login.callback.CodeSendListener;
import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.NormalListDialog;
import com.flyco.dialog.widget.base.BaseDialog;
import com.qualera.activity.R;
import com.qualera.model.TimerCodeModel;
import com.qualera.util.AppUtils;
import com.qualera.util.InputValidator;
import com.qualera.util.PreferenceUtil;
import com.qualera.util.UnicodeUtil;
import com.qualera.view.ClearEditText;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机号弹框
 */
public class BindPhoneDialog extends BaseDialog<BindPhoneDialog> {

    private ClearEditText phoneEdit;
    private TextView getCodeButton;
    private RelativeLayout wholeLayout;
    private ClearEditText verifyCodeEdit;
    private String phoneNumber;
    private String verifyCode;
    private TextView bindButton;

    protected float cornerRadius = 3;
    protected int backgroundColor = Color.parseColor("#ffffff");

    private VerifyCodeSender codeSender;
    private LinearLayout belongLayout;
    private TextView callerLocTv;
    /**
     * Labels loaded from R.array.Callerloc; a position in this array is the index that
     * selectedLocationIndex holds and that InputValidator receives.
     */
    private String[] callerLocations;
    private Handler timerHandler;
    /**
     * Non-null only while a countdown runs; cleared when it reaches zero or on dismiss, which lets
     * the next successful send start a new one.
     */
    private TimerCodeModel countDownTimer;
    private ClearEditText passwordEdit;
    private OnCancelListener cancelListener;
    private TextView cancelButton;
    private OnBindSuccessListener bindListener;
    /**
     * dismiss() cancels and nulls this timer, and codeSendSucc() builds a new one when it is null,
     * because a cancelled Timer accepts no further tasks.
     */
    private Timer timer = new Timer();
    /**
     * Country code sent with both the code request and the bind request. Picking a location
     * changes it with the index and the label.
     */
    private String countryCode = "86";
    /**
     * Passed to InputValidator both to check the number and to limit the phone field's length for
     * the chosen location.
     */
    private int selectedLocationIndex = DEFAULT_POSITION;
    private static final int DEFAULT_POSITION = 0;


    public BindPhoneDialog(Context context){
        super(context);
    }

    public interface OnBindSuccessListener{
        void onBindSuccess();
    }
    /**
     * Empty phone or code shows a prompt and returns before any network call; the phone is checked
     * first, so only one toast appears. Otherwise the request body comes from buildBindRequest()
     * with the current countryCode.
     */
    private void bindPhone() {

        phoneNumber = phoneEdit.getText().toString().trim();
        verifyCode = verifyCodeEdit.getText().toString().trim();
        if(phoneNumber.equals("")) {
            showToast(""+mContext.getText(R.string.phone_please));
            return;
        }
        if(verifyCode.equals("")) {
            showToast(""+mContext.getText(R.string.vcode));
            return;
        }
        final String boundPhone = phoneNumber;
        ApiClient.postUpdatePhone(buildBindRequest(phoneNumber, verifyCode), new BaseCallback(){
            // Transport failures show the throwable's toString() text as the toast.
            @Override public void onError(final okhttp3.Call call, final Throwable t) {
                AppUtils.showToast(getContext(), t.toString());
            }

            @Override
            public void onResponse(final okhttp3.Call call, String response) {

                try {
                    JSONObject json = new JSONObject(response);
                    // "error" is checked before "result", so a body holding both is treated as a
                    // failure. A result other than "ok" (case ignored) or an unparsable body gives
                    // the user no feedback.
                    if (json.has("error")) {
                        String error = json.getString("error");
                        AppUtils.showToast(getContext(), error);
                    } else if (json.has("result")) {
                        String verifyResult = json.getString("result");
                        if (verifyResult.equalsIgnoreCase("ok")) {
                            AppUtils.showToast(getContext(), ""+mContext.getResources().getText(R.string.bind_succ));
                            // The number captured when the request was sent is used, so later
                            // edits to the phone field do not change what is stored.
                            if(boundPhone != null) {
                                // The number is stored in its UnicodeUtil-encoded form under
                                // "key_uni_short_id", not as typed.
                                String short_id = UnicodeUtil.encodeUnicode(boundPhone);
                                PreferenceUtil.getInstance().putStringValue("key_uni_short_id", short_id);
                            }
                            // The listener is optional; without one the dialog only shows the
                            // success toast and stays open.
                            if(bindListener != null){
                                bindListener.onBindSuccess();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void showToast(String msg){
        Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
    }


    /**
     * With code "1234" and the default location this produces
     * {"accountInfo":{"mobile_code":"86","phonenumber":phone,"vcode":{"code":"1234"}}}.
     */
    private String buildBindRequest(String phone, String vcode) {
        // If a put throws, the exception is printed and whatever was built so far is still
        // serialised and returned.
        JSONObject bindObject = new JSONObject();
        try {
            JSONObject entity = new JSONObject();
            entity.put("mobile_code", countryCode);
            entity.put("phonenumber", phone);
            entity.put("vcode", buildVerifyCodeJson(vcode));
            bindObject.put("accountInfo", entity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bindObject.toString();
    }

    private JSONObject buildVerifyCodeJson(String code) {
        JSONObject vcode = new JSONObject();
        try {
            vcode.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return vcode;
    }

    /**
     * A sender injected through setCodeSender() before the view is built is kept; only when none
     * exists is one created with 3. An empty location array leaves the label untouched and the
     * index at its default.
     */
    private void initData(){
        if (codeSender == null) {
            codeSender = new VerifyCodeSender(mContext, 3);
        }
        callerLocations = mContext.getResources().getStringArray(R.array.Callerloc);
        if (callerLocations.length != 0) {
            callerLocTv.setText(callerLocations[DEFAULT_POSITION]);
            selectedLocationIndex = DEFAULT_POSITION;
        }
        // Runs after the views are looked up in onCreateView(), because it writes callerLocTv and
        // the handler later updates getCodeButton.
        initCountdownHandler();
    }

    @SuppressLint("HandlerLeak")
    private void initCountdownHandler(){

        // Handler() binds to the looper of the thread that builds the view, so every countdown
        // update touches getCodeButton on that thread.
        timerHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // Each tick shows the seconds left in gray, e.g. params 5 gives please_second with
                // "5". At 0 the task is cancelled and nulled, and the button is restored to its
                // enabled pink "get code" state.
                if (msg.what == 0) {
                    int secondLeft = msg.getData().getInt("params");
                    getCodeButton.setText(mContext.getString(R.string.please_second, secondLeft + ""));
                    getCodeButton.setTextColor(mContext.getResources().getColor(R.color.light_black));
                    getCodeButton.setBackgroundResource(R.drawable.codebutton_gray_style);
                    if (secondLeft == 0) {

                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        getCodeButton.setEnabled(true);
                        getCodeButton.setText(mContext.getString(R.string.getCode));
                        getCodeButton.setTextColor(mContext.getResources().getColor(R.color.pink));
                        getCodeButton.setBackgroundResource(R.drawable.codebuttonstyle);
                    }
                }
            }
        };
    }

    /**
     * Receives the outcome of VerifyCodeSender.sendCode(); the success path starts the countdown
     * and the failure path only shows the error text.
     */
    class CodeSendCallback implements CodeSendListener {

        CodeSendCallback(){}

        @Override
        public void codeSendSucc() {

            AppUtils.showToast(mContext,mContext.getString(R.string.vcode_send));
            // Kept disabled so no second request can be sent during the countdown; only the zero
            // tick or dismiss() enables it again.
            getCodeButton.setEnabled(false);
            // A task is scheduled only when no countdown is running, because scheduling the same
            // task twice makes Timer.schedule throw IllegalStateException.
            if(countDownTimer == null) {
                countDownTimer =  new TimerCodeModel(timerHandler, 0);
                if(timer == null) {
                    timer = new Timer();
                }
                // Starts the countdown task after 1 ms.
                timer.schedule(countDownTimer, 1);
            }
        }

        @Override
        public void codeSendFail(String error) {

            AppUtils.showToast(mContext,error);
        }
    }

    /**
     * An invalid number for the selected location returns without sending; a valid one is sent
     * with the country code that currently matches that location.
     */
    private void sendVerifyCode(){

        phoneNumber = phoneEdit.getText().toString().trim();

        if(!InputValidator.checkPhone(mContext, selectedLocationIndex, phoneNumber)) {
            return;
        }
        codeSender.setPhoneAndCode(phoneNumber, countryCode);
        codeSender.sendCode(new CodeSendCallback());
    }

    /**
     * Picking an entry updates the index, country code and label together, so they always describe
     * the same location.
     */
    private void showLocationPicker() {

        final NormalListDialog dialog = new NormalListDialog(mContext, callerLocations);
        dialog.title("" + mContext.getResources().getText(R.string.please_choose))
                .layoutAnimation(null)
                .show(R.style.myDialogAnim);
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedLocationIndex = position;
                countryCode = InputValidator.getPhoneCode(position);
                callerLocTv.setText(callerLocations[position]);
                dialog.dismiss();
                // The phone field is cleared and its maximum length reset, since a number typed
                // for one location may not meet another location's length.
                phoneEdit.setText("");
                InputValidator.setPhoneMaxLength(phoneEdit, selectedLocationIndex);
            }
        });
    }

    /**
     * A sender set here replaces the one used by later sends at any time.
     */
    public void setCodeSender(VerifyCodeSender sender) {
        this.codeSender = sender;
    }

    public void setAnimationStyle(BaseAnimatorSet style) {
        dismissAnim(style);
    }

    /**
     * The cancel button only notifies this listener; closing the dialog is left to the listener.
     */
    public void setOnCancelListener(OnCancelListener listener){
        this.cancelListener = listener;
    }

    public void setOnBindSuccessListener(OnBindSuccessListener listener){
        this.bindListener = listener;
    }

    public interface OnCancelListener{
        void onCancel();
    }

    @Override
    public void dismiss() {
        // Countdown task and timer are both stopped, so no tick reaches the handler after the
        // dialog is closed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // getCodeButton is null if the dialog is dismissed before its view was built, so the reset
        // is skipped then.
        if (getCodeButton != null) {
            getCodeButton.setEnabled(true);
            getCodeButton.setText(mContext.getString(R.string.getCode));
            getCodeButton.setTextColor(mContext.getResources().getColor(R.color.pink));
            getCodeButton.setBackgroundResource(R.drawable.codebuttonstyle);
        }
        super.dismiss();
    }

    @Override
    public View onCreateView() {

        // Dialog width is 85% of the screen width.
        widthScale(0.85f);

        View inflate = View.inflate(mContext, R.layout.bind_phone, null);
        bindButton = (TextView) inflate.findViewById(R.id.bindVerifyBtn);
        cancelButton = (TextView) inflate.findViewById(R.id.cancleBtn);
        belongLayout = (LinearLayout) inflate.findViewById(R.id.belong_layout);
        callerLocTv = (TextView) inflate.findViewById(R.id.CallerlocTv);
        phoneEdit = (ClearEditText) inflate.findViewById(R.id.verifyPhoneEdit);
        verifyCodeEdit = (ClearEditText) inflate.findViewById(R.id.verify_code);
        getCodeButton = (TextView) inflate.findViewById(R.id.bind_getcodeTv);
        wholeLayout = (RelativeLayout) inflate.findViewById(R.id.wholeLayout);
        passwordEdit = (ClearEditText) inflate.findViewById(R.id.passwordEdit);
        // White rounded background with a 5 dp corner radius.
        inflate.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.parseColor("#ffffff"), dp2px(5.0f)));
        initData();
        return inflate;
    }

    @Override
    public void setUiBeforShow() {


        // The views used here are assigned in onCreateView(), so this must run after it.
        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                bindPhone();
            }
        });

        // Tapping cancel does nothing when no listener is set.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(cancelListener != null){
                    cancelListener.onCancel();
                }
            }
        });

        belongLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showLocationPicker();
            }
        });

        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendVerifyCode();
            }
        });

    }
}
