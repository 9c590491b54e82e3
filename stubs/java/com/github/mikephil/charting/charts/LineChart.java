package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Stand-in for MPAndroidChart's LineChart: a plain View that draws nothing but its background. It
 * keeps its data, texts, marker, legend and axes so a test can read them; touch and animation
 * settings keep nothing. highlightValue selects a value as a tap would.
 */
public class LineChart extends View {

    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private LineData data;
    private String description;
    private String noDataText;
    private String noDataTextDescription;
    private MarkerView markerView;
    private OnChartValueSelectedListener selectionListener;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public String getNoDataText() {
        return noDataText;
    }

    public void setNoDataTextDescription(String text) {
        noDataTextDescription = text;
    }

    public String getNoDataTextDescription() {
        return noDataTextDescription;
    }

    public void setMarkerView(MarkerView markerView) {
        this.markerView = markerView;
    }

    public MarkerView getMarkerView() {
        return markerView;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * Selects the value at {@code xIndex} of data set {@code dataSetIndex}: the listener hears of
     * it, then the marker shown at that moment is refreshed with it. With no such value the
     * listener is told nothing is selected.
     */
    public void highlightValue(int xIndex, int dataSetIndex) {
        LineDataSet set = data == null ? null : data.getDataSetByIndex(dataSetIndex);
        Entry e = set == null ? null : set.getEntryForXIndex(xIndex);
        if (e == null) {
            if (selectionListener != null) {
                selectionListener.onNothingSelected();
            }
            return;
        }
        Highlight h = new Highlight(xIndex, dataSetIndex);
        if (selectionListener != null) {
            selectionListener.onValueSelected(e, dataSetIndex, h);
        }
        if (markerView != null) {
            markerView.refreshContent(e, h);
        }
    }

    public void animateX(int durationMillis) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }
}
