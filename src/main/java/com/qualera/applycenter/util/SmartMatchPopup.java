/*
 * Shows a centered dialog whose title, subtitle, button texts, button colors and type are stored
 * by setters and applied once in onCreate. Type 1 shows cancel, divider and confirm; type 2 hides
 * cancel and the divider. Each wired button calls the optional SmartMatchClickListener and then
 * dismisses. Values reach the views only in onCreate, so the setters must be called before the
 * dialog is first created.
 */
package com.qualera.applycenter.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lxj.xpopup.core.CenterPopupView;
import com.qualera.activity.R;
import com.qualera.util.DensityUtil;

public class SmartMatchPopup extends CenterPopupView {

    /**
     * Values for setType. With any other value the cancel row keeps its layout visibility and gets
     * no handler, while confirm is still wired.
     */
    public static final int TYPE_CANCEL_AND_CONFIRM = 1;
    public static final int TYPE_CONFIRM_ONLY = 2;
    @BindView(R.id.custom_confirm_title)
    TextView mCustomConfirmTitle;
    @BindView(R.id.custom_confirm_subtitle)
    TextView mCustomConfirmSubtitle;
    @BindView(R.id.custom_confirm_action_cancel_text)
    TextView mCustomConfirmActionCancelText;
    @BindView(R.id.custom_confirm_action_cancel)
    LinearLayout mCustomConfirmActionCancel;
    @BindView(R.id.custom_confirm_action_divider)
    View mCustomConfirmActionDivider;
    @BindView(R.id.custom_confirm_action_confirm_text)
    TextView mCustomConfirmActionConfirmText;
    @BindView(R.id.custom_confirm_action_confirm)
    LinearLayout mCustomConfirmActionConfirm;
    private SmartMatchClickListener listener;
    private String title = "";
    private String subtitle = "";
    private String cancelText = "";
    private String confirmText = "";
    /**
     * Colors are packed ARGB ints; both defaults have full alpha (0xFF).
     */
    private int cancelColor = 0xFF808080;
    private int confirmColor = 0xFF05CBF9;
    /**
     * Defaults to TYPE_CANCEL_AND_CONFIRM.
     */
    private int type = 1;

    public SmartMatchPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.smart_match_popup;
    }

    @Override
    protected void onCreate() {
        // Views are bound before super.onCreate() so every field below is set.
        ButterKnife.bind(this);
        super.onCreate();
        // Only this type sets the cancel text and color and attaches a cancel handler.
        if (type == TYPE_CANCEL_AND_CONFIRM) {
            mCustomConfirmActionCancel.setVisibility(View.VISIBLE);
            mCustomConfirmActionDivider.setVisibility(View.VISIBLE);
            mCustomConfirmActionCancelText.setText(cancelText);
            mCustomConfirmActionCancelText.setTextColor(cancelColor);
            mCustomConfirmActionCancel.setOnClickListener(view -> {
                // The listener is optional here; a tap still dismisses without one.
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            });
        }
        if (type == TYPE_CONFIRM_ONLY) {
            mCustomConfirmActionCancel.setVisibility(View.GONE);
            mCustomConfirmActionDivider.setVisibility(View.GONE);
        }
        // Confirm text, color and handler are applied for every type.
        mCustomConfirmActionConfirmText.setText(confirmText);
        mCustomConfirmActionConfirmText.setTextColor(confirmColor);
        mCustomConfirmActionConfirm.setOnClickListener(view -> {
            if (listener != null) {
                listener.onConfirm();
            }
            dismiss();
        });
        mCustomConfirmTitle.setText(title);
        // An empty subtitle hides its view entirely. setSubtitle(null) would make this equals call
        // throw NullPointerException.
        if (subtitle.equals("")) {
            mCustomConfirmSubtitle.setVisibility(View.GONE);
        } else {
            mCustomConfirmSubtitle.setVisibility(View.VISIBLE);
            mCustomConfirmSubtitle.setText(subtitle);
        }
    }

    @Override
    protected int getMaxWidth() {
        // Caps the width at 270 dp, converted to pixels for the screen density.
        return DensityUtil.dp2px(getContext(), 270);
    }

    @Override
    public Drawable getBackground() {
        return getResources().getDrawable(R.drawable.bg_smart_match_popup);
    }

    public void setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setConfirmColor(int confirmColor) {
        this.confirmColor = confirmColor;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setSmartMatchClickListener(SmartMatchClickListener listener) {
        this.listener = listener;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * An abstract class with empty default methods, so callers override only the action they need.
     */
    public static abstract class SmartMatchClickListener {

        public void onCancel() {
        }

        public void onConfirm() {
        }
    }


}
