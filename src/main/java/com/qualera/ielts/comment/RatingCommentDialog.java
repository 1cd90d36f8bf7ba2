/*
 * Shows a five-bar rating dialog. Its OK button posts all five ratings with targetId through
 * ApiClient, and its cancel button opens a yes/no prompt. Each constructor calls super and then
 * initViews, which sets the content view, looks up the views and wires both click handlers. On
 * that prompt, 是 closes this dialog and then the prompt, while 否 closes only the prompt.
 */
package com.qualera.ielts.comment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.qualera.activity.R;
import com.qualera.widget.SimpleRatingBar;

import okhttp3.Call;

/**
 * Description :雅思评论--dialog
 */
public class RatingCommentDialog extends Dialog {

    private TextView okButton;
    private TextView cancelButton;
    private SimpleRatingBar ratingBar1,ratingBar2,ratingBar3,ratingBar4,ratingBar5;
    /**
     * Read when OK is tapped, not at construction, so setTargetId must be called before the user
     * submits or the post carries null.
     */
    private String targetId;

    private void initViews(Context context) {
//        初始化不同的view
        final View view = View.inflate(context, R.layout.dialog_ielts_comment, null);
        // Must run before the findViewById calls below, which search this dialog's content view
        // and return null without it.
        this.setContentView(view);
        ratingBar1 = findViewById(R.id.ratingbar_dialog_ielts_comment1);
        ratingBar2 = findViewById(R.id.ratingbar_dialog_ielts_comment2);
        ratingBar3 = findViewById(R.id.ratingbar_dialog_ielts_comment3);
        ratingBar4 = findViewById(R.id.ratingbar_dialog_ielts_comment4);
        ratingBar5 = findViewById(R.id.ratingbar_dialog_ielts_comment5);
        okButton = findViewById(R.id.textview_ielts_commen_ok);
        cancelButton = findViewById(R.id.textview_ielts_commen_cancel);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission is blocked if any bar is left at 0. For example, ratings 4, 5, 3, 0,
                // 2 show the toast and send nothing.
                boolean isInCompletionCommentary = (ratingBar1.getRating() == 0) ||(ratingBar2.getRating() == 0) ||(ratingBar3.getRating() == 0) ||(ratingBar4.getRating() == 0) ||(ratingBar5.getRating() == 0) ;
                if (isInCompletionCommentary) {
                    Toast.makeText(context,"还未完成评价",Toast.LENGTH_SHORT).show();
                    return;
                } else {
//                    发送后台传值
                    ApiClient.postIeltsRatings(targetId, ratingBar1.getRating() + "", ratingBar2.getRating() + "", ratingBar3.getRating() + "", ratingBar4.getRating() + "", ratingBar5.getRating() + "", new BaseCallback() {
                        @Override
                        public void onResponse(Call call, String json) {
                            Toast.makeText(context,"感谢您的评价",Toast.LENGTH_SHORT).show();
                            // The dialog is dismissed only in onResponse, so it stays open until
                            // that callback runs.
                            RatingCommentDialog.this.dismiss();
                        }
                    });

                }
            }
        });

        cancelButton.setOnClickListener((View view1) -> {

            new AlertDialog.Builder(getContext()).setMessage("还未完成评价，是否退出")
                    .setPositiveButton("是",new ConfirmExitClickListener(RatingCommentDialog.this))
                    .setNegativeButton("否",new CancelClickListener(RatingCommentDialog.this))
                    .show();

        });

    }


    /**
     * Replaces the prompt-opening handler set in initViews; a null argument leaves that handler in
     * place.
     */
    private void setOnCancelClickListener(View.OnClickListener onClickListener) {
        if (onClickListener != null) {
            cancelButton.setOnClickListener(onClickListener);
        }
    }

    public RatingCommentDialog(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public RatingCommentDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initViews(context);
    }

    protected RatingCommentDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initViews(context);
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
