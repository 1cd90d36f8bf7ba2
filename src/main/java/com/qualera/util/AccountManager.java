package com.qualera.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

import app.http.callback.BaseCallback;
import app.network.ApiClient;
import cn.jpush.android.api.JPushInterface;
import okhttp3.Call;

/**
 * Login session of the account: the expiry of the token, the push alias, the login broadcast and
 * logging out (on the server and locally).
 */
public class AccountManager {
    /** Sent after a login so that MainActivity and the "my" page reload the account. */
    public static final String ACTION_LOGIN = "com.qualera.action.login";

    /** How a logout ended: onConfirm when the account was logged out, onFinish in every case. */
    public interface CompletionListener {
        void onConfirm();

        void onFinish();
    }

    /**
     * Stores "expiration_date" (epoch ms) of a login response. ConverActivity logs the user out at
     * start-up when it is missing or in the past. A response without it keeps the old value.
     */
    public static void saveExpirationDate(Context context, JSONObject json) {
        if (json == null || !json.has("expiration_date")) {
            return;
        }
        long expirationDate = json.optLong("expiration_date", 0L);
        PreferenceUtil.putValue(context, "expiration_date", expirationDate);
    }

    /** Registers the account's push alias (tagged with its phone number or name) and keeps it. */
    public static void setJPushAlias(Context context, String alias, String phone) {
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        PreferenceUtil.getInstance().putString("jpush_alias", alias);
        Set<String> tags = null;
        if (!TextUtils.isEmpty(phone)) {
            tags = new HashSet<>();
            tags.add(phone);
        }
        JPushInterface.setAliasAndTags(context.getApplicationContext(), alias, tags,
                (code, a, t) -> LogUtils.logDebugWithTag("AccountManager", "set alias result " + code));
    }

    public static void sendLoginBroadcast(Context context) {
        context.sendBroadcast(new Intent(ACTION_LOGIN));
    }

    /** A new account from the SMS login counts as a registration for the vivo channel. */
    public static void onNewUserRegistered(Context context) {
        handleVivoLogin(context);
    }

    /** For installs from the vivo store, reports the registration to vivo's conversion API. */
    public static void handleVivoLogin(Context context) {
        if (!"vivo".equalsIgnoreCase(AppUtils.getChannel(context))) {
            return;
        }
        ApiClient.getVivoTokenTwo(new BaseCallback() {
            @Override
            public void onResponse(Call call, String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String token = json.has("result") ? json.optString("result") : json.optString("access_token");
                    if (!TextUtils.isEmpty(token)) {
                        ApiClient.reportVivoBehavior(token, new BaseCallback() {
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Logs out on the server, then clears the local session and calls onConfirm; onFinish is
     * called afterwards whether the request worked or not.
     */
    public static void logoutWithCallback(final CompletionListener listener, final Activity activity) {
        ApiClient.logout(new BaseCallback() {
            @Override
            public void onResponse(Call call, String response) {
                clearSession(activity);
                if (listener != null) {
                    listener.onConfirm();
                }
            }

            @Override
            public void onAfter() {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
    }

    /** Clears the local session without asking the server, then calls onFinish. */
    public static void logout(CompletionListener listener, Activity activity) {
        clearSession(activity);
        if (listener != null) {
            listener.onFinish();
        }
    }

    public static void logout(Activity activity) {
        clearSession(activity);
    }

    /** Forgets the token, push alias, phone id and saved account. */
    private static void clearSession(Context context) {
        PreferenceUtil preferences = PreferenceUtil.getInstance();
        preferences.putString("apikey", "");
        preferences.putString("third_part_apikey", "");
        preferences.putString("jpush_alias", "");
        preferences.putString("key_uni_short_id", "");
        PreferenceUtil.putValue(context, "expiration_date", 0L);
        FileUtil.writeInternalFile("account", "", Context.MODE_PRIVATE);
        JPushInterface.setAliasAndTags(context.getApplicationContext(), "", new HashSet<String>(), null);
    }
}
