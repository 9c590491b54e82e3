/*
 * A ViewPager whose finger paging can be switched off. When it is disabled, both touch hooks
 * return false without calling the base class, so the pager neither takes touches from its
 * children nor drags.
 */
package com.sydenex.client.oldbiz.widget.indicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关掉左右滑动的 ViewPager：setScanScroll(false) 后只能由代码（或标签）切页
 */
public class ViewPagerCompat extends ViewPager {

    /**
     * Starts as true, so swiping works until setScanScroll(false) is called.
     */
    private boolean mScanScroll = true;

    public ViewPagerCompat(Context context) {
        super(context);
    }

    public ViewPagerCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 是否允许手指左右滑动切页
     */
    public void setScanScroll(boolean scanScroll) {
        mScanScroll = scanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mScanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScanScroll && super.onTouchEvent(ev);
    }
}
