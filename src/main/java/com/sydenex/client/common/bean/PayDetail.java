/*
 * Groups a coupon deduction, the amount actually paid and a list of detail rows; the fields are
 * independent, so realPayAmt is not derived from couponAmt or the rows, and the list is shared by
 * reference.
 */
package com.sydenex.client.common.bean;

import java.util.List;

public class PayDetail {
	private int couponAmt;                  // 优惠券抵用金额
	private int realPayAmt;                 // 实际支付金额
	private List<PayDetailList> payDetailList;   // 明细List
	public int getCouponAmt() {
		return couponAmt;
	}
	public void setCouponAmt(int couponAmt) {
		this.couponAmt = couponAmt;
	}
	public int getRealPayAmt() {
		return realPayAmt;
	}
	public void setRealPayAmt(int realPayAmt) {
		this.realPayAmt = realPayAmt;
	}
	public List<PayDetailList> getPayDetailList() {
		return payDetailList;
	}
	public void setPayDetailList(List<PayDetailList> payDetailList) {
		this.payDetailList = payDetailList;
	}
}
