package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.map.BitmapDescriptor (own code written
 * from the project's callers, not taken from Baidu). A marker image as BitmapDescriptorFactory made
 * it: the bitmap drawn from a view together with the texts that view showed at that moment (the
 * callers reuse one view for many markers), a given bitmap, or nothing for a resource icon.
 */
public final class BitmapDescriptor {

    /** Size used for hit-testing when the image size is not known (a resource icon). */
    static final int DEFAULT_SIZE_PX = 48;

    private final View view;
    private final List<String> texts;
    private Bitmap bitmap;

    BitmapDescriptor(View view, List<String> texts, Bitmap bitmap) {
        this.view = view;
        this.texts = texts == null ? Collections.<String>emptyList() : texts;
        this.bitmap = bitmap;
    }

    /** The texts of the view's TextViews (depth first) when fromView was called. */
    public List<String> getTexts() {
        return texts;
    }

    int getWidth() {
        return bitmap != null ? bitmap.getWidth() : DEFAULT_SIZE_PX;
    }

    int getHeight() {
        return bitmap != null ? bitmap.getHeight() : DEFAULT_SIZE_PX;
    }

    public void recycle() {
        if (bitmap != null && view != null) {
            // only the bitmap drawn here is released; a bitmap given by the caller stays theirs
            bitmap.recycle();
        }
        bitmap = null;
    }
}
