package com.sydenex.client.listener;

import com.sydenex.client.widget.WheelView;

/**
 *  
 * Wheel changed listener interface.
 * <p>The onChanged() entry notifies when the current item within the WheelView 
 * has changed. The oldValue and newValue parameters are wheel items indexes. 
 *  
 */
public interface OnWheelChangedListener {
	/**
	 * Callback method to be invoked when current item changed
	 *
	 * @param wheel   the wheel view whose state has changed
	 * @param oldValue 滚轮中原来选中项目的索引
	 * @param newValue 滚轮中新选中项目的索引
	 */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
