/*
 * Receives payment results. onCreate and onNewIntent both hand the current intent to
 * IWXAPI.handleIntent, which calls back onReq or onResp. onResp broadcasts the error code and then
 * closes the activity. The API object created in onCreate is unregistered in onDestroy.
 */
package com.qualera.activity.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.qualera.activity.R;
import com.qualera.util.LogUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXPayEntryActivity IWXAPIEventHandler";
    private IWXAPI api;
    private Handler handler;

    @Override
    @SuppressLint({"HandlerLeak"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.pay_result);
        this.api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        this.api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IWXAPI api = this.api;
        if (api != null) {
            api.unregisterApp();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent being handled, since this activity can
        // receive a new one while already running.
        setIntent(intent);
        this.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.logWarningWithTag(TAG, "onPayFinish, errCode = " + baseResp.errCode);
        // Only responses of type 5 are forwarded. Any other type is only logged and leaves the
        // activity open.
        if (baseResp.getType() == 5) {
            int errCode = baseResp.errCode;
            Intent intent = new Intent("com.qualera.action.wechatpaycallback");
            // Receivers of this action read the error code from the int extra "params".
            intent.putExtra("params", errCode);
            sendBroadcast(intent);
            finish();
            int finalErrCode = baseResp.errCode;
        }
    }
}
