/*
 * View contract for an agent list screen: house and area refreshes, scrolling to the top, and a
 * success window.
 */
package com.sydenex.client.biz.renter.view;

import com.lorletec.ddbase.view.IBaseView;

public interface IAgentListView extends IBaseView {

    void refreshHouseList(Object houses, int count);
    void refreshAreaListData(Object areas);
    void scrollToFirstItem();
    void hideSuccessWindow();
    void showSuccessWindow(String content);

}
