package com.qualera.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;
import com.qualera.activity.R;

/**
 * Shown by WantToGoActivity once its consultation form is submitted: a message that a consultant
 * will call back, and a button that closes the dialog and tells the listener.
 */
public class SuccessDialog extends BaseDialog<SuccessDialog> {
    private Button confirmButton;
    private OnConfirmListener confirmListener;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public SuccessDialog(Context context) {
        super(context);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    /** Drops the listener so the activity is not held after it is destroyed. */
    public void release() {
        confirmListener = null;
        if (isShowing()) {
            superDismiss();
        }
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = dp2px(16);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackground(CornerUtils.cornerDrawable(Color.parseColor("#ffffff"), dp2px(5.0f)));
        TextView message = new TextView(mContext);
        message.setText(R.string.submit_success);
        confirmButton = new Button(mContext);
        confirmButton.setText(R.string.confirm);
        layout.addView(message);
        layout.addView(confirmButton);
        return layout;
    }

    @Override
    public void setUiBeforShow() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
    }
}
