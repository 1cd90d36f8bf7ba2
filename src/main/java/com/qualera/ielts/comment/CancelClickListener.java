/*
 * Handles the prompt's 否 button. The onClick parameter named dialog hides the field, so only the
 * prompt is dismissed and the rating dialog stays open.
 */
package com.qualera.ielts.comment;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final RatingCommentDialog dialog;

    CancelClickListener(RatingCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
