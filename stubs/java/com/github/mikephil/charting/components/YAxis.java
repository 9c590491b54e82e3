package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

/**
 * Stand-in for MPAndroidChart's YAxis: its range, label and formatter settings, which have no
 * effect here (nothing is drawn).
 */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public void setStartAtZero(boolean enabled) {
    }

    public void setAxisMinValue(float min) {
    }

    public void setAxisMaxValue(float max) {
    }

    public void setLabelCount(int count, boolean force) {
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
    }
}
