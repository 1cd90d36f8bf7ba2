package com.qualera.baselibrary.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A plain dialog around a caller's view: no title, transparent frame unless a background is set,
 * placed by gravity and with an optional width in dp. Built with PopupDialogBuilder.
 */
public class CommonDialog extends Dialog {

    /** A button handler of the app's dialogs. */
    public interface OnButtonClickListener {
        void onClick(View view);
    }

    private CommonDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class PopupDialogBuilder {
        private final Context context;
        private View contentView;
        private int gravity = Gravity.CENTER;
        private int widthDp;
        private boolean cancelable = true;
        private int backgroundColorRes;

        public PopupDialogBuilder(Context context) {
            this.context = context;
        }

        public PopupDialogBuilder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        public PopupDialogBuilder setView(View view) {
            return setContentView(view);
        }

        public PopupDialogBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** Width in dp; 0 (the default) wraps the content. */
        public PopupDialogBuilder setWidth(int widthDp) {
            this.widthDp = widthDp;
            return this;
        }

        /** Whether back and a touch outside close the dialog. */
        public PopupDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public PopupDialogBuilder setBackgroundColorRes(int colorRes) {
            this.backgroundColorRes = colorRes;
            return this;
        }

        public PopupDialogBuilder setBackgroundRes(int colorRes) {
            return setBackgroundColorRes(colorRes);
        }

        /** The dialog, not shown yet. */
        /** Builds the dialog and shows it (the callers build it where they mean to show it). */
        public CommonDialog build() {
            CommonDialog dialog = create();
            dialog.show();
            return dialog;
        }

        /** Builds the dialog without showing it. */
        public CommonDialog create() {
            CommonDialog dialog = new CommonDialog(context);
            if (contentView != null) {
                if (contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                dialog.setContentView(contentView);
            }
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            Window window = dialog.getWindow();
            if (window != null) {
                if (backgroundColorRes != 0) {
                    window.setBackgroundDrawableResource(backgroundColorRes);
                } else {
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                window.setGravity(gravity);
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = widthDp > 0
                        ? (int) (widthDp * context.getResources().getDisplayMetrics().density + 0.5f)
                        : (gravity == Gravity.BOTTOM ? WindowManager.LayoutParams.MATCH_PARENT
                        : WindowManager.LayoutParams.WRAP_CONTENT);
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
            }
            return dialog;
        }

        /** Builds and shows the dialog. */
        public CommonDialog show() {
            return build();
        }
    }
}
