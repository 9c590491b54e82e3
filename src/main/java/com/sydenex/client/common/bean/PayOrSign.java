/*
 * Holds the data for a contract that is either awaiting payment or ready to sign: the amount due,
 * the contract id, a listing summary, a countdown and the rent period. Each field is stored and
 * returned unchanged by its setter and getter, with no derived values or checks.
 */
package com.sydenex.client.common.bean;

public class PayOrSign {
	/**
	 * Because an unset int also reads 0, an object that was never given an amount looks the same
	 * as the zero-amount signing case.
	 */
	private int payableAmount;                   // 需要支付的房租（如果签约待支付金额为0）
	private String contractId;                   // 合同id
	private String resblockName;                 //小区名称
	private String resblockAddress;              //小区地址
	private int bedroomAmount;                   //卧室数量
	private int toiletAmount;                    //卫生间数量
	private int parlorAmount;                    //客厅数量
	private int monthRent;                       //月租
	private String coverUrl;                     //封面图url
	/**
	 * Declared as Integer rather than int, so it can be null; it stays null until setCountDown is
	 * called, and unboxing a null getCountDown() result into an int throws NullPointerException.
	 */
	private Integer countDown;                   //倒计时的时间
	private String payLeaseStartTime;            //支付月租金的开始时间
	private String payLeaseEndTime;              //支付月租金的结束时间
	/**
	 * Independent of the start and end time strings; no code checks that this count matches the
	 * span between them.
	 */
	private int payMonthCount;                   //支付月数
	
	public int getPayableAmount() {
		return payableAmount;
	}
	public void setPayableAmount(int payableAmount) {
		this.payableAmount = payableAmount;
	}
	public String getContractId() {
		return contractId;
	}
	public void setContractId(String contractId) {
		this.contractId = contractId;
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
	public String getCoverUrl() {
		return coverUrl;
	}
	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}
	public Integer getCountDown() {
		return countDown;
	}
	public void setCountDown(Integer countDown) {
		this.countDown = countDown;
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
	public int getPayMonthCount() {
		return payMonthCount;
	}
	public void setPayMonthCount(int payMonthCount) {
		this.payMonthCount = payMonthCount;
	}
}
