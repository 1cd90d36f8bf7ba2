/* Stand-in for KProgressHUD 1.2.0 (not served): a dialog with a spinner (or a custom view) and a label over a dimmed screen. */
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KProgressHUD {
    public enum Style {
        SPIN_INDETERMINATE, PIE_DETERMINATE, ANNULAR_DETERMINATE, BAR_DETERMINATE
    }

    private final Context mContext;
    private final Dialog mDialog;
    private View mCustomView;
    private String mLabel;
    private float mDimAmount = 0f;
    private int mAnimateSpeed = 1;
    private Style mStyle = Style.SPIN_INDETERMINATE;

    public KProgressHUD(Context context) {
        mContext = context;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(false);
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setStyle(Style style) {
        mStyle = style;
        return this;
    }

    public KProgressHUD setCustomView(View view) {
        mCustomView = view;
        return this;
    }

    public KProgressHUD setLabel(String label) {
        mLabel = label;
        return this;
    }

    public KProgressHUD setDimAmount(float dimAmount) {
        if (dimAmount >= 0 && dimAmount <= 1) mDimAmount = dimAmount;
        return this;
    }

    /**
     * The speed is stored but nothing here reads it, whereas the real KProgressHUD uses it to
     * scale how fast its spinner turns.
     */
    public KProgressHUD setAnimationSpeed(int scale) {
        mAnimateSpeed = scale;
        return this;
    }

    public KProgressHUD setCancellable(boolean isCancellable) {
        mDialog.setCancelable(isCancellable);
        mDialog.setOnCancelListener(null);
        return this;
    }

    public KProgressHUD setCancellable(DialogInterface.OnCancelListener listener) {
        mDialog.setCancelable(listener != null);
        mDialog.setOnCancelListener(listener);
        return this;
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public KProgressHUD show() {
        if (isShowing()) return this;
        float density = mContext.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout box = new LinearLayout(mContext);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#b0000000"));
        background.setCornerRadius(10 * density);
        box.setBackground(background);
        View indicator = mCustomView;
        if (indicator == null) {
            // Every style without a custom view gets a plain ProgressBar in this stub, which is
            // indeterminate only for SPIN_INDETERMINATE; the real library draws a pie, annulus or
            // bar for the determinate styles.
            ProgressBar spinner = new ProgressBar(mContext);
            spinner.setIndeterminate(mStyle == Style.SPIN_INDETERMINATE);
            indicator = spinner;
        }
        if (indicator.getParent() instanceof ViewGroup) ((ViewGroup) indicator.getParent()).removeView(indicator);
        box.addView(indicator);
        if (mLabel != null) {
            TextView label = new TextView(mContext);
            label.setText(mLabel);
            label.setTextColor(Color.WHITE);
            label.setPadding(0, pad / 2, 0, 0);
            box.addView(label);
        }
        mDialog.setContentView(box);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(mDimAmount);
            window.setGravity(Gravity.CENTER);
        }
        mDialog.show();
        return this;
    }

    public void dismiss() {
        if (mDialog.isShowing()) mDialog.dismiss();
    }
}
