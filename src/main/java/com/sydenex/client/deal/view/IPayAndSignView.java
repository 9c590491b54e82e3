/*
 * Callbacks for a pay-and-sign screen: loading dialog, pay and sign list refreshes keyed by an int
 * naviId, error text, a red-point count and both titles.
 */
package com.sydenex.client.deal.view;

public interface IPayAndSignView {
    void showLoadingDlg();
    void hideLoadingDlg();
    void refreshPayList(Object obj, final int naviId);
    void refreshSignList(Object obj, final int naviId);
    void showErrInfo(String msg);
    void refreshRedPoint(int redTotal);
    void refreshPayTitle();
    void refreshSignTitle();
}
