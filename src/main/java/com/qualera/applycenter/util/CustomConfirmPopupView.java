/*
 * Shows a centered confirm dialog with cancel and confirm actions. onCreate looks up the title,
 * subtitle, action and divider views, then attaches click handlers that call the
 * ConfirmActionListener and close the dialog. Both handlers call the listener directly, so
 * setOnConfirmPopupClickListener must be called before either action can be tapped.
 */
package com.qualera.applycenter.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.qualera.activity.R;
import com.qualera.util.DensityUtil;

public class CustomConfirmPopupView extends CenterPopupView {

    /**
     * Filled by bindViews during onCreate and null before the dialog is created.
     */
    TextView titleView, subtitleView, cancelTextView, confirmTextView;
    LinearLayout cancelLayout, confirmLayout;
    View dividerView;


    public void setOnConfirmPopupClickListener(ConfirmActionListener listener) {
        this.listener = listener;
    }

    private ConfirmActionListener listener;

    public CustomConfirmPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_confirm_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Views must be found before bindActions attaches handlers to the two action layouts.
        bindViews();
        bindActions();

    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.custom_confirm_title);
        subtitleView = (TextView) findViewById(R.id.custom_confirm_subtitle);
        cancelTextView = (TextView) findViewById(R.id.custom_confirm_action_cancel_text);
        cancelLayout = (LinearLayout) findViewById(R.id.custom_confirm_action_cancel);
        dividerView = findViewById(R.id.custom_confirm_action_divider);
        confirmTextView = (TextView) findViewById(R.id.custom_confirm_action_confirm_text);
        confirmLayout = (LinearLayout) findViewById(R.id.custom_confirm_action_confirm);
    }

    @Override
    protected int getMaxWidth() {
        // Width is capped at 270 dp, converted to pixels for the screen density.
        return DensityUtil.dp2px(getContext(), 270);
    }

    @Override
    public Drawable getBackground() {
        return getResources().getDrawable(R.drawable.bg_smart_match_popup);
    }

    private void bindActions() {
        cancelLayout.setOnClickListener(view -> {
            // For both actions the listener runs before dismiss().
            listener.onCancel();
            dismiss();
        });
        confirmLayout.setOnClickListener(view -> {
            listener.onConfirm();
            dismiss();
        });
    }


    /**
     * Both methods are abstract, so every listener must implement both cancel and confirm.
     */
    public interface ConfirmActionListener {

        void onCancel();

        void onConfirm();
    }


}
