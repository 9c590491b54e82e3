/*
 * View contract for the renter search screen: hot searches keyed by tag and a district list.
 */
package com.sydenex.client.biz.renter.view;

import com.lorletec.ddbase.view.IBaseView;

public interface IRenterSearchView extends IBaseView {
    void refreshHotSearch(Object searchs, String tag);
    void refreshDistrictList(Object failed);
}
