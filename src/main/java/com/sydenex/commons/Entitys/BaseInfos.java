package com.sydenex.commons.Entitys;

import java.util.LinkedHashMap;

/**
 *
 * 基础请求参数
 */
public interface BaseInfos {

	/**
	 * 时间戳
	 * @return
	 */
	public long getTimestamp();

	/**
	 * 登陆返回的token
	 * @return
	 */
	public String getToken();

	/**
	 * 唯一标示
	 * @return
	 */
	public String getUuid();

	/**
	 * 设备名称
	 * @return
	 */
	public String getDeviceName();

	/**
	 * 设备来源
	 * @return
	 */
	public int getFrom();

	/**
	 * imei码
	 * @return
	 */
	public String getDeviceId();

	/**
	 *  地区id
	 * @return
	 */
	public int getCityId();

	/**
	 * app的版本号
	 * @return
	 */
	public String getAppVersion();

	/**
	 * 申请的appId
	 * @return
	 */
	public String getAppId();

	/**
	 *  用户id
	 * @return
	 */
	public String getAccountId();

	/**
	 * 获取不需登陆的接口数据
	 * @return
	 */
	public LinkedHashMap getNoLogin();

	/**
	 * 吧基础参数返回到一个HashMap
	 * @return
	 */
	public LinkedHashMap getBase();

	/**
	 * 获取用户类型 accountType
	 * @return
	 */
	public int getAccountType();
}
