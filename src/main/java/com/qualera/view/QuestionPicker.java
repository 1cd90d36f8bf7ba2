/*
 * A WheelPicker of strings that forwards each selected answer to a single listener; with no
 * listener set, selections are dropped.
 */
package com.qualera.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * Wheel of answers for one question (document questions, article filter): tells the
 * OnAnswerSelectedListener which answer sits in the middle.
 */
public class QuestionPicker extends WheelPicker<String> {

    /**
     * Only one listener is held; setting another replaces it.
     */
    private OnAnswerSelectedListener onAnswerSelectedListener;

    public QuestionPicker(Context context) {
        super(context);
    }

    public QuestionPicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnAnswerSelectedListener(OnAnswerSelectedListener onAnswerSelectedListener) {
        this.onAnswerSelectedListener = onAnswerSelectedListener;
    }

    /**
     * The hook receives the answer text and its position, and passes them on in the listener's
     * order, position first.
     */
    @Override
    protected void onItemSelected(String data, int position) {
        if (onAnswerSelectedListener != null) {
            onAnswerSelectedListener.onAnswerSelected(position, data);
        }
    }

    public interface OnAnswerSelectedListener {
        void onAnswerSelected(int position, String data);
    }
}
