/* Stand-in for SpinnerDatePicker 2.0.x (not served): year, month and day spinners kept within a min and max date. */
package com.tsongkha.spinnerdatepicker;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Calendar;

public class DatePicker extends LinearLayout {
    private final NumberPicker yearSpinner;
    private final NumberPicker monthSpinner;
    private final NumberPicker daySpinner;
    private final Calendar minDate = Calendar.getInstance();
    private final Calendar maxDate = Calendar.getInstance();
    private final Calendar current = Calendar.getInstance();

    public DatePicker(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearSpinner = new NumberPicker(context);
        monthSpinner = new NumberPicker(context);
        daySpinner = new NumberPicker(context);
        // Spinners always sit in year, month, day order here, while the library arranges them by
        // the locale's date format order.
        for (NumberPicker p : new NumberPicker[]{yearSpinner, monthSpinner, daySpinner}) {
            p.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            addView(p, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        minDate.set(1900, Calendar.JANUARY, 1);
        maxDate.set(2100, Calendar.DECEMBER, 31);
        NumberPicker.OnValueChangeListener onChange = (picker, oldVal, newVal) -> {
            int day = Math.min(daySpinner.getValue(), daysIn(yearSpinner.getValue(), monthSpinner.getValue()));
            setDate(yearSpinner.getValue(), monthSpinner.getValue(), day);
        };
        yearSpinner.setOnValueChangedListener(onChange);
        monthSpinner.setOnValueChangedListener(onChange);
        daySpinner.setOnValueChangedListener(onChange);
        setDate(current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH));
    }

    void setMinDate(int year, int month, int day) {
        minDate.set(year, month, day);
        setDate(getYear(), getMonth(), getDayOfMonth());
    }

    void setMaxDate(int year, int month, int day) {
        maxDate.set(year, month, day);
        setDate(getYear(), getMonth(), getDayOfMonth());
    }

    void setDaySpinnerShown(boolean shown) {
        daySpinner.setVisibility(shown ? VISIBLE : GONE);
    }

    /** Sets the date, clamped to the min and max, and refreshes the spinner ranges. */
    public void updateDate(int year, int month, int dayOfMonth) {
        setDate(year, month, dayOfMonth);
    }

    private void setDate(int year, int month, int day) {
        current.clear();
        current.set(year, month, 1);
        current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (current.before(minDate)) {
            current.setTimeInMillis(minDate.getTimeInMillis());
        } else if (current.after(maxDate)) {
            current.setTimeInMillis(maxDate.getTimeInMillis());
        }
        int y = getYear();
        int m = getMonth();
        yearSpinner.setMinValue(minDate.get(Calendar.YEAR));
        yearSpinner.setMaxValue(maxDate.get(Calendar.YEAR));
        yearSpinner.setValue(y);
        int firstMonth = y == minDate.get(Calendar.YEAR) ? minDate.get(Calendar.MONTH) : 0;
        int lastMonth = y == maxDate.get(Calendar.YEAR) ? maxDate.get(Calendar.MONTH) : 11;
        monthSpinner.setDisplayedValues(null);
        monthSpinner.setMinValue(firstMonth);
        monthSpinner.setMaxValue(lastMonth);
        String[] names = new String[lastMonth - firstMonth + 1];
        String[] shortMonths = new DateFormatSymbols().getShortMonths();
        for (int i = 0; i < names.length; i++) {
            names[i] = shortMonths[firstMonth + i];
        }
        monthSpinner.setDisplayedValues(names);
        monthSpinner.setValue(m);
        boolean minMonth = y == minDate.get(Calendar.YEAR) && m == minDate.get(Calendar.MONTH);
        boolean maxMonth = y == maxDate.get(Calendar.YEAR) && m == maxDate.get(Calendar.MONTH);
        daySpinner.setMinValue(minMonth ? minDate.get(Calendar.DAY_OF_MONTH) : 1);
        daySpinner.setMaxValue(maxMonth ? maxDate.get(Calendar.DAY_OF_MONTH) : daysIn(y, m));
        daySpinner.setValue(getDayOfMonth());
    }

    private static int daysIn(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public int getYear() {
        return current.get(Calendar.YEAR);
    }

    public int getMonth() {
        return current.get(Calendar.MONTH);
    }

    public int getDayOfMonth() {
        return current.get(Calendar.DAY_OF_MONTH);
    }
}
