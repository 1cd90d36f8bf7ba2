/*
 * Keeps a pie's entries with its drawing settings: colours picked by slice index, a slice gap in
 * degrees, and a selection shift in pixels that defaults to 18. A null entry list becomes an empty
 * one, so getYValueSum then returns 0.
 */
package com.qualera.lib.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The slices of a pie with their colours, the gap between slices and how far a selected slice
 * moves out.
 */
public class PieDataSet {

    private final List<Entry> yVals;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private float sliceSpace;
    private float selectionShift = 18f;

    public PieDataSet(List<Entry> yVals, String label) {
        this.yVals = yVals == null ? new ArrayList<Entry>() : yVals;
        this.label = label;
    }

    public List<Entry> getYVals() {
        return yVals;
    }

    public String getLabel() {
        return label;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    /**
     * Colours repeat in a cycle: with three colours, index 4 gives colours.get(1); an empty list
     * yields one fixed fallback colour.
     */
    public int getColor(int index) {
        return colors.isEmpty() ? 0xFF888888 : colors.get(index % colors.size());
    }

    public void setSliceSpace(float degrees) {
        this.sliceSpace = degrees;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setSelectionShift(float px) {
        this.selectionShift = px;
    }

    public float getSelectionShift() {
        return selectionShift;
    }

    public float getYValueSum() {
        float sum = 0;
        for (Entry e : yVals) {
            sum += e.getVal();
        }
        return sum;
    }
}
