/* Plain stand-in for Xiaomi push (vendor jar, not served): there is no push server, so registering delivers nothing. */
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static final String COMMAND_REGISTER = "register";

    /** No server answers; a run that wants a registration result broadcasts one to the receiver. */
    public static void registerPush(Context context, String appId, String appKey) {
    }
}
