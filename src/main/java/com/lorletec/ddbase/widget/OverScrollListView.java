/*
 * Replaces the vertical over-scroll limit the framework passes to overScrollBy with
 * mMaxOverScrollY, so the list can be pulled past its top or bottom by that many pixels. Every
 * other argument passes through unchanged. The field starts at 0, so no extra travel is allowed
 * until setMaxOverScrollY is called.
 */
package com.lorletec.ddbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可越界回弹的 ListView，越界距离由 setMaxOverScrollY 指定
 */
public class OverScrollListView extends ListView {

    private int mMaxOverScrollY;

    public OverScrollListView(Context context) {
        super(context);
    }

    public OverScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 最大越界距离（像素）
     */
    public void setMaxOverScrollY(int maxOverScrollY) {
        mMaxOverScrollY = maxOverScrollY;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
                mMaxOverScrollY, isTouchEvent);
    }
}
