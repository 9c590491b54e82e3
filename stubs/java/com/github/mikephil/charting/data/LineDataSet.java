package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's LineDataSet: a labelled line of entries, kept so a test can read
 * them. The axis and style setters only affect drawing, which the stand-in chart doesn't do, so
 * they keep nothing.
 */
public class LineDataSet {

    private final List<Entry> yVals;
    private final String label;

    public LineDataSet(List<Entry> yVals, String label) {
        this.yVals = yVals == null ? new ArrayList<Entry>() : yVals;
        this.label = label;
    }

    public List<Entry> getYVals() {
        return yVals;
    }

    public String getLabel() {
        return label;
    }

    /** The entry at this x index, or null. */
    public Entry getEntryForXIndex(int xIndex) {
        for (Entry e : yVals) {
            if (e.getXIndex() == xIndex) {
                return e;
            }
        }
        return null;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
    }

    public void setColor(int color) {
    }

    public void setLineWidth(float width) {
    }

    public void setFillAlpha(int alpha) {
    }

    public void setFillColor(int color) {
    }

    public void setDrawValues(boolean enabled) {
    }

    public void setDrawCircleHole(boolean enabled) {
    }

    public void setCircleSize(float size) {
    }

    public void setCircleColor(int color) {
    }

    public void setCircleColorHole(int color) {
    }

    public void setHighlightEnabled(boolean enabled) {
    }

    public void setHighLightColor(int color) {
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
    }

    public void setDrawVerticalHighlightIndicator(boolean enabled) {
    }
}
