/*
 * Drives the user settings screen. It keeps three notification switches in step with stored
 * boolean preferences, shows and clears the cache size, links wechat, qq or weibo accounts through
 * the Umeng share SDK, and handles sign-out and account deletion. Base-class hooks run the setup:
 * initView restores switch state and creates the share API and the handler that ThirdPartModel
 * uses, initEvent wires the listeners, and onResume refreshes the cache size and bind icons.
 * Binding is a chain: an icon tap calls onBindClick, the SDK result comes back through
 * onActivityResult into authListener, which posts to the server, and a successful post reloads the
 * bound list to repaint the icons.
 */
package com.qualera.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.DialogHelper;
import app.network.ApiClient;

import app.http.callback.BaseCallback;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lxj.xpopup.XPopup;
import com.qualera.applycenter.util.SmartMatchPopup;
import com.qualera.base.BaseActivity;
import com.qualera.base.MyApplication;
import com.qualera.model.ThirdPartModel;
import com.qualera.util.AnimationUtil;
import com.qualera.util.PreferenceUtil;
import com.qualera.util.CacheUtil;
import com.qualera.util.AppUtils;
import com.qualera.util.ToastUtil;
import com.qualera.util.AccountManager;
import com.qualera.util.ProcessStatusUtil;
import com.qualera.util.UrlConfig;
import com.qualera.view.SwitchButton;
import com.qualera.view.TitleBar;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置界面
 */
