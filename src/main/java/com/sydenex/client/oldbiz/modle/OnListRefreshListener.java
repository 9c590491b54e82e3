/*
 * Implementers get two argument-less callbacks with no return value.
 */
package com.sydenex.client.oldbiz.modle;

/*** 列表的刷新和加载更多监听
 * 
 * @ClassName: OnListRefreshListener
 */
public interface OnListRefreshListener {
	public void onRefresh();
	public void onLoadMoring();
}
