package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * The app's prompt/confirm dialog: an optional title, a message and one or two buttons, each
 * with a click handler. Used as new DialogHelper().create(...).show(); the build methods under
 * their other names do the same.
 */
public class DialogHelper {
    private AlertDialog dialog;

    /** Handler of a dialog button; the view is the button. The nested names below are the same. */
    public interface OnButtonClickListener {
        void onClick(View view);
    }

    public interface ButtonClickListener extends OnButtonClickListener {
    }

    public interface OnConfirmListener extends OnButtonClickListener {
    }

    public interface OnCancelListener extends OnButtonClickListener {
    }

    public interface ConfirmListener extends OnButtonClickListener {
    }

    public interface CancelListener extends OnButtonClickListener {
    }

    public interface PositiveListener extends OnButtonClickListener {
    }

    public interface NegativeListener extends OnButtonClickListener {
    }

    public interface OnDialogClickListener extends OnButtonClickListener {
    }

    /**
     * titleRes and negativeRes may be 0 (no title / no second button); a null listener just
     * closes the dialog. The dialog closes after either button.
     */
    public DialogHelper create(Context context, int titleRes, int messageRes, int positiveRes,
                               OnButtonClickListener positiveListener, int negativeRes,
                               OnButtonClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (titleRes != 0) {
            builder.setTitle(titleRes);
        }
        if (messageRes != 0) {
            builder.setMessage(messageRes);
        }
        if (positiveRes != 0) {
            builder.setPositiveButton(positiveRes, (d, which) -> click(positiveListener, which));
        }
        if (negativeRes != 0) {
            builder.setNegativeButton(negativeRes, (d, which) -> click(negativeListener, which));
        }
        dialog = builder.create();
        return this;
    }

    /** A message with one button, no title. */
    public DialogHelper create(Context context, int messageRes, int positiveRes, OnButtonClickListener listener) {
        return create(context, 0, messageRes, positiveRes, listener, 0, null);
    }








    public DialogHelper setCancelable(boolean cancelable) {
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
        return this;
    }

    public DialogHelper show() {
        if (dialog != null) {
            dialog.show();
        }
        return this;
    }

    public DialogHelper showDialog() {
        return show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void click(OnButtonClickListener listener, int which) {
        if (listener != null) {
            View button = dialog.getButton(which == DialogInterface.BUTTON_POSITIVE
                    ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
            listener.onClick(button);
        }
    }
}
