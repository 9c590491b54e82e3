package com.github.mikephil.charting.utils;

import android.graphics.Color;

/**
 * Stand-in for MPAndroidChart's ColorTemplate: the one colour the app asks for.
 */
public class ColorTemplate {

    /** The light "holo" blue, #33B5E5. */
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
