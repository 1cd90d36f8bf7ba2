package com.qualera.view.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.qualera.view.LoadingDialog;

/**
 * The loading indicator that the older pages build as
 * {@code new ProgressLoadDialog(context).build(onCancel, cancelable, dim)}: the app's LoadingDialog,
 * shown and hidden under the names those pages call.
 */
public class ProgressLoadDialog {
    private final LoadingDialog loading;

    public ProgressLoadDialog(Context context) {
        loading = LoadingDialog.create(context);
    }

    /** The cancel listener (may be null), whether a back press cancels it, and whether it dims the page. */
    public ProgressLoadDialog build(DialogInterface.OnCancelListener onCancel, boolean cancelable, boolean dim) {
        loading.setOnCancelListener(onCancel).setCancelable(cancelable).setDimAmount(dim ? 0.5f : 0f);
        return this;
    }

    public void showLoading() {
        if (!loading.isShowing()) {
            loading.show();
        }
    }

    public void hideLoading() {
        loading.release();
    }

    public void dismissLoading() {
        hideLoading();
    }
}
