/*
 * Adds nothing to WXCallbackActivity, so all its behavior is inherited.
 */
package com.qualera.activity.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
