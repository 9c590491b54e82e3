package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Stand-in for MPAndroidChart's MarkerView: the view a chart shows over a selected value, built
 * from a layout. The stand-in chart never draws it and selects no value, so refreshContent is not
 * called here.
 */
public abstract class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /** Shows the selected entry in the marker's views. */
    public abstract void refreshContent(Entry e, Highlight highlight);

    /** Horizontal shift of the marker from the value's point; not used by the stand-in chart. */
    public int getXOffset(float xpos) {
        return 0;
    }

    /** Vertical shift of the marker from the value's point; not used by the stand-in chart. */
    public int getYOffset(float ypos) {
        return 0;
    }
}
