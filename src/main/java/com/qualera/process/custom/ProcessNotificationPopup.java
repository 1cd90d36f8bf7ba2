/*
 * Shows a centred notification prompt with close, do-not-show-again and enable actions, putting
 * listeners on three of its six bound views. Do-not-show-again writes true under the key
 * "no_more_notification" through PreferenceUtil before closing, while enable hands off to
 * ProcessStatusUtil.openNotificationSettings. Size is capped through getMaxWidth and getMaxHeight.
 */
package com.qualera.process.custom;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lxj.xpopup.core.CenterPopupView;
import com.qualera.activity.R;
import com.qualera.util.DensityUtil;
import com.qualera.util.PreferenceUtil;
import com.qualera.util.ProcessStatusUtil;

public class ProcessNotificationPopup extends CenterPopupView {
    @BindView(R.id.popup_process_notification_close)
    ImageView mPopupProcessNotificationClose;
    @BindView(R.id.popup_process_notification_image)
    ImageView mPopupProcessNotificationImage;
    @BindView(R.id.popup_process_notification_title)
    TextView mPopupProcessNotificationTitle;
    @BindView(R.id.popup_process_notification_tip)
    TextView mPopupProcessNotificationTip;
    @BindView(R.id.popup_process_notification_no_more)
    TextView mPopupProcessNotificationNoMore;
    @BindView(R.id.popup_process_notification_enable)
    TextView mPopupProcessNotificationEnable;

    public ProcessNotificationPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Binds after super.onCreate(); the listeners below need the bound fields.
        ButterKnife.bind(this);
        mPopupProcessNotificationClose.setOnClickListener(v -> {
            dismiss();
        });
        mPopupProcessNotificationNoMore.setOnClickListener(v -> {
            // The flag is written with putBooleanOption under the key "no_more_notification"; any
            // code deciding whether to show this popup must read that same key.
            PreferenceUtil.getInstance().putBooleanOption("no_more_notification", true);
            dismiss();

        });
        mPopupProcessNotificationEnable.setOnClickListener(v -> {
            // Does not call dismiss(), so the popup stays open after settings are opened.
            ProcessStatusUtil.openNotificationSettings(getContext());
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected int getMaxHeight() {
        // Height and width caps come from DensityUtil.dp2px applied to 348.5 and 254 with this
        // popup's context.
        return DensityUtil.dp2px(getContext(), 348.5f);
    }

    @Override
    protected int getMaxWidth() {
        return DensityUtil.dp2px(getContext(), 254);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_process_notification;
    }
}
