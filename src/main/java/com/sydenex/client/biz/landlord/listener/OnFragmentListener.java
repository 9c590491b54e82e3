/*
 * Callbacks for opening house details, receiving an updated HouseInfo and running an action.
 */
package com.sydenex.client.biz.landlord.listener;

import com.sydenex.client.common.bean.HouseInfo;

public interface OnFragmentListener {
	/**
	 * 初始化
	 * */
	void toHouseDetail();

	/**
	 * 更新数据
	 * */
	void updateHouseDetail(HouseInfo updateUI);

	/**
	 * 执行方法
	 * */
	void onFragmentAction();
}
