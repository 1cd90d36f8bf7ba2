/*
 * Screen shown after a third-party sign-in that offers two routes: log in directly with the
 * third-party identity, or enter an existing account's username and password and bind the identity
 * to it. Both routes keep the returned token, push alias and phone number in fields. Without a
 * phone number the token is stored as "third_part_apikey" and the user is sent to phone binding.
 * Otherwise it is stored as "apikey", user info and evaluation are fetched, and any route held by
 * ActivityInterceptor is resumed. The back arrow, the back key and a cancelled phone bind all end
 * with ThirdPartModel.authorCancel.
 */
package com.qualera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.qualera.base.ActivityInterceptor;
import com.qualera.base.BaseActivity;
import com.qualera.base.MyApplication;
import com.qualera.login.activity.ThirdBindPhoneActivity;
import com.qualera.main.activity.MainActivity;
import com.qualera.model.ThirdPartModel;
import com.qualera.util.AnimationUtil;
import com.qualera.util.PreferenceUtil;
import com.qualera.util.AppUtils;
import com.qualera.util.UnicodeUtil;
import com.qualera.util.FileUtil;
import com.qualera.util.ToastUtil;
import com.qualera.util.AccountManager;
import com.qualera.view.dialog.LoginDialog;
import com.test.BindPhoneDialog;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BindAccountActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra names read in logicEvent; a caller that omits one leaves the matching field
     * null.
     */
    public static final String TYPE_KEY="type";
    public static final String OPENID_KEY="openid";
    public static final String TOKEN_KEY="token";
    public static final String DOC_TYPE_KEY="doc_type";

    private Button bindBtn,loginBtn;
    /**
     * Filled from a login response; jpushAlias is persisted only later, when fetchUserInfo's
     * callback calls saveJpushAlias.
     */
    private  String accessToken,jpushAlias;
    private TextView titleText,welcomeText;
    private ImageView leftImage;

    private View statusView;

    private Handler handler;
    private BindPhoneDialog bindPhoneDialog;

    /**
     * Set from the intent extras in logicEvent and sent unchanged by buildBindJson, so both
     * network routes depend on logicEvent having run first.
     */
    private String thirdPartType;
    private String openId;
    private String token;
    private String docType;


   /**
    * Shared by both login routes; an empty string after a response means the account has no phone
    * and triggers phone binding.
    */
   String phoneNumber="";
    private String  username="";



    @Override
    protected void preAttachEvent() {
        FullScreen(true,false);
    }

    @Override
    protected int layoutId() {
        return R.layout.bindaccount;
    }

    @Override
    protected void initEvent() {
        bindBtn.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        leftImage.setOnClickListener(this);
    }

    @Override
    protected void initView() {

        statusView = findViewById(R.id.status_view);
        mImmersionBar.statusBarView(statusView).init();
        bindBtn = (Button) findViewById(R.id.bindBtn);
        loginBtn = (Button) findViewById(R.id.loginBtn);
        titleText = (TextView) findViewById(R.id.top_title_name);
        leftImage = (ImageView) findViewById(R.id.top_left_image);
        welcomeText = (TextView) findViewById(R.id.welcome);
        // Handler bound to the looper of the thread running initView; used only to post
        // refreshRunnable after a phone bind succeeds.
        handler = new Handler();
    }

    @Override
    protected void logicEvent() {
        titleText.setText(getString(R.string.bindaccount));
        thirdPartType = getIntent().getStringExtra(TYPE_KEY);
        openId = getIntent().getStringExtra(OPENID_KEY);
        token = getIntent().getStringExtra(TOKEN_KEY);
        docType = getIntent().getStringExtra(DOC_TYPE_KEY);

        // This compares the provider type, ignoring case. A type that matches none of the
        // three names is shown as passed.
        String text = thirdPartType;
        if("qq".equalsIgnoreCase(text))
        {
            text = "QQ";
        }
        else if ("wechat".equalsIgnoreCase(text))
        {
            text = "微信";
        }
        else if("weibo".equalsIgnoreCase(text))
        {
            text = "微博";
        }
        // The raw type, not the label, is what buildBindJson sends; for example "QQ" or "qq" is
        // shown as "QQ", while an unmatched "abc" is shown as "abc".
        welcomeText.setText(getString(R.string.hello_account,text));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.bindBtn:
                // Bind route: the dialog collects existing account credentials before any request
                // is made.
                showLoginDialog();
                break;
            case R.id.loginBtn:
                // Direct route: the same payload used for binding is sent as a third-party login.
                ApiClient.thirdPartyLogin(buildBindJson(), new BaseCallback() {
                    @Override
                    public void onResponse(Call call, String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only a response carrying access_token counts as success; anything
                            // else, including a JSON parse error, falls through to the login-fail
                            // toast.
                            if (jsonObject.has("access_token")) {
                                AccountManager.saveExpirationDate(mContext, jsonObject);
                                accessToken = jsonObject.getString("access_token");
                                // A missing jpush_alias throws to the outer catch, so the flow
                                // ends in the login-fail toast even though the expiration date was
                                // already saved.
                                jpushAlias = jsonObject.getString("jpush_alias");
                                try {
                                    // If phonenumber is missing, getString throws into the inner
                                    // catch and phoneNumber keeps its previous value, initially
                                    // "", so the phone-binding branch is taken.
                                    phoneNumber = jsonObject.getString("phonenumber");
                                    if(phoneNumber!=null){
                                        String phoneNumberRemovePrefix = UnicodeUtil.encodeUnicode(phoneNumber);
                                        // Stored under key_uni_short_id; clearLoginState empties
                                        // the same key.
                                        PreferenceUtil.getInstance().putString("key_uni_short_id",phoneNumberRemovePrefix);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // No phone: the token goes under third_part_apikey instead of
                                // apikey, and this screen hands over to ThirdBindPhoneActivity and
                                // closes.
                                if (phoneNumber.equals("")) {
                                    startActivity(new Intent(BindAccountActivity.this, ThirdBindPhoneActivity.class));
                                    PreferenceUtil.getInstance().putString("third_part_apikey", accessToken);
                                    AnimationUtil.scaleInTransition((Activity) mContext);
                                    finish();
                                } else {
                                    PreferenceUtil.getInstance().putString("apikey", accessToken);

                                    // Both requests run concurrently; fetchUserInfo's callback is
                                    // what navigates onward and finishes this screen.
                                    fetchUserInfo();
                                    fetchEvaluation();
                                    // A route paused by ActivityInterceptor is resumed only when
                                    // both the callback and the postcard are set; both are nulled
                                    // afterwards so the route is not replayed.
                                    if (ActivityInterceptor.mCallback!=null && ActivityInterceptor.mPostcard!=null){
                                        // Any "url" extra containing "analysis" is opened at
                                        // "/ielts/web" instead of continuing the original route.
                                        if (ActivityInterceptor.mPostcard.getExtras().getString("url") != null && ActivityInterceptor.mPostcard.getExtras().getString("url").contains("analysis")){

                                            // The apikey is appended with no separator, so a url
                                            // ending in "key=" becomes "key=" followed by the
                                            // token itself.
                                            String url = ActivityInterceptor.mPostcard.getExtras().getString("url") + PreferenceUtil.getInstance().getString("apikey");
                                            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/ielts/web")
                                                    .withString("url", url)
                                                    .navigation();
                                        }else {
                                            ActivityInterceptor.mCallback.onContinue(ActivityInterceptor.mPostcard);
                                        }
                                        ActivityInterceptor.mCallback = null;
                                        ActivityInterceptor.mPostcard = null;
                                    }
                                }

                                // Skips the failure toast below once a token has been handled.
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        showToastMsg(getText(R.string.login_fail) + "");
                    }

                    @Override
                    public void onErrorWithMsg(Call call, Exception e, String errorMsg) {
                        // For this server message a fixed Chinese toast is shown first, then the
                        // raw message, and the base callback still runs.
                        if (errorMsg.contains("account already exists!")) {
                            showToastMsg("用户已存在，创建失败");
                        }
                        showToastMsg(errorMsg);
                        super.onErrorWithMsg(call, e, errorMsg);
                    }
                });
                break;
            case R.id.top_left_image:
                // Closing also cancels the third-party authorization, matching the back-key
                // handling.
                finishActivity();
                ThirdPartModel.getInstance().authorCancel(this);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The screen is finished here, yet the key event is still passed to the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            finishActivity();
            ThirdPartModel.getInstance().authorCancel(this);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishActivity()
    {
        finish();
        AnimationUtil.transitionLeftToRight(this);
    }

    /**
     * Body for postLogin; a null argument leaves that key out, because org.json put removes the
     * mapping for a null value.
     */
    private String buildLoginJson(String username,String pwd,String mid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",username);
            jsonObject.put("password",pwd);
            jsonObject.put("mid",mid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Payload for both thirdPartyLogin and bindAccount: user_id is the open id, provider is the
     * raw type from the intent, and idfa carries the OAID.
     */
    private String buildBindJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id",openId);
            jsonObject.put("provider",thirdPartType);
            jsonObject.put("token",token);
            jsonObject.put("idfa", MyApplication.getInstance().getOAID());
            jsonObject.put("appid",MyApplication.getInstance().getAppId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    private void fetchUserInfo() {

        ApiClient.getUserInfo(new BaseCallback() {
            @Override
            public void onResponse(Call call, String response) {
                // Alias saving, broadcast, navigation and finishing all happen before the response
                // is parsed, so they run even if the body is empty or malformed.
                saveJpushAlias();
                notifyFinishAndNavigate();
                finishActivity();
                try {
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject rootJsonObj = new JSONObject(response);

                        // Only the "result" object is stored; if it is absent the JSONException is
                        // logged and nothing is saved.
                        AppUtils.saveAccountJson(mContext,rootJsonObj.getJSONObject("result").toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void fetchEvaluation() {

        ApiClient.getSelfEvaluate(new BaseCallback() {
            @Override
            public void onResponse(Call call, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The evaluation is cached in the internal file "evaluate" only when the
                    // response has no "result" key.
                    if (!jsonObject.has("result")) {
                        FileUtil.writeInternalFile("evaluate", response, 0);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void notifyFinishAndNavigate() {
        // Tells other screens listening for this action to close.
        sendBroadcast(new Intent("com.qualera.action.finish"));
        // The doc_register and doc_login types also close the guide screens and open MainActivity;
        // the check below is independent and opens it when MainActivity.isRunning is false.
        if ("doc_register".equals(docType) || "doc_login".equals(docType)) {
            sendBroadcast(new Intent("action.guide.exit"));
            intentActivity(MainActivity.class, "");
        }
        if (!MainActivity.isRunning) {
            intentActivity(MainActivity.class, "");
        }
    }

    private void showLoginDialog(){
        final LoginDialog dialog = new LoginDialog(BindAccountActivity.this);
        dialog.showAnim(new BounceTopEnter());
        dialog.dismissAnim(new SlideBottomExit());
        // The dialog cannot be dismissed by back or outside taps, so it is left only through its
        // own listener.
        dialog.setCancelable(false);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnLoginListener(new LoginDialog.OnLoginListener() {
            @Override
            public void onLogin(String username,String psw) {
                BindAccountActivity.this.username = username;
               // mid is read from the "ielts_mid" preference at the moment of login.
               ApiClient.postLogin(buildLoginJson(username,psw, PreferenceUtil.getInstance().getString("ielts_mid")), new BaseCallback() {

                    @Override
                    public void onErrorWithResponse(Call call, Exception e, String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.has("error")) {
                                String error = jsonObject.getString("error");
                                showToastMsg(error);
                                return;
                            }
                        } catch (JSONException parseException) {
                            parseException.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(Call call, String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.has("access_token")) {
                                AccountManager.saveExpirationDate(mContext, jsonObject);
                                accessToken = jsonObject.getString("access_token");
                                jpushAlias = jsonObject.getString("jpush_alias");
                                try {
                                    // Here a missing phonenumber explicitly resets the field to
                                    // "", unlike the direct route, which keeps the old value.
                                    phoneNumber = jsonObject.getString("phonenumber");
                                } catch (Exception e) {
                                    phoneNumber = "";
                                }

                                // No phone: the token is kept as third_part_apikey and binding
                                // happens in a dialog on this screen rather than a new activity.
                                if (phoneNumber.equals("")) {
                                    PreferenceUtil.getInstance().putString("third_part_apikey", accessToken);
                                    showBindPhoneDialog();
                                } else {

                                    // The account token is stored before bindAccount is sent.
                                    PreferenceUtil.getInstance().putString("apikey", accessToken);

                                    // Links the third-party identity to the account that just
                                    // logged in, using the same payload as the direct route.
                                    ApiClient.bindAccount(buildBindJson(), new BaseCallback() {
                                        @Override
                                        public void onError(Call call, Throwable t) {
                                            super.onError(call, t);
                                            showToastMsg(getText(R.string.bindFail) + "");
                                        }

                                        @Override
                                        public void onResponse(Call call, String response) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(response);
                                                if (jsonObject.has("result")) {
                                                    // Only a "result" equal to "ok", ignoring case,
                                                    // counts as success; any other body reaches the
                                                    // bind-fail toast.
                                                    if (jsonObject.getString("result").equalsIgnoreCase("ok")) {

                                                        ToastUtil.showShortToast("账号绑定成功");
                                                        fetchUserInfo();
                                                        fetchEvaluation();

                                                        if (ActivityInterceptor.mCallback != null && ActivityInterceptor.mPostcard != null) {
                                                            if (ActivityInterceptor.mPostcard.getExtras().getString("url") != null && ActivityInterceptor.mPostcard.getExtras().getString("url").contains("analysis")) {

                                                                String url = ActivityInterceptor.mPostcard.getExtras().getString("url") + PreferenceUtil.getInstance().getString("apikey");
                                                                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/ielts/web")
                                                                        .withString("url", url)
                                                                        .navigation();
                                                            } else {
                                                                ActivityInterceptor.mCallback.onContinue(ActivityInterceptor.mPostcard);
                                                            }

                                                            ActivityInterceptor.mCallback = null;
                                                            ActivityInterceptor.mPostcard = null;
                                                        }

                                                        // Skips the bind-fail toast after a successful bind.
                                                        return;
                                                    }
                                                }

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            showToastMsg(getText(R.string.bindFail) + "");

                                        }

                                    });
                                }

                                // Returns as soon as the token is handled; the bind request, if
                                // any, reports its own outcome later.
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        showToastMsg(getText(R.string.login_fail) + "");
                    }

                });
            }
        });
    }

    private void showBindPhoneDialog(){
        // A new dialog is created on each call, and the listeners below read this field, so they
        // act on the latest instance.
        bindPhoneDialog = new BindPhoneDialog(BindAccountActivity.this);
        bindPhoneDialog.showAnim(new BounceTopEnter());
        bindPhoneDialog.dismissAnim(new SlideBottomExit());
        bindPhoneDialog.setCancelable(false);
        bindPhoneDialog.show();
        bindPhoneDialog.setCanceledOnTouchOutside(false);
        bindPhoneDialog.setOnCancelListener(new BindPhoneDialog.OnCancelListener() {
            @Override
            public void onCancel() {

                // Local state is cleared before the logout request is sent, so it is gone whatever
                // the server answers.
                clearLoginState();
                // binding the phone was cancelled: clear the local login state and log out on the server
                ApiClient.logout(new BaseCallback() {
                    @Override
                    public void onAfter() {
                        bindPhoneDialog.dismiss();
                    }

                    @Override
                    public void onResponse(Call call, String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String result = jsonObject.getString("result");
                            if (result.equalsIgnoreCase("ok")) {
                                // This screen closes only when logout returns "ok"; otherwise the
                                // user stays here with local state already cleared.
                                PreferenceUtil.getInstance().putString("apikey", "");
                                PreferenceUtil.getInstance().putString("jpush_alias", "");
                                finishActivity();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });

        bindPhoneDialog.setOnBindSuccessListener(new BindPhoneDialog.OnBindSuccessListener() {
            @Override
            public void onBindSuccess() {
                bindPhoneDialog.dismiss();
                // After 500 ms refreshRunnable fetches user info, whose callback navigates and
                // finishes this screen.
                handler.postDelayed(refreshRunnable, 500);
            }
        });
    }

    /**
     * Field so the handler can post the same instance; it reuses the fetch methods of the
     * phone-bound path.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {

            fetchUserInfo();
            fetchEvaluation();
        }
    };

    private void saveJpushAlias() {
        // Writes whatever the last login response set, which is null if no login succeeded.
        PreferenceUtil.getInstance().putString("jpush_alias", jpushAlias);
    }

    private void clearLoginState(){
        // Leaves third_part_apikey untouched; only the full-login keys and the authorization are
        // reset.
        PreferenceUtil.getInstance().putString("apikey", "");
        PreferenceUtil.getInstance().putString("key_uni_short_id", "");
        PreferenceUtil.getInstance().putString("jpush_alias", "");
        ThirdPartModel.getInstance().authorCancel(this);
    }
}
