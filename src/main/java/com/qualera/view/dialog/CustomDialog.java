/*
 * Wraps the platform AlertDialog.Builder. Each setter forwards to it and returns this so that
 * calls can be chained, and create returns the built dialog without showing it.
 */
package com.qualera.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 通用提示对话框：标题、内容和确认/取消按钮，由 Builder 构建
 */
public class CustomDialog {

    public static class Builder {
        private final AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        /**
         * The title, the message and the positive button text take string resource ids; only the
         * negative button takes a String.
         */
        public Builder setTitle(int title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(int message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        /** A null text leaves the dialog without a negative button. */
        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            if (text != null) {
                builder.setNegativeButton(text, listener);
            }
            return this;
        }

        /**
         * Each call builds a new Dialog from the settings made so far.
         */
        public Dialog create() {
            return builder.create();
        }
    }
}
