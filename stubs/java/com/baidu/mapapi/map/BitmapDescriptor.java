package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.map.BitmapDescriptor (own code written
 * from the project's callers, not taken from Baidu). A marker image as BitmapDescriptorFactory made
 * it: the view it was drawn from together with the texts that view showed at that moment (the
 * callers reuse one view for many markers), or a drawable resource id, or a bitmap.
 */
public final class BitmapDescriptor {

    /** Size used for hit-testing when the image size is not known (a resource icon). */
    static final int DEFAULT_SIZE_PX = 48;

    private final View view;
    private final List<String> texts;
    private final int resourceId;
    private Bitmap bitmap;

    BitmapDescriptor(View view, List<String> texts, int resourceId, Bitmap bitmap) {
        this.view = view;
        this.texts = texts == null ? Collections.<String>emptyList() : texts;
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /** The view given to fromView, or null. */
    public View getView() {
        return view;
    }

    /** The texts of the view's TextViews (depth first) when fromView was called. */
    public List<String> getTexts() {
        return texts;
    }

    /** The id given to fromResource, or 0. */
    public int getResourceId() {
        return resourceId;
    }

    /** The drawn or given bitmap; null for a resource icon or after recycle(). */
    public Bitmap getBitmap() {
        return bitmap;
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
