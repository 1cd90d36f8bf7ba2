/* Plain stand-in for the Alipay SDK (not served): no Alipay here, so every payment ends unpaid (6001, user cancelled). */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Returns at once, in the SDK's "resultStatus={..};memo={..};result={..}" form; nothing is paid. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
