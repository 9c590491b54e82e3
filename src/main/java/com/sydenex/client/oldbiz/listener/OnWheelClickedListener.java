package com.sydenex.client.oldbiz.listener;

import com.sydenex.client.oldbiz.widget.WheelView;

/** 
* 点击监听器 
 */ 
public interface OnWheelClickedListener { 
    /**
	 * 点击事件监听
	 * @Title: onItemClicked 
	 * @param wheel
	 * @param itemIndex
	 */
	void onItemClicked(WheelView wheel, int itemIndex); 
}
