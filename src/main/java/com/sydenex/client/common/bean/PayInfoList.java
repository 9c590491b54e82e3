/*
 * Describes one payment record: when it was paid, through which channel and with which operation
 * type, plus the amount payable. Despite the name it holds a single record, not a list, and each
 * field is a plain value with a getter and setter.
 */
package com.sydenex.client.common.bean;

public class PayInfoList {
	private String payTime;              // 支付时间
	private int payChannel;              // 支付渠道
	private String payTypeDesc;          // 会员支付种类描述
	/**
	 * Separate from payChannel; the numeric code and this name are set independently and never
	 * checked against each other, and the same holds for payOperation and payOperationName.
	 */
	private String payChannelName;
	private int payOperation;            // 支付类型
	private String payOperationName;
	private int payableAmount;
	public String getPayChannelName() {
		return payChannelName;
	}
	public void setPayChannelName(String payChannelName) {
		this.payChannelName = payChannelName;
	}
	public String getPayOperationName() {
		return payOperationName;
	}
	public void setPayOperationName(String payOperationName) {
		this.payOperationName = payOperationName;
	}
	public String getPayTime() {
		return payTime;
	}
	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}
	public int getPayChannel() {
		return payChannel;
	}
	public void setPayChannel(int payChannel) {
		this.payChannel = payChannel;
	}
	public String getPayTypeDesc() {
		return payTypeDesc;
	}
	public void setPayTypeDesc(String payTypeDesc) {
		this.payTypeDesc = payTypeDesc;
	}
	public int getPayOperation() {
		return payOperation;
	}
	public void setPayOperation(int payOperation) {
		this.payOperation = payOperation;
	}
	public int getPayableAmount() {
		return payableAmount;
	}
	public void setPayableAmount(int payableAmount) {
		this.payableAmount = payableAmount;
	}
}
