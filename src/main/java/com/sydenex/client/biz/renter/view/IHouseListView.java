/*
 * View contract for a house list screen, with list and tag-keyed list refreshes, area data,
 * subscription results and a bullet-screen popup.
 */
package com.sydenex.client.biz.renter.view;

import com.sydenex.client.common.bean.BulletScreen;
import com.lorletec.ddbase.commons.ResultObject;

/**
 * It extends no base view, so it declares its own loading-dialog and error methods.
 */
public interface IHouseListView {

    public void refreshHouseList(Object houses, int count);
    public void refreshLoveHouseList(Object houses, String tag);
    public void refreshAreaListData(Object areas);
    public void showLoadingDlg();
    public void hideLoadingDlg();
    public void showErrInfo(String message);
    public void scrollToFirstItem();
    public void hideSelectCity();
    public void showSelectCity();
    public void hideSuccessWindow();
    /**
     * The success window takes either an int message id or a message string.
     */
    public void showSuccessWindow(int msgId);
    public void showSuccessWindow(String message);
    void refreshSubscript(ResultObject result);
    void updateBulletPop(BulletScreen disCount);
}
