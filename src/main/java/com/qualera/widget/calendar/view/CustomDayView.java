package com.qualera.widget.calendar.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.qualera.activity.R;
import com.qualera.util.DateUtils;
import com.qualera.widget.calendar.util.CalendarDate;

/** Makes the calendar's day cells from a layout holding the day's number and its mark. */
public class CustomDayView {
    private final Context context;
    private final int layoutId;

    public CustomDayView(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    /** A cell for date (tagged with date.toString()); a date that DateUtils.markDates named shows its mark. */
    View cell(CalendarDate date, boolean selected) {
        View view = View.inflate(context, layoutId, null);
        TextView text = view.findViewById(R.id.textview_day_view_date);
        text.setText(String.valueOf(date.getDay()));
        text.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
        text.setBackgroundColor(selected ? 0xFF3F7FF6 : Color.TRANSPARENT);
        view.findViewById(R.id.view_day_view_mark).setVisibility(DateUtils.isMarked(date.toString()) ? View.VISIBLE : View.INVISIBLE);
        view.setTag(date.toString());
        return view;
    }
}
