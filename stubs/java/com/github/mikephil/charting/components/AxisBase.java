package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's AxisBase: the grid, axis line and label switches both axes share,
 * kept so a test can read them.
 */
public abstract class AxisBase extends ComponentBase {

    private boolean drawGridLines = true;
    private int gridColor;
    private boolean drawAxisLine = true;
    private int axisLineColor;
    private boolean drawLabels = true;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }
}
