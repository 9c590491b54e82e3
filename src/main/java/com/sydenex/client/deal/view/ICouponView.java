/*
 * Extends IBaseView with callbacks that replace or append to coupon and redeem lists.
 */
package com.sydenex.client.deal.view;

import com.lorletec.ddbase.view.IBaseView;

public interface ICouponView extends IBaseView {
    void refreshCouponList(Object obj);
    void appendCouponList(Object obj);
    void refreshRedeemList(Object obj);
    void appendRedeemList(Object obj);
}
