/*
 * Pairs slice labels with a data set; a null label list becomes an empty list, so getXVals never
 * returns null, while a null data set is kept as given.
 */
package com.qualera.lib.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A pie's labels (one per slice) and its data set.
 */
public class PieData {

    private final List<String> xVals;
    private final PieDataSet dataSet;

    public PieData(List<String> xVals, PieDataSet dataSet) {
        this.xVals = xVals == null ? new ArrayList<String>() : xVals;
        this.dataSet = dataSet;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }
}
