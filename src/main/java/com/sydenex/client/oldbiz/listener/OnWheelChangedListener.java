package com.sydenex.client.oldbiz.listener;

import com.sydenex.client.oldbiz.widget.WheelView;

/** 
* 改变监听器 
 */ 
public interface OnWheelChangedListener { 
    /**
	 * 执行改变时调用
	 * @Title: onChanged 
	 * @param wheel
	 * @param oldValue
	 * @param newValue
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
