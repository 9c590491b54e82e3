package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's AxisBase: the grid, axis line and label switches both axes share.
 * Nothing is drawn, so they have no effect here.
 */
public abstract class AxisBase extends ComponentBase {

    public void setDrawGridLines(boolean enabled) {
    }

    public void setGridColor(int color) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setAxisLineColor(int color) {
    }

    public void setDrawLabels(boolean enabled) {
    }
}
