/* Plain stand-in for JPush (not served): no push connection, nothing is delivered. */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {
    /** Broadcast action of a notification the user opened; the message's extras ride under EXTRA_EXTRA. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    /** There is no server to refuse the alias: answers code 0 later on the main thread, as the SDK does. */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, alias, tags));
        }
    }

    /** Never registered with a push server, so the id is empty, as in the SDK before registration. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
