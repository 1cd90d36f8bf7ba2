/*
 * Applies the result of a new-message poll. The literal response token_error asks the optional
 * Handler for a re-login and sets the app icon badge to 0. Any other response is parsed as JSON
 * and its counts go into AppUtils static state. The MessageReceiverManager callback is then told
 * whether anything is pending, and ShortcutBadger shows or clears the badge. setHandler can
 * replace the Handler after construction.
 */
package com.qualera.util;

import android.content.Context;
import android.os.Handler;

import app.common.MessageReceiverManager;
import me.leolin.shortcutbadger.ShortcutBadger;
import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

public class NewMessageHandler {
    private MessageReceiverManager callback;
    private Handler handler;
    private Context context;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public NewMessageHandler(Context context, Handler handler, MessageReceiverManager callback) {
        this.handler = handler;
        this.context = context;
        this.callback = callback;
    }


    // 返回的数据格式：{has_new_message:true/false,message_count:N,order_count:M}
    public void handleResponse(String response) {

        // response must be non-null. Any other text that is not JSON with all three keys is logged
        // and ignored, and the earlier AppUtils state and badge stay as they were.
        if (response.equals("token_error")) {
            LogUtils.logDebugWithTag("NewMessageAsync", "需要重新登录了----->");
            onTokenError();
            return;
        }

        JSONObject json;
        try {
            json = new JSONObject(response);
            // This only checks that the key exists; whether anything is new is decided from the
            // two counts below.
            json.getBoolean("has_new_message");
            int message_count = json.getInt("message_count");
            int order_count = json.getInt("order_count");
            // The badge shows the sum of both counts. For example, 2 messages and 3 orders give a
            // badge of 5, with order count 3 and message count 2.
            final int total = message_count + order_count;
            if (total != 0) {
                AppUtils.hasNewMessages = true;
                AppUtils.setOrderCount(order_count);
                AppUtils.setMessageCount(message_count);
                callback.broadcastMessageState(true);
                ShortcutBadger.applyCount(context.getApplicationContext(), total);
            } else {
                AppUtils.hasNewMessages = false;
                callback.broadcastMessageState(false);
                ShortcutBadger.removeCount(context.getApplicationContext());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onTokenError() {
        // Message code 5 goes to the Handler's own target; with no Handler, only the badge is
        // reset.
        if (handler != null)
            handler.obtainMessage(5).sendToTarget();
        ShortcutBadger.applyCount(context.getApplicationContext(), 0);
    }
}
