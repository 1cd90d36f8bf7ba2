/* Plain stand-in for JVerification one-tap phone login (not served): the environment never supports it. */
package cn.jiguang.verifysdk.api;

import android.content.Context;

public class JVerificationInterface {

    /** No operator network to verify against here. */
    public static boolean checkVerifyEnable(Context context) {
        return false;
    }
}