@Route(path = "/user/setting")
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created in initView and passed to ThirdPartModel; onActivityResult forwards results to it so
     * the authorization callback can fire, and it stays null until initView runs.
     */
    private UMShareAPI shareApi;

    private String authProvider;

    /**
     * Created in initThirdPartLogin and handed to ThirdPartModel; authListener posts message 3 on
     * cancel and 4 on error to it, and onDestroy clears its queue.
     */
    private Handler mHandler;
    private String authToken;
    @BindView(R.id.li_info)
    LinearLayout mLiInfo;
    @BindView(R.id.setting_bind_wechat)
    ImageView mSettingBindWechat;
    @BindView(R.id.setting_bind_qq)
    ImageView mSettingBindQq;
    @BindView(R.id.setting_bind_weibo)
    ImageView mSettingBindWeibo;
    @BindView(R.id.li_bind)
    LinearLayout mLiBind;
    @BindView(R.id.li_push_notification)
    LinearLayout mLiPushNotification;
    @BindView(R.id.li_notification_voice)
    LinearLayout mLiNotificationVoice;
    @BindView(R.id.li_notification_vibration)
    LinearLayout mLiNotificationVibration;
    @BindView(R.id.setting_cache_count)
    TextView mSettingCacheCount;
    @BindView(R.id.li_cache)
    LinearLayout mLiCache;
    @BindView(R.id.ll_delete_user)
    LinearLayout mll_delete_user;
    @BindView(R.id.linearlayout_setting_logout)
    LinearLayout mLinearlayoutSettingLogout;
    @BindView(R.id.titlebar_setting_activity)
    TitleBar mTitlebarSettingActivity;
    @BindView(R.id.push_notification_switch)
    SwitchButton mPushNotificationSwitch;
    @BindView(R.id.notification_voice_switch)
    SwitchButton mNotificationVoiceSwitch;
    @BindView(R.id.notification_vibration_switch)
    SwitchButton mNotificationVibrationSwitch;

    private String pendingPhone = "";
    private String pendingEmail = "";
    private String pendingCode = "";

    @Override
    protected void preAttachEvent() {
        FullScreen(true, false);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_setting;
    }

    /**
     * The title-bar back icon and the back key both end here, so the screen closes with the same
     * left-to-right transition either way.
     */
    private void exitPage() {
        finish();
        AnimationUtil.transitionLeftToRight(SettingActivity.this);
    }

    @Override
    protected void initView() {
        mImmersionBar.titleBar(mTitlebarSettingActivity).init();
        // Each switch shows on only when its stored flag is true and system notifications are
        // currently allowed, so a stored true with notifications blocked shows off; the stored
        // flag itself is not changed here.
        mPushNotificationSwitch.setChecked(PreferenceUtil.getInstance().getBoolean("push_notification_enabled") && ProcessStatusUtil.isNotificationEnabled(mContext));

        mNotificationVoiceSwitch.setChecked(PreferenceUtil.getInstance().getBoolean("notification_voice_enabled") && ProcessStatusUtil.isNotificationEnabled(mContext));
        mNotificationVibrationSwitch.setChecked(PreferenceUtil.getInstance().getBoolean("notification_vibration_enabled") && ProcessStatusUtil.isNotificationEnabled(mContext));
        // Voice and vibration are enabled by the stored push flag alone, not by the system
        // permission, so they can be tappable while shown unchecked.
        mNotificationVoiceSwitch.setEnabled(PreferenceUtil.getInstance().getBoolean("push_notification_enabled"));
        mNotificationVibrationSwitch.setEnabled(PreferenceUtil.getInstance().getBoolean("push_notification_enabled"));
        // Must be set before initThirdPartLogin, which passes shareApi on to ThirdPartModel.
        shareApi = UMShareAPI.get(getApplicationContext());
        initThirdPartLogin();
    }

    @Override
    public void keyBackEvent() {
        super.keyBackEvent();
        exitPage();
    }

    @Override
    protected void initEvent() {
        mTitlebarSettingActivity.setLeftImageClickListener(view -> exitPage());
        mLiInfo.setOnClickListener(this);
        mSettingBindQq.setOnClickListener(this);
        mSettingBindWechat.setOnClickListener(this);
        mSettingBindWeibo.setOnClickListener(this);
        mLiCache.setOnClickListener(this);
        mLiPushNotification.setOnClickListener(this);
        mLiNotificationVoice.setOnClickListener(this);
        mLiNotificationVibration.setOnClickListener(this);
        mll_delete_user.setOnClickListener(this);

        // Whether the delete row shows is decided once, at setup, while the logout row's
        // visibility is rechecked on every onResume.
        if (isAppLogin()) {
            mll_delete_user.setVisibility(View.VISIBLE);
        } else {
            mll_delete_user.setVisibility(View.GONE);
        }
        mLinearlayoutSettingLogout.setOnClickListener(view -> {
            finishWithConfirm();
        });
        // Turning push on opens the system notification settings when they are off, and stores
        // true either way; turning it off stores false and forces voice and vibration off and
        // disabled, and those setChecked(false) calls fire their own listeners, so both stored
        // flags also become false.
        mPushNotificationSwitch.setOnCheckedChangeListener((button, isChecked) -> {
            if (isChecked) {
                if (!ProcessStatusUtil.isNotificationEnabled(mContext)) {
                    ProcessStatusUtil.openNotificationSettings(mContext);
                }
                PreferenceUtil.getInstance().putBooleanOption("push_notification_enabled", true);
                mNotificationVibrationSwitch.setEnabled(true);
                mNotificationVoiceSwitch.setEnabled(true);
            } else {
                PreferenceUtil.getInstance().putBooleanOption("push_notification_enabled", false);
                mNotificationVibrationSwitch.setChecked(false);
                mNotificationVoiceSwitch.setChecked(false);
                mNotificationVibrationSwitch.setEnabled(false);
                mNotificationVoiceSwitch.setEnabled(false);
            }
        });
        // Stores the state as is; it is also reached through setChecked from the push listener and
        // through toggle from the row click.
        mNotificationVoiceSwitch.setOnCheckedChangeListener((button, isChecked) -> {
            if (isChecked) {
                PreferenceUtil.getInstance().putBooleanOption("notification_voice_enabled", true);
            } else {
                PreferenceUtil.getInstance().putBooleanOption("notification_voice_enabled", false);
            }
        });
        mNotificationVibrationSwitch.setOnCheckedChangeListener((button, isChecked) -> {
            if (isChecked) {
                PreferenceUtil.getInstance().putBooleanOption("notification_vibration_enabled", true);
            } else {
                PreferenceUtil.getInstance().putBooleanOption("notification_vibration_enabled", false);
            }
        });
    }

    /**
     * 获取已绑定的第三方列表信息
     */
    private void loadBoundProviders() {
        // Provider names are collected only when msg equals "ok" ignoring case; with another msg,
        // or a parse error part way, the list is empty or partial, and refreshBindState runs in
        // every case. Example: {"msg":"ok","result":[{"provider":"qq"}]} yields ["qq"].
        ApiClient.getThirdParty(new BaseCallback() {

            @Override
            public void onErrorWithResponse(Call call, Exception e,
                                            String responseString) {
                super.onErrorWithResponse(call, e, responseString);
            }

            @Override
            public void onResponse(Call call, String response) {
                super.onResponse(call, response);
                List<String> boundProviders = new ArrayList<String>();
                JSONObject figureJsonObject = null;
                try {
                    figureJsonObject = new JSONObject(response);
                    JSONArray jsonArray = figureJsonObject.getJSONArray("result");
                    String msgString = figureJsonObject.getString("msg");
                    if (msgString.equalsIgnoreCase("ok")) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Object providerObj = jsonArray.getJSONObject(i).get("provider");
                            if (providerObj != null) {
                                boundProviders.add(providerObj.toString());
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                refreshBindState(boundProviders);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Recomputed on each resume so the text reflects clears made elsewhere; if sizing
            // throws, the previous text stays.
            mSettingCacheCount.setText(CacheUtil.getTotalCacheSize(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isAppLogin()) {
            loadBoundProviders();
            mLinearlayoutSettingLogout.setVisibility(View.VISIBLE);
        } else {
            // A null list is treated as empty, which enables all three icons so a tap by a
            // signed-out user can lead to login.
            refreshBindState(null);
            mLinearlayoutSettingLogout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void logicEvent() {
        //获取到目前系统一共多少缓存大小
        try {
            mSettingCacheCount.setText(CacheUtil.getTotalCacheSize(mContext));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * On completion it builds {"user_id","provider","token"} from the SDK's uid and accessToken,
     * mapping QQ to "qq", SINA to "weibo" and any other platform to "wechat", then posts it; a
     * null or empty token or uid only shows a toast. Error and cancel go through mHandler as
     * messages 4 and 3.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            String token = data.get("accessToken");
            String openID = data.get("uid");
            if (token == null || token.length() == 0 || openID == null || openID.length() == 0) {
                ToastUtil.showShortToast("网络请求失败");
            } else {
                JSONObject paramObject = new JSONObject();
                String type = "wechat";
                if (platform == SHARE_MEDIA.QQ) {
                    type = "qq";
                }
                if (platform == SHARE_MEDIA.SINA) {
                    type = "weibo";
                }
                try {
                    paramObject.put("user_id", openID);
                    paramObject.put("provider", type);
                    paramObject.put("token", token);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                bindThirdPartAccount(type, paramObject.toString());
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            AppUtils.sendHandlerMessage(mHandler, 4, null);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            AppUtils.sendHandlerMessage(mHandler, 3, null);
        }
    };
    private String thirdLoginType = "wechat";

    /**
     * 初始化第三方登录
     */
    @SuppressLint("HandlerLeak")
    private void initThirdPartLogin() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message 3 shows the cancel text and 4 the failure text; any other code is
                // ignored.
                switch (msg.what) {
                    case 3:
                        showToastMsg("" + mContext.getResources().getText(R.string.authorCancle));
                        break;
                    case 4:
                        showToastMsg("" + mContext.getResources().getText(R.string.authorWrong));
                        break;
                }
            }
        };
        ThirdPartModel.getInstance().init((Activity) mContext, mHandler, shareApi);

    }

    /**
     * Signed-out users are sent to login. Otherwise the tapped icon picks a provider string and an
     * authType (qq 2, weibo 1, any other view 0 as wechat); if that app is installed, the type is
     * saved under "third_login_type" and authorization starts with authListener, else a toast asks
     * the user to install it.
     */
    private void onBindClick(View view) {
        if (!isAppLogin()) {
            caseToLogin();
            return;
        } else {
            // Set on the SDK before authorization starts, so the config applies to this request.
            UMShareConfig config = new UMShareConfig();
            config.isNeedAuthOnGetUserInfo(true);
            UMShareAPI umShareAPI = UMShareAPI.get(mContext);
            umShareAPI.setShareConfig(config);
            boolean isInstall;
            int authType = 0;
            String type;
            String eventName;
            String typeString;
            if (R.id.setting_bind_qq == view.getId()) {
                isInstall = umShareAPI.isInstall(this, SHARE_MEDIA.QQ);
                authType = 2;
                type = "qq";
                eventName = "QQ";
                typeString = "qq";
            } else if (R.id.setting_bind_weibo == view.getId()) {
                isInstall = umShareAPI.isInstall(this, SHARE_MEDIA.SINA);
                authType = 1;
                type = "weibo";
                eventName = "sina";
                typeString = "微博";
            } else {
                isInstall = umShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN);
                authType = 0;
                type = "wechat";
                eventName = "wechat";
                typeString = "微信";
            }
            if (isInstall) {
                PreferenceUtil.putValue(mContext, "third_login_type", type);
                ThirdPartModel.getInstance().authorLogin(authType, this, authListener);
                UMCustomEvent(eventName);
            } else {
                ToastUtil.showShortToast("请先安装" + typeString);
                return;
            }
        }
    }

    /**
     * 绑定第三方账号到当前账户
     *
     * @param provider 第三方平台类型
     */
    private void bindThirdPartAccount(final String provider, String paramsJson) {
        // Success needs a "result" field equal to "ok" ignoring case; it then toasts and reloads
        // the bound list to repaint the icons. A missing result toasts failure, while any other
        // result value or a parse error shows nothing.
        ApiClient.postJsonWithParams(UrlConfig.thirdPartyUrl, null, paramsJson, new BaseCallback() {
            @Override
            public void onErrorWithResponse(Call call, Exception e,
                                            String responseString) {
                // The server's "error" text replaces the default word and is prefixed with the
                // provider, e.g. "qq" followed by the bind message and that text.
                String errorMessage = "失败";
                try {
                    errorMessage = new JSONObject(responseString).getString("error");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                ToastUtil.showShortToast(provider + "绑定" + errorMessage);
            }

            @Override
            public void onResponse(Call call, String response) {
                try {
                    JSONObject figureJsonObject = new JSONObject(response);
                    if (!figureJsonObject.has("result")) {
                        ToastUtil.showShortToast(provider + "绑定失败");
                        return;
                    }
                    if (figureJsonObject.getString("result").equalsIgnoreCase("ok")) {
                        ToastUtil.showShortToast(provider + "绑定成功");
                        loadBoundProviders();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * All three icons start dimmed at 0.3 alpha and disabled; an empty or null list restores all
     * to full alpha and enabled. Otherwise each listed name, case ignored, gets full alpha but
     * stays disabled, so ["qq"] leaves qq opaque, wechat and weibo dimmed, and none tappable;
     * unknown names change nothing.
     */
    private void refreshBindState(List<String> providers) {
        if (providers == null) {
            providers = new ArrayList<String>();
        }

        mSettingBindWechat.setAlpha(0.3f);
        mSettingBindWechat.setEnabled(false);
        mSettingBindQq.setAlpha(0.3f);
        mSettingBindQq.setEnabled(false);
        mSettingBindWeibo.setAlpha(0.3f);
        mSettingBindWeibo.setEnabled(false);
        if (providers.size() == 0) {
            mSettingBindWechat.setAlpha(1.0f);
            mSettingBindWechat.setEnabled(true);
            mSettingBindQq.setAlpha(1.0f);
            mSettingBindQq.setEnabled(true);
            mSettingBindWeibo.setAlpha(1.0f);
            mSettingBindWeibo.setEnabled(true);
        }

        for (String provider : providers) {
            if (provider.equalsIgnoreCase("qq")) {
                mSettingBindQq.setAlpha(1.0f);
            } else if (provider.equalsIgnoreCase("weibo")) {
                mSettingBindWeibo.setAlpha(1.0f);
            } else if (provider.equalsIgnoreCase("wechat")) {
                mSettingBindWechat.setAlpha(1.0f);
            }
        }

    }

    @Override
    public void onClick(View view) {
        // Bind icons go to onBindClick, which does its own login check; row clicks toggle their
        // switch, which runs the same listeners as tapping the switch itself.
        if (R.id.setting_bind_wechat == view.getId()
                || R.id.setting_bind_qq == view.getId()
                || R.id.setting_bind_weibo == view.getId()) {
            onBindClick(view);
        } else {
            switch (view.getId()) {
                case R.id.ll_delete_user:
                    showDeleteAccountDialog();
                    break;
                case R.id.li_info:
                    openProfileOrHome();
                    break;

                case R.id.li_notification_vibration:
                    mNotificationVibrationSwitch.toggle();
                    break;
                case R.id.li_notification_voice:
                    mNotificationVoiceSwitch.toggle();
                    break;
                case R.id.li_push_notification:
                    mPushNotificationSwitch.toggle();
                    break;
                case R.id.li_cache:
                    // The cache row asks first; the positive button clears the cache and re-reads
                    // the size, and the negative button does nothing.
                    new DialogHelper().create(mContext, R.string.tips, R.string.data_cache_confirm_hint, R.string.dialog_positive_text, v -> {
                        // 清理缓存
                        CacheUtil.clearCache(mContext);
                        try {
                            mSettingCacheCount.setText(CacheUtil.getTotalCacheSize(mContext));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, R.string.dialog_negative_text, v -> {

                    }).show();

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 回调分享或者第三方登录的结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the SDK's authorization flow deliver its result to authListener; it is
        // skipped while shareApi is still null.
        if (shareApi != null) {
            shareApi.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops any pending 3 or 4 message so no toast is shown after the screen is gone.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Sign-out is handed to AccountManager with this activity; only its onConfirm closes the
     * screen, onFinish does nothing. Used by the logout row and after a successful account
     * deletion.
     */
    private void finishWithConfirm() {
        AccountManager.logoutWithCallback(new AccountManager.CompletionListener() {
            @Override
            public void onConfirm() {
                SettingActivity.this.finish();
            }

            @Override
            public void onFinish() {

            }
        }, this);
    }


    private void openProfileOrHome() {
        // Signed-in users open the profile with a slide-up entry; others are sent to
        // HomePageActivity instead.
        if (MyApplication.getInstance().isLogin()) {
            intentActivity(ProfileActivity.class,null);
            AnimationUtil.enterFromBottom(this);
        } else {
            startActivity(new Intent(mContext, HomePageActivity.class));
            AnimationUtil.startEnterTransition((Activity) mContext);
        }
    }

    private void showDeleteAccountDialog() {
        // Popup type 1 with the deletion warning as title; autoDismiss closes it on either button,
        // and only confirm sends the request.
        SmartMatchPopup popup = (SmartMatchPopup) new XPopup.Builder(mContext).autoDismiss(true).asCustom(new SmartMatchPopup(mContext));
        popup.setType(1);
        popup.setTitle(getResources().getString(R.string.setting_delete_user_alert));
        popup.setConfirmText("确定注销");
        popup.setCancelText("取消");
        popup.setCancelColor(getResources().getColor(R.color.tag_color));
        popup.setSmartMatchClickListener(new SmartMatchPopup.SmartMatchClickListener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                requestLogout();
            }
        });
        popup.show();

    }

    /**
     * 注销账号
     */
    private void requestLogout() {

        // A transport error toasts failure; any response body goes to handleLogoutResponse.
        ApiClient.logout(new BaseCallback() {
            @Override
            public void onError(Call call, Throwable e) {
                super.onError(call, e);
                showLogoutFailure();
            }

            @Override
            public void onResponse(Call call, String response) {
                super.onResponse(call, response);
                handleLogoutResponse(response);
            }
        });
    }

    /**
     * Deletion counts as done only when the JSON "code" is 0, and then the shared sign-out flow
     * runs; a null body, a nonzero code, or a missing "code" or "msg" field all end in the failure
     * toast.
     */
    private void handleLogoutResponse(String response) {
        if (response == null) {
            ToastUtil.showShortToast("注销失败，请重新再试");
            return;
        }
        try {
            JSONObject responseObject = new JSONObject(response);
            int code = responseObject.getInt("code");
            String message = responseObject.getString("msg");
            if (code == 0) {
                ToastUtil.showShortToast("注销成功");
                finishWithConfirm();
            }else {
                ToastUtil.showShortToast("注销失败，请重新再试");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showShortToast("注销失败，请重新再试");
        }
    }

    private void showLogoutFailure() {
        ToastUtil.showShortToast("注销失败");
    }
}
