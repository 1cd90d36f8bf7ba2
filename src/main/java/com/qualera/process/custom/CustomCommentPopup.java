/*
 * Shows a centred popup with a rating bar, a text field and cancel and confirm buttons, laid out
 * from R.layout.process_custom_comment_popup. onCreate looks up the views and then wires them.
 * Typing toggles whether confirm can be tapped. Cancel empties the field and closes the popup.
 * Confirm hands the typed text to the listener set through setCustomConfirmListener and does not
 * close the popup.
 */
package com.qualera.process.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jakewharton.rxbinding3.widget.RxTextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.qualera.activity.R;
import com.qualera.view.ClearEditText;
import com.willy.ratingbar.ScaleRatingBar;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class CustomCommentPopup extends CenterPopupView {

    private ScaleRatingBar ratingBar;
    private ClearEditText editText;
    private TextView cancelView;
    private TextView confirmView;
    /**
     * Holds the text-change subscription made in bindListeners.
     */
    private CompositeDisposable disposables = new CompositeDisposable();


    private CommentConfirmListener confirmListener;

    public CustomCommentPopup(@NonNull Context context) {
        super(context);
    }


    /**
     * Runs after super.onCreate(), and before bindListeners(), which uses these fields.
     */
    private void findViews() {
        ratingBar = findViewById(R.id.process_rating_bar);
        editText = findViewById(R.id.process_rating_edit);
        cancelView = findViewById(R.id.process_comment_cancel);
        confirmView = findViewById(R.id.process_comment_confirm);
    }

    private void bindListeners() {
        // Enable the confirm button only while the trimmed input is not empty
        disposables.add(RxTextView.textChanges(editText)
                .map(sequence -> sequence.toString().trim())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    if (s.isEmpty()) {
                        confirmView.setEnabled(false);
                    } else {
                        confirmView.setEnabled(true);
                    }
                }));

        cancelView.setOnClickListener(v -> {
            editText.setText("");
            this.dismiss();

        });

        confirmView.setOnClickListener(v -> {
            // Passes the untrimmed text: "  ok " enables confirm and reaches onConfirm as "  ok ".
            this.confirmListener.onConfirm(editText.getText().toString());
        });

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViews();
        bindListeners();

    }



    public interface CommentConfirmListener {

        void onConfirm(String comment);

    }

    public void setCustomConfirmListener(CommentConfirmListener customConfirmListener) {
        confirmListener = customConfirmListener;
    }

    public CommentConfirmListener getCustomConfirmListener() {
        return confirmListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.process_custom_comment_popup;
    }


    @Override
    public Drawable getBackground() {
        return getResources().getDrawable(R.drawable.bg_process_custom_comment);
    }
}
