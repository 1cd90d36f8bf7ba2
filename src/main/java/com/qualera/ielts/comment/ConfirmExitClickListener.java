package com.qualera.ielts.comment;

import android.content.DialogInterface;

class ConfirmExitClickListener implements DialogInterface.OnClickListener {
    final RatingCommentDialog dialog;


    ConfirmExitClickListener(RatingCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface prompt, int which) {
        // Closes the rating dialog first, then the prompt passed in.
        dialog.dismiss();
        prompt.dismiss();
    }
}
