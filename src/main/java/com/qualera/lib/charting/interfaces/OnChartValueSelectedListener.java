package com.qualera.lib.charting.interfaces;

import com.qualera.lib.charting.data.Entry;

/**
 * Told when a tap selects a value of the chart, or selects nothing.
 */
public interface OnChartValueSelectedListener {

    void onValueSelected(Entry e, int dataSetIndex);

    void onNothingSelected();
}
