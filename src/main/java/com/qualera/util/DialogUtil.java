package com.qualera.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.qualera.activity.R;
import com.qualera.view.dialog.CustomDialog;

/**
 * 对话框工具类
 */

public class DialogUtil {

    public static final int DEFAULT_TYPE = 0;

    /**
     * Holds only the most recently created dialog. The listener dismisses the dialog whose
     * button was clicked.
     */
    private static Dialog dialog;

    /**
     * 显示只有确认按钮的对话框
     */
    public static void showConfirmDialog(Context context, int title, int confirmContent) {
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(context);
        customBuilder.setTitle(title);
        customBuilder.setMessage(confirmContent);
        customBuilder.setPositiveButton(R.string.confirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses the listener's own dialog argument rather than the static field.
                        dialog.dismiss();
                    }
                });
        customBuilder.setNegativeButton(null, null);
        dialog = customBuilder.create();
        dialog.show();
    }

}
