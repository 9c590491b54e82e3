package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's XAxis: its settings, which have no effect here (nothing is drawn).
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    public void setPosition(XAxisPosition position) {
    }

    public void setSpaceBetweenLabels(int characters) {
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
    }
}
