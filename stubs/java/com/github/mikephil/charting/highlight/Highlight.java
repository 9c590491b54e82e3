package com.github.mikephil.charting.highlight;

/**
 * Stand-in for MPAndroidChart's Highlight: which value of which data set is selected. The stand-in
 * chart selects nothing, so none is made here.
 */
public class Highlight {

    private Highlight() {
    }
}
