/*
 * Single callback that receives only an int index per change.
 */
package com.sydenex.client.oldbiz.listener;

/** 
 * 视图改变监听器 
 * @ClassName: OnViewChangeListener  
 */
public interface OnViewChangeListener {
	void onViewChange(int index);
}
