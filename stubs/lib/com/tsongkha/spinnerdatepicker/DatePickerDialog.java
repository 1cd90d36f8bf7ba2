/* Stand-in for SpinnerDatePicker 2.0.x (not served): an alert dialog around the spinner DatePicker. */
package com.tsongkha.spinnerdatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

public class DatePickerDialog extends AlertDialog {

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    private final DatePicker datePicker;

    DatePickerDialog(Context context, int spinnerTheme, OnDateSetListener callBack, boolean showTitle,
            boolean showDaySpinner, int[] defaultDate, int[] minDate, int[] maxDate) {
        super(context);
        datePicker = new DatePicker(spinnerTheme != 0 ? new ContextThemeWrapper(context, spinnerTheme) : context);
        if (minDate != null) {
            datePicker.setMinDate(minDate[0], minDate[1], minDate[2]);
        }
        if (maxDate != null) {
            datePicker.setMaxDate(maxDate[0], maxDate[1], maxDate[2]);
        }
        datePicker.setDaySpinnerShown(showDaySpinner);
        if (defaultDate != null) {
            datePicker.updateDate(defaultDate[0], defaultDate[1], defaultDate[2]);
        }
        setView(datePicker);
        if (showTitle) {
            // The title is set once when the dialog is built and does not follow later spinner
            // changes, unlike the library's dialog, which retitles on each date change.
            setTitle(datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth());
        }
        setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok), (DialogInterface dialog, int which) -> {
            if (callBack != null) {
                datePicker.clearFocus();
                callBack.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            }
        });
        setButton(BUTTON_NEGATIVE, context.getText(android.R.string.cancel), (DialogInterface.OnClickListener) null);
    }

    public DatePicker getDatePicker() {
        return datePicker;
    }
}
