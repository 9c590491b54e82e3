/*
 * Reports, for two coupon kinds, whether new ones exist and how many can be used. Each of the four
 * values is an int with its own getter and setter.
 */
package com.sydenex.client.common.bean;

/**
 * 优惠券数量信息
 */

public class CouponCountInfo {
    /** 是否有新DD优惠券*/
    private  int hasNewDDCoupon;
    /** 是否有新DB优惠券*/
    private  int hasNewDBCoupon;
    /** 可用的DD优惠券总数*/
   private  int canUseDDCouponTotal;
    /** 可用的DB优惠券总数*/
   private int canUseDBCouponTotal;

    /**
     * The has-new values are ints, not booleans, so callers compare them against a number. Unset,
     * they read as 0, the same as the totals.
     */
    public int getHasNewDDCoupon() {
        return hasNewDDCoupon;
    }

    public void setHasNewDDCoupon(int hasNewDDCoupon) {
        this.hasNewDDCoupon = hasNewDDCoupon;
    }

    public int getHasNewDBCoupon() {
        return hasNewDBCoupon;
    }

    public void setHasNewDBCoupon(int hasNewDBCoupon) {
        this.hasNewDBCoupon = hasNewDBCoupon;
    }

    public int getCanUseDDCouponTotal() {
        return canUseDDCouponTotal;
    }

    public void setCanUseDDCouponTotal(int canUseDDCouponTotal) {
        this.canUseDDCouponTotal = canUseDDCouponTotal;
    }

    public int getCanUseDBCouponTotal() {
        return canUseDBCouponTotal;
    }

    public void setCanUseDBCouponTotal(int canUseDBCouponTotal) {
        this.canUseDBCouponTotal = canUseDBCouponTotal;
    }
}
