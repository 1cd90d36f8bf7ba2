/*
 * Wraps a string wheel picker for country choices. The wheel's selection callback records the
 * chosen string and passes position and value on to an optional listener. Callers read the last
 * recorded value with getSelectedCountry, or move the wheel by index through setSelectedCountry or
 * selectPosition, both of which hand off to setCurrentPosition.
 */
package com.qualera.applycenter.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.qualera.view.WheelPicker;

public class BottomCountryPicker extends WheelPicker<String> {

    private OnCountrySelectedListener countrySelectedListener;
    /**
     * Set only inside the wheel callback, so it is null until that callback has run.
     */
    private String selectedCountry;

    public BottomCountryPicker(Context context) {
        super(context);
        installWheelListener();
    }

    public BottomCountryPicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        installWheelListener();
    }

    public BottomCountryPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        installWheelListener();
    }

    // Every constructor installs the wheel listener, which updates selectedCountry and the
    // country callback.
    private void installWheelListener() {
        setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String data, int position) {
                selectedCountry = data;
                if (countrySelectedListener != null) {
                    countrySelectedListener.onCountrySelected(position, data);
                }
            }
        });
    }

    public String getSelectedCountry() {
        return selectedCountry;
    }

    public void setOnBottomCountrySelectedListener(OnCountrySelectedListener countrySelectedListener) {
        this.countrySelectedListener = countrySelectedListener;
    }

    /**
     * Takes an index, not a country string, and always scrolls smoothly.
     */
    public void setSelectedCountry(int selectedCountry) {
        selectPosition(selectedCountry, true);
    }

    public void selectPosition(int position, boolean smooth) {
        setCurrentPosition(position, smooth);
    }


    /**
     * Receives position first and then the value, the reverse of the wheel callback's argument
     * order.
     */
    public interface OnCountrySelectedListener {
        void onCountrySelected(int position, String data);
    }
}
