package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Legend: its settings, which have no effect here (nothing is drawn).
 */
public class Legend extends ComponentBase {

    public enum LegendPosition {
        BELOW_CHART_LEFT, BELOW_CHART_CENTER
    }

    public enum LegendForm {
        SQUARE, LINE
    }

    public void setPosition(LegendPosition position) {
    }

    public void setForm(LegendForm form) {
    }

    public void setXEntrySpace(float space) {
    }

    public void setFormToTextSpace(float space) {
    }
}
