/*
 * ViewPager whose touch interception catches IllegalArgumentException from the superclass and
 * treats the event as not intercepted.
 */
package com.sydenex.client.oldbiz.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 看大图用的 ViewPager：缩放图片时多指触摸可能让 ViewPager 抛出 IllegalArgumentException，这里吞掉，不让程序崩溃
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // False leaves the event with the child, such as a zooming image view, instead of the
            // pager taking it.
            return false;
        }
    }
}
