/* Plain stand-in for Umeng share (not served): WeChat's callback screen (wxapi.WXEntryActivity); nothing calls back here, so it closes. */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
