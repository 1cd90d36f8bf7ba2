/*
 * Wraps a string wheel picker for subject choices. It records each value the wheel reports and
 * passes position and value on to an optional listener. Callers read the recorded value with
 * getSelectedSubject, or move the wheel by index through setSelectedSubject or selectPosition.
 */
package com.qualera.applycenter.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.qualera.view.WheelPicker;

public class BottomSubjectPicker extends WheelPicker<String> {

    /**
     * Null until the wheel callback first runs.
     */
    private String selectedSubject;
    private OnSubjectSelectedListener subjectSelectedListener;

    public BottomSubjectPicker(Context context) {
        super(context);
    }

    public BottomSubjectPicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        installWheelListener();
    }

    public BottomSubjectPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        installWheelListener();
    }

    // Installs the wheel listener that updates selectedSubject and the subject callback.
    private void installWheelListener() {
        setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String date, int position) {
                selectedSubject = date;
                if (subjectSelectedListener != null) {
                    subjectSelectedListener.onSubjectSelected(position, date);
                }
            }
        });
    }

    public String getSelectedSubject() {
        return selectedSubject;
    }

    public void setOnBottomSubjectSelectedListener(OnSubjectSelectedListener countrySelectedListener) {
        this.subjectSelectedListener = countrySelectedListener;
    }

    /**
     * Takes an index, not a subject string, and always scrolls smoothly.
     */
    public void setSelectedSubject(int selectedSubject) {
        selectPosition(selectedSubject, true);
    }

    public void selectPosition(int position, boolean smooth) {
        setCurrentPosition(position, smooth);
    }


    /**
     * Receives position first and then the value, the reverse of the wheel callback's order.
     */
    public interface OnSubjectSelectedListener {
        void onSubjectSelected(int position, String data);
    }
}
