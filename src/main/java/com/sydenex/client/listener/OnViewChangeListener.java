/*
 * Callback contract that reports the index of the view scrolled into.
 */
package com.sydenex.client.listener;

public interface OnViewChangeListener {
	/**
	 * 滚入哪个视图
	 */
	void onViewChange(int index);
}
