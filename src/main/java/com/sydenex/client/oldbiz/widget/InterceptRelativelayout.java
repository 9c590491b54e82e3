/*
 * Consumes every touch that reaches its own onTouchEvent, so taps on areas its children do not
 * handle stop here instead of falling through to views beneath it.
 */
package com.sydenex.client.oldbiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 将下面层的触摸事件拦截
 */
public class InterceptRelativelayout extends RelativeLayout {
	
	public InterceptRelativelayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public InterceptRelativelayout(Context context) {   
	    super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	
}
