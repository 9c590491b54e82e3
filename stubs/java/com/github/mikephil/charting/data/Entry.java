package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's Entry: one value at an x index.
 */
public class Entry {

    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }

    @Override
    public String toString() {
        return "Entry(xIndex " + xIndex + ", val " + val + ")";
    }
}
