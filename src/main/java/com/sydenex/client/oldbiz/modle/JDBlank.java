/*
 * Plain data holder for an instalment plan tied to an agreement. It holds monthly amounts, a
 * deposit, a pay date, rates, a number string and a per-month repayment. There is no logic, so
 * every figure is whatever a caller sets, with int fields starting at 0 and strings at null.
 */
package com.sydenex.client.oldbiz.modle;

/***
 * @ClassName: JDBlank
 */
public class JDBlank {

	private long id;
	private long agreementId;
	private int monthPrice;
	private int monthRentPrice;
	private int deposit;
	/**
	 * Held as an int, not a date object; no range is checked here.
	 */
	private int payDate;
	
	/**
	 *真实月利率
	 */
	private String realMonthRate;
	
	/**
	 *真实月分期费用
	 */
	private int realMonthPrice;
	/**
	 * 每月还款
	 */
	private int everyMonthPay;

	/**
	 * Rates are strings while amounts are ints, so any arithmetic needs the rate parsed first;
	 * this class does none.
	 */
	private String monthRate;
	private String number;
	/**
	 * Accessors only store and return values, e.g. everyMonthPay is not computed from monthPrice
	 * or realMonthPrice.
	 */
	public int getEveryMonthPay() {
		return everyMonthPay;
	}

	public void setEveryMonthPay(int everyMonthPay) {
		this.everyMonthPay = everyMonthPay;
	}
	public int getPayDate() {
		return payDate;
	}

	public void setPayDate(int payDate) {
		this.payDate = payDate;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getAgreementId() {
		return agreementId;
	}

	public void setAgreementId(long agreementId) {
		this.agreementId = agreementId;
	}

	public int getMonthPrice() {
		return monthPrice;
	}

	public void setMonthPrice(int monthPrice) {
		this.monthPrice = monthPrice;
	}

	public int getMonthRentPrice() {
		return monthRentPrice;
	}

	public void setMonthRentPrice(int monthRentPrice) {
		this.monthRentPrice = monthRentPrice;
	}

	public int getDeposit() {
		return deposit;
	}

	public void setDeposit(int deposit) {
		this.deposit = deposit;
	}

	public String getMonthRate() {
		return monthRate;
	}

	public void setMonthRate(String monthRate) {
		this.monthRate = monthRate;
	}

	public String getRealMonthRate() {
		return realMonthRate;
	}

	public void setRealMonthRate(String realMonthRate) {
		this.realMonthRate = realMonthRate;
	}

	public int getRealMonthPrice() {
		return realMonthPrice;
	}

	public void setRealMonthPrice(int realMonthPrice) {
		this.realMonthPrice = realMonthPrice;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	
	

}
