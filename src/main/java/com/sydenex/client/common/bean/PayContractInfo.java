/*
 * Carries the data for one payment option shown when choosing how to pay: amounts, a listing
 * summary, the rent period strings, the available payment channels and a plan id. Each field is a
 * plain value set and read through its own setter and getter with no checks, so nothing here
 * computes payableAmount from baseAmount and reductionAmount or enforces any relation between
 * them. The class is Serializable, and serializing an instance as a whole succeeds only if the
 * stored list and its PayChannel elements can be serialized too.
 */
package com.sydenex.client.common.bean;

import java.io.Serializable;
import java.util.List;

/***
 * 
 * @Description 选择支付方式的种类
 *
 */
public class PayContractInfo implements Serializable{
	private int payMonth;                         // 支付月数
	private int baseAmount;                       // 基础费用
	private int reductionAmount;                  // 返优惠费用（后购券）
	/**
	 * Stored as received with no link to the other amounts, so a caller that expects base minus
	 * reduction must compute and compare it itself; base 3000 and reduction 200 do not by
	 * themselves make this 2800.
	 */
	private int payableAmount;                    // 总应支付费用
	/**
	 * An int flag rather than a boolean; only the stored number is kept, and an unset field reads
	 * 0.
	 */
	private int isPaidDownPayment;                // 是否选择使用定金
	private String coverUrl;                      // 封面图url
	private String productId;                     // 房源id
	private String resblockName;                  // 小区名称
	private String resblockAddress;               // 小区地址
	private int bedroomAmount;                    // 卧室数量
	private int parlorAmount;                     // 客厅数量
	private int toiletAmount;                     // 卫生间数量
	private int monthRent;                        // 月租金
	/**
	 * Start and end are kept as strings exactly as supplied; no parsing or ordering check happens
	 * here, so an end before the start is not detected.
	 */
	private String payLeaseStartTime;             // 支付月租金的开始时间
	private String payLeaseEndTime;               // 支付月租金的结束时间
	private int payPeriod;                        // 支付周期
	/**
	 * Held and returned by reference, so callers share the same list; null until setPayChannelList
	 * is called.
	 */
	private List<PayChannel> payChannelList;      // 支付渠道数据
	
	private String payPlanId;                     // 支付计划id
	
	public int getPayMonth() {
		return payMonth;
	}
	public void setPayMonth(int payMonth) {
		this.payMonth = payMonth;
	}
	public int getBaseAmount() {
		return baseAmount;
	}
	public void setBaseAmount(int baseAmount) {
		this.baseAmount = baseAmount;
	}
	public int getReductionAmount() {
		return reductionAmount;
	}
	public void setReductionAmount(int reductionAmount) {
		this.reductionAmount = reductionAmount;
	}
	public int getPayableAmount() {
		return payableAmount;
	}
	public void setPayableAmount(int payableAmount) {
		this.payableAmount = payableAmount;
	}
	public int getIsPaidDownPayment() {
		return isPaidDownPayment;
	}
	public void setIsPaidDownPayment(int isPaidDownPayment) {
		this.isPaidDownPayment = isPaidDownPayment;
	}
	public String getCoverUrl() {
		return coverUrl;
	}
	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getResblockName() {
		return resblockName;
	}
	public void setResblockName(String resblockName) {
		this.resblockName = resblockName;
	}
	public int getBedroomAmount() {
		return bedroomAmount;
	}
	public void setBedroomAmount(int bedroomAmount) {
		this.bedroomAmount = bedroomAmount;
	}
	public int getParlorAmount() {
		return parlorAmount;
	}
	public void setParlorAmount(int parlorAmount) {
		this.parlorAmount = parlorAmount;
	}
	public int getToiletAmount() {
		return toiletAmount;
	}
	public void setToiletAmount(int toiletAmount) {
		this.toiletAmount = toiletAmount;
	}
	public int getMonthRent() {
		return monthRent;
	}
	public void setMonthRent(int monthRent) {
		this.monthRent = monthRent;
	}
	public String getResblockAddress() {
		return resblockAddress;
	}
	public void setResblockAddress(String resblockAddress) {
		this.resblockAddress = resblockAddress;
	}
	public String getPayLeaseStartTime() {
		return payLeaseStartTime;
	}
	public void setPayLeaseStartTime(String payLeaseStartTime) {
		this.payLeaseStartTime = payLeaseStartTime;
	}
	public String getPayLeaseEndTime() {
		return payLeaseEndTime;
	}
	public void setPayLeaseEndTime(String payLeaseEndTime) {
		this.payLeaseEndTime = payLeaseEndTime;
	}
	public int getPayPeriod() {
		return payPeriod;
	}
	public void setPayPeriod(int payPeriod) {
		this.payPeriod = payPeriod;
	}
	public List<PayChannel> getPayChannelList() {
		return payChannelList;
	}
	public void setPayChannelList(List<PayChannel> payChannelList) {
		this.payChannelList = payChannelList;
	}
	public String getPayPlanId() {
		return payPlanId;
	}
	public void setPayPlanId(String payPlanId) {
		this.payPlanId = payPlanId;
	}
}
