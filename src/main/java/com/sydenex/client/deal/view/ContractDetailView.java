/*
 * Callbacks a contract-detail screen implements to show or hide loading, refresh its view or data,
 * and show or hide errors per string naviId.
 */
package com.sydenex.client.deal.view;

import com.lorletec.ddbase.commons.ResultObject;

public interface ContractDetailView {
    void showLoadingDlg();

    void hideLoadingDlg();

    void refreshView(Object obj, final String naviId);

    void refreshData(ResultObject result, final String naviId);

    void showErrInfo(String msg, final String naviId);

    void hideErrInfo(final String naviId);
}
