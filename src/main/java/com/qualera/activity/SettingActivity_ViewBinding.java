/*
 * Connects SettingActivity's view fields to the layout. The constructor looks up each view by id
 * under a root view and stores it in the matching field, failing with that field's name if a view
 * is missing or of another type. unbind nulls every field again so the activity no longer holds
 * its views, and may be called only once per binding.
 */
package com.qualera.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualera.view.SwitchButton;
import com.qualera.view.TitleBar;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Uses the window's decor view as the root, so it works only after the activity's content
        // view is set, or the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        // Kept so unbind knows which activity's fields to clear; it is nulled again on unbind.
        this.target = target;
        // Each lookup throws if the id is absent under source or the view is not of the given
        // class, so a layout change that drops a view fails here rather than later in
        // SettingActivity.
        target.mLiInfo = Utils.findRequiredViewAsType(source, R.id.li_info, "field 'mLiInfo'", LinearLayout.class);
        target.mSettingBindWechat = Utils.findRequiredViewAsType(source, R.id.setting_bind_wechat, "field 'mSettingBindWechat'", ImageView.class);
        target.mSettingBindQq = Utils.findRequiredViewAsType(source, R.id.setting_bind_qq, "field 'mSettingBindQq'", ImageView.class);
        target.mSettingBindWeibo = Utils.findRequiredViewAsType(source, R.id.setting_bind_weibo, "field 'mSettingBindWeibo'", ImageView.class);
        target.mLiBind = Utils.findRequiredViewAsType(source, R.id.li_bind, "field 'mLiBind'", LinearLayout.class);
        target.mLiPushNotification = Utils.findRequiredViewAsType(source, R.id.li_push_notification, "field 'mLiPushNotification'", LinearLayout.class);
        target.mLiNotificationVoice = Utils.findRequiredViewAsType(source, R.id.li_notification_voice, "field 'mLiNotificationVoice'", LinearLayout.class);
        target.mLiNotificationVibration = Utils.findRequiredViewAsType(source, R.id.li_notification_vibration, "field 'mLiNotificationVibration'", LinearLayout.class);
        target.mSettingCacheCount = Utils.findRequiredViewAsType(source, R.id.setting_cache_count, "field 'mSettingCacheCount'", TextView.class);
        target.mLiCache = Utils.findRequiredViewAsType(source, R.id.li_cache, "field 'mLiCache'", LinearLayout.class);
        target.mll_delete_user = Utils.findRequiredViewAsType(source, R.id.ll_delete_user, "field 'mll_delete_user'", LinearLayout.class);
        target.mLinearlayoutSettingLogout = Utils.findRequiredViewAsType(source, R.id.linearlayout_setting_logout, "field 'mLinearlayoutSettingLogout'", LinearLayout.class);
        target.mTitlebarSettingActivity = Utils.findRequiredViewAsType(source, R.id.titlebar_setting_activity, "field 'mTitlebarSettingActivity'", TitleBar.class);
        target.mPushNotificationSwitch = Utils.findRequiredViewAsType(source, R.id.push_notification_switch, "field 'mPushNotificationSwitch'", SwitchButton.class);
        target.mNotificationVoiceSwitch = Utils.findRequiredViewAsType(source, R.id.notification_voice_switch, "field 'mNotificationVoiceSwitch'", SwitchButton.class);
        target.mNotificationVibrationSwitch = Utils.findRequiredViewAsType(source, R.id.notification_vibration_switch, "field 'mNotificationVibrationSwitch'", SwitchButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // A second call throws because target was nulled on the first; the local copy still lets
        // the fields below be cleared after the member is reset.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mLiInfo = null;
        target.mSettingBindWechat = null;
        target.mSettingBindQq = null;
        target.mSettingBindWeibo = null;
        target.mLiBind = null;
        target.mLiPushNotification = null;
        target.mLiNotificationVoice = null;
        target.mLiNotificationVibration = null;
        target.mSettingCacheCount = null;
        target.mLiCache = null;
        target.mll_delete_user = null;
        target.mLinearlayoutSettingLogout = null;
        target.mTitlebarSettingActivity = null;
        target.mPushNotificationSwitch = null;
        target.mNotificationVoiceSwitch = null;
        target.mNotificationVibrationSwitch = null;
    }
}
