/*
 * Wraps the Umeng social SDK for WeChat, Weibo and QQ login through one shared instance. init
 * stores the UMShareAPI that authorLogin and authorCancel then use, so it must be called first.
 * authorLogin records the platform and login type, and YMloginPlatform turns the returned data
 * into a MSG_LOGIN message with "openid,access_token" for the caller's Handler. The last openid is
 * kept in preferences and reused when no data is given.
 */
package com.qualera.model;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.qualera.util.PreferenceUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 第三方登录
 */
public class ThirdPartModel {
    /* 微信登录 */
    public static final int LOGIN_WECHAT = 0;
    /* 微博登录 */
    public static final int LOGIN_WEIBO = 1;
    /* QQ登录 */
    public static final int LOGIN_QQ = 2;

    /** 用户ID */
    // Handlers for asynchronous operations.
    public static final int MSG_USERID_FOUND = 1;

    public static final int MSG_LOGIN = 2;
    public static final int MSG_AUTH_CANCEL = 3;
    public static final int MSG_AUTH_ERROR = 4;
    public static final int MSG_AUTH_COMPLETE = 5;
    private UMShareAPI mShareAPI = null;

    private SHARE_MEDIA Umplatform = null;

    private static ThirdPartModel instance = new ThirdPartModel();

    public static ThirdPartModel getInstance() {
        if (instance == null) {
            instance = new ThirdPartModel();
        }
        return instance;
    }

    /**
     * Only the UMShareAPI is kept; the context and handler arguments are not stored.
     */
    public void init(Activity context, Handler handler, UMShareAPI mShareAPI) {
        this.mShareAPI = mShareAPI;

    }

    public void authorCancel(Activity context) {
        // Revokes only the platform chosen by the last authorLogin.
        deleteUMAuth(context);
    }

    /**
     * Every callback is empty, so the outcome of a revoke is not reported anywhere.
     */
    private UMAuthListener umdelAuthListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA media) {

        }

        @Override
        public void onError(SHARE_MEDIA media, int action, Throwable throwable) {

        }

        @Override
        public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {

        }

        @Override
        public void onCancel(SHARE_MEDIA media, int action) {
        }
    };

    /**
     * 取消授权
     */
    private void deleteUMAuth(Activity context) {
        // Before any authorLogin, Umplatform is null and nothing is revoked.
        if (Umplatform != null) {
            mShareAPI.deleteOauth(context, Umplatform, umdelAuthListener);
        }
    }

    /**
     * 授权登陆
     *
     * @param type     登陆种类
     * @param context  当前Activity对象
     * @param listener 授权登陆的listener
     */
    public void authorLogin(int type, Activity context,
                            UMAuthListener listener) {
        this.login_type = type;
        // Types 0, 1 and 2 match LOGIN_WECHAT, LOGIN_WEIBO and LOGIN_QQ. Any other value still
        // sets login_type but leaves Umplatform as it was and makes no request.
        if (type == 0) {
            Umplatform = SHARE_MEDIA.WEIXIN;
            mShareAPI.getPlatformInfo(context, SHARE_MEDIA.WEIXIN, listener);
        } else if (type == 1) {
            Umplatform = SHARE_MEDIA.SINA;
            mShareAPI.getPlatformInfo(context, SHARE_MEDIA.SINA, listener);
        } else if (type == 2) {
            Umplatform = SHARE_MEDIA.QQ;
            mShareAPI.getPlatformInfo(context, SHARE_MEDIA.QQ, listener);
        }

    }

    private int login_type;

    /**
     * 第三方登陆
     *
     * @param platform
     * @param data
     * @param context
     * @param handler
     */
    public void YMloginPlatform(SHARE_MEDIA platform,
                                Map<String, String> data, Context context, Handler handler) {

        // With no handler, no message is sent and no openid is cached.
        if (handler == null) {
            return;
        }

        String openid;
        Message msg = handler.obtainMessage();
        msg.what = MSG_LOGIN;

        if (data == null) {
            // Reuses the cached openid, or "" if none was ever saved.
            openid = (String) PreferenceUtil.getValue(context, "openid", "");
        } else {
            // The id key depends on login_type from the last authorLogin, not on the platform
            // argument.
            if (this.login_type == LOGIN_WECHAT) {
                openid = data.get("openid");  // 微信返回
            } else {
                openid = data.get("uid");     // 微博、QQ 返回
            }
            // Only a non-empty id is cached, so a failed lookup keeps the earlier value.
            if (!TextUtils.isEmpty(openid)) {
                PreferenceUtil.putValue(context, "openid", openid);
            }
        }
        // Example: openid "abc" and token "xyz" give "abc,xyz"; with data null this gives the
        // cached id followed by a comma, and a missing key turns into the text "null".
        String params = openid + "," + (data == null ? "" : data.get("access_token"));
        msg.getData().putString("params", params);
        msg.sendToTarget();
    }

}
