/*
 * View contract for an agent detail screen: shop details, its rental houses with a count, and a
 * deal count.
 */
package com.sydenex.client.biz.renter.view;

import com.sydenex.client.common.bean.RentExt;
import com.sydenex.client.common.bean.ShopDetail;
import com.lorletec.ddbase.view.IBaseView;

import java.util.List;

public interface IAgentDetail extends IBaseView {
    void showDetail(ShopDetail shopDetail);
    void showRentHouses(List<RentExt> houseList, int count);
    void showAgentDealCnt(int count);
}
