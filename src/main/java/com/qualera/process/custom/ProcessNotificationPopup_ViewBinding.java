/*
 * Connects the six @BindView fields of ProcessNotificationPopup to views looked up by id in the
 * popup itself, and nulls them again on unbind. It is reached through ButterKnife.bind(this) in
 * the popup's onCreate.
 */
package com.qualera.process.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualera.activity.R;

public class ProcessNotificationPopup_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind.
     */
    private ProcessNotificationPopup target;

    @UiThread
    public ProcessNotificationPopup_ViewBinding(ProcessNotificationPopup target) {
        // With one argument the popup serves as both the target and the view searched.
        this(target, target);
    }

    @UiThread
    public ProcessNotificationPopup_ViewBinding(ProcessNotificationPopup target, View source) {
        this.target = target;

        // Every view is required: a missing id or a view that cannot be cast to the named class
        // throws, with the quoted field name in the message, before any later field is assigned.
        target.mPopupProcessNotificationClose = Utils.findRequiredViewAsType(source, R.id.popup_process_notification_close, "field 'mPopupProcessNotificationClose'", ImageView.class);
        target.mPopupProcessNotificationImage = Utils.findRequiredViewAsType(source, R.id.popup_process_notification_image, "field 'mPopupProcessNotificationImage'", ImageView.class);
        target.mPopupProcessNotificationTitle = Utils.findRequiredViewAsType(source, R.id.popup_process_notification_title, "field 'mPopupProcessNotificationTitle'", TextView.class);
        target.mPopupProcessNotificationTip = Utils.findRequiredViewAsType(source, R.id.popup_process_notification_tip, "field 'mPopupProcessNotificationTip'", TextView.class);
        target.mPopupProcessNotificationNoMore = Utils.findRequiredViewAsType(source, R.id.popup_process_notification_no_more, "field 'mPopupProcessNotificationNoMore'", TextView.class);
        target.mPopupProcessNotificationEnable = Utils.findRequiredViewAsType(source, R.id.popup_process_notification_enable, "field 'mPopupProcessNotificationEnable'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProcessNotificationPopup target = this.target;
        // A second unbind throws here, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears all six fields, including the title, tip and image views that the popup does not
        // wire to listeners.
        target.mPopupProcessNotificationClose = null;
        target.mPopupProcessNotificationImage = null;
        target.mPopupProcessNotificationTitle = null;
        target.mPopupProcessNotificationTip = null;
        target.mPopupProcessNotificationNoMore = null;
        target.mPopupProcessNotificationEnable = null;
    }
}
