/*
 * Turns a horizontal touch position into a score from 0 to 5 and reports it to
 * OnSwitchStateListener. ACTION_DOWN reads the width and splits it into five equal bands. Each
 * move, and the final lift, maps x to its band index plus one, or to 0 at or left of the edge. A
 * listener must be set before the first touch, since it is called without a null check.
 */
package com.sydenex.client.oldbiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 按触摸位置分五档回调的评分条
 */
public class EvaluteButton extends LinearLayout {
	private int oneWidth;
	private int state;
	private float currentX;
	private int viewWidth;
	private OnSwitchStateListener switchStateListener;
	
	public EvaluteButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public EvaluteButton(Context context) {   
	    super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	public void setOnSwitchStateListener(OnSwitchStateListener switchStateListener){
		this.switchStateListener = switchStateListener;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			viewWidth = getWidth();
			// Integer division; for example, a width of 503 gives bands 100 wide, so x = 250 gives
			// state 2 and a score of 3.
			oneWidth = viewWidth / 5;
			break;

		case MotionEvent.ACTION_MOVE:
			currentX = event.getX();
			// Past the right edge no callback is made, so the last score stands.
			if (currentX > viewWidth) {
				return true;
			} else if (currentX <= 0) {
				switchStateListener.onSwitch(0);
				return true;
			}
			state = (int) (currentX / oneWidth);
			
			// Covers the leftover pixels at the far right, where state would reach 5, for example
			// x = 503 in the 503-wide case.
			if(state < 5){
				switchStateListener.onSwitch(state + 1);
			}
			break;
		case MotionEvent.ACTION_UP:
			currentX = event.getX();
			if (currentX > viewWidth) {
				return true;
			} else if (currentX <= 0) {
				switchStateListener.onSwitch(0);
				return true;
			}
			state = (int) (currentX / oneWidth);
			if(state < 5){
				switchStateListener.onSwitch(state + 1);
			}
			break;

		}

		// Consuming every event keeps MOVE and UP coming to this view.
		return true;
	}

	public interface OnSwitchStateListener{
		public void onSwitch(int count);
	}
	
}
