/*
 * Callback for a chosen rent range, plus a toast hook for error text.
 */
package com.sydenex.client.biz.renter.view;

public interface IPriceCallBack {
    void setRentRange(int minRent, int maxRent);
    void showToast(String errInfo);
}
