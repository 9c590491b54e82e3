package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

/**
 * Stand-in for MPAndroidChart's YAxis: its range, label and formatter settings, kept so a test can
 * read them. getFormattedLabel gives the text of one of the evenly spaced labels.
 */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency axisDependency;
    private boolean startAtZero = true;
    private float axisMinValue = Float.NaN;
    private float axisMaxValue = Float.NaN;
    private int labelCount = 6;
    private boolean forceLabels;
    private YAxisValueFormatter valueFormatter;

    public YAxis(AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }

    public AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public void setStartAtZero(boolean enabled) {
        startAtZero = enabled;
    }

    public boolean isStartAtZeroEnabled() {
        return startAtZero;
    }

    public void setAxisMinValue(float min) {
        axisMinValue = min;
    }

    /** NaN until set. */
    public float getAxisMinValue() {
        return axisMinValue;
    }

    public void setAxisMaxValue(float max) {
        axisMaxValue = max;
    }

    /** NaN until set. */
    public float getAxisMaxValue() {
        return axisMaxValue;
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public boolean isForceLabelsEnabled() {
        return forceLabels;
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public YAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /**
     * The text of label {@code index} of getLabelCount() labels spread evenly from the set minimum
     * to the set maximum, through the formatter when there is one.
     */
    public String getFormattedLabel(int index) {
        float value = labelCount < 2 ? axisMinValue
                : axisMinValue + index * (axisMaxValue - axisMinValue) / (labelCount - 1);
        return valueFormatter != null ? valueFormatter.getFormattedValue(value, this)
                : String.valueOf(value);
    }
}
