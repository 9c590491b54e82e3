/*
 * Touch strip that turns a finger's horizontal position into a 0 to 5 star rating reported through
 * OnSwitchStateListener. ACTION_DOWN caches the width and a fifth of it, so the MOVE and UP
 * handling relies on a prior DOWN. The listener is called without a check, so it must be set
 * before touches arrive.
 */
package com.sydenex.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 星级评价button
 */
public class EvaluteButton extends LinearLayout {

	private OnSwitchStateListener switchStateListener;
	private int viewWidth;
	private int oneWidth;
	private float currentX;
	private int state;

	public EvaluteButton(Context context) {
		super(context);
	}

	public EvaluteButton(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();//获取动作
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			viewWidth = getWidth();
			oneWidth=viewWidth/5;
			break;
		case MotionEvent.ACTION_MOVE:
			currentX = event.getX();
			if (currentX > viewWidth) {

			}else if(currentX<=0){
				switchStateListener.onSwitch(0);
			}else{
				// Each fifth of the width is one star. A width of 500 gives oneWidth 100, and x
				// 250 yields state 2, reported as 3. An x at or left of 0 reports 0, and an x past
				// the width reports nothing.
				state = (int)(currentX/oneWidth);
				if(state<5){
					switchStateListener.onSwitch(state+1);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			currentX = event.getX();
			if (currentX > viewWidth) {

			}else if(currentX<=0){
				switchStateListener.onSwitch(0);
			}else{
				state = (int)(currentX/oneWidth);
				if(state<5){
					switchStateListener.onSwitch(state+1);
				}
			}
			break;
		}
		// Consuming every event keeps the gesture's MOVE and UP events coming here.
		return true;
	}

	//对外提供一个编写回调代码的接口
	public void setOnSwitchStateListener(OnSwitchStateListener switchStateListener) {
		this.switchStateListener = switchStateListener;
	}

	//提出一个抽象方法，需要使用者自己来进行复写
	public interface  OnSwitchStateListener {
	    public  void onSwitch(int state);
	}
}
