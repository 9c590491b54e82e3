/*
 * Plain holder for the agent assigned to an order. Each field is read and written only through its
 * own getter and setter, with no checks, so ids stay 0 and strings stay null until they are set.
 */
package com.sydenex.client.oldbiz.modle;

/**
 * 下单后分配的看房经纪人：订单号、经纪人和订单说明
 */
public class Staffer {

	private long userOrderId; // 用户订单id
	private long agentId; // 经纪人id
	private String agentName; // 经纪人姓名
	private String orderDesc; // 订单说明

	public long getUserOrderId() {
		return userOrderId;
	}

	public void setUserOrderId(long userOrderId) {
		this.userOrderId = userOrderId;
	}

	public long getAgentId() {
		return agentId;
	}

	public void setAgentId(long agentId) {
		this.agentId = agentId;
	}

	public String getAgentName() {
		return agentName;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public String getOrderDesc() {
		return orderDesc;
	}

	public void setOrderDesc(String orderDesc) {
		this.orderDesc = orderDesc;
	}
}
