/*
 * SubscriptionPresenter replaces this view's house list on page one and appends later pages.
 */
package com.sydenex.client.biz.renter.view;

import com.lorletec.ddbase.view.IBaseView;

public interface ISubScriptionView extends IBaseView {

    public void refreshHouseList(Object houses);
    public void appendHouseList(Object houses);
}
