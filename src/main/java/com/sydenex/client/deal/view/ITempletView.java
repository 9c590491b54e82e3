/*
 * Minimal view callbacks: loading dialog, data refresh, error message and a generic doSomething
 * hook.
 */
package com.sydenex.client.deal.view;

public interface ITempletView {
    void showLoadingDlg();
    void hideLoadingDlg();
    void refreshData(Object obj);
    void showErrInfo(String msg);
    void doSomething(Object obj);
}
