/*
 * Holds one payment agreement's figures: the deposit, monthly pay, commission, rent, the amount
 * passed to the landlord, and the pay date code. Amounts are ints and rates are Strings. Nothing
 * here derives one value from another, so each must arrive consistent from its source.
 */
package com.sydenex.client.modle;

public class JDBlank {
	/**
	 * 协议id
	 */
	private long agreementId;
	/**
	 * 押金
	 */
	private int deposit;
	/**
	 * 60% 每月缴纳
	 */
	private int everyMonthPay;
	/**
	 * id
	 */
	private long id;
	/**
	 * 10% 每月佣金
	 */
	private int monthPrice;
	/**
	 * 每月佣金
	 */
	private String monthRate;
	/**
	 * 60% 每月租金
	 */
	private int monthRentPrice;
	/**
	 * 年份
	 */
	private String number;
	/**
	 * 1 每月5号打款
	 */
	private int payDate;
	/**
	 * 交给房东租金
	 */
	private int realMonthPrice;
	/**
	 * 交给房东租金
	 */
	private String realMonthRate;

	public long getAgreementId() {
		return agreementId;
	}

	public int getDeposit() {
		return deposit;
	}

	public int getEveryMonthPay() {
		return everyMonthPay;
	}

	public long getId() {
		return id;
	}

	public int getMonthPrice() {
		return monthPrice;
	}

	/**
	 * The rate text is returned as stored. It is not tied to monthPrice, so changing one leaves
	 * the other unchanged.
	 */
	public String getMonthRate() {
		return monthRate;
	}

	public int getMonthRentPrice() {
		return monthRentPrice;
	}

	/**
	 * The year is held as a String.
	 */
	public String getNumber() {
		return number;
	}

	/**
	 * Returns the date code, not a day of the month; only the code 1 is described here.
	 */
	public int getPayDate() {
		return payDate;
	}

	public int getRealMonthPrice() {
		return realMonthPrice;
	}

	/**
	 * This follows the same pairing as monthRate and monthPrice: the rate string and
	 * realMonthPrice are stored independently.
	 */
	public String getRealMonthRate() {
		return realMonthRate;
	}

	public void setAgreementId(long agreementId) {
		this.agreementId = agreementId;
	}

	public void setDeposit(int deposit) {
		this.deposit = deposit;
	}

	public void setEveryMonthPay(int everyMonthPay) {
		this.everyMonthPay = everyMonthPay;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setMonthPrice(int monthPrice) {
		this.monthPrice = monthPrice;
	}

	public void setMonthRate(String monthRate) {
		this.monthRate = monthRate;
	}

	public void setMonthRentPrice(int monthRentPrice) {
		this.monthRentPrice = monthRentPrice;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setPayDate(int payDate) {
		this.payDate = payDate;
	}

	public void setRealMonthPrice(int realMonthPrice) {
		this.realMonthPrice = realMonthPrice;
	}

	public void setRealMonthRate(String realMonthRate) {
		this.realMonthRate = realMonthRate;
	}

	

}
