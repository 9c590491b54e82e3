/*
 * Reports named user actions to TalkingData AppCpa as numbered custom events. Each static method
 * fires one fixed event, from onCustEvent1 for registration up to onCustEvent10 for publishing.
 * This method-to-number mapping is the only link between an action and its event slot, so swapping
 * calls would file the actions under different slots in the reports.
 */
package com.sydenex.commons;

import com.tendcloud.appcpa.TalkingDataAppCpa;

public class TKDataEs {

	/**
	 * 注册
	 */
	public static void register() {
		TalkingDataAppCpa.onCustEvent1();
	}

	/**
	 * 访问
	 */
	public static void visit() {
		TalkingDataAppCpa.onCustEvent2();
	}

	/**
	 * 预约
	 */
	public static void appoint() {
		TalkingDataAppCpa.onCustEvent3();
	}

	/**
	 * 下单
	 */
	public static void order() {
		TalkingDataAppCpa.onCustEvent4();
	}

	/**
	 * 信息详情
	 */
	public static void mesDetail() {
		TalkingDataAppCpa.onCustEvent5();
	}

	/**
	 * 电话
	 */
	public static void call() {
		TalkingDataAppCpa.onCustEvent6();
	}

	/**
	 * 成功签约
	 */
	public static void consuss() {
		TalkingDataAppCpa.onCustEvent7();
	}

	/**
	 * 成功支付
	 */
	public static void sussPay() {
		TalkingDataAppCpa.onCustEvent8();
	}

	/**
	 * 委托
	 */
	public static void entrust() {
		TalkingDataAppCpa.onCustEvent9();
	}

	/**
	 * 发布
	 */
	public static void release() {
		TalkingDataAppCpa.onCustEvent10();
	}

}
