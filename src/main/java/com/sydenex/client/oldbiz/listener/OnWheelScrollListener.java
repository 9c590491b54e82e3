package com.sydenex.client.oldbiz.listener;

import com.sydenex.client.oldbiz.widget.WheelView;

/** 
 * Wheel scrolled listener interface. 
 * 滚轮监听器 
 */ 
public interface OnWheelScrollListener { 
    /**
	 * 滚动开始时调用
	 * @Title: onScrollingStarted 
	 * @param wheel
	 */
	void onScrollingStarted(WheelView wheel); 
    /**
	 * 滚动结束时调用
	 * @Title: onScrollingFinished 
	 * @param wheel
	 */
	void onScrollingFinished(WheelView wheel); 
}
