/*
 * View contract for the renter home screen: slider entries, hot houses keyed by tag, and count
 * figures.
 */
package com.sydenex.client.biz.renter.view;

import com.sydenex.client.common.bean.CountInfo;
import com.sydenex.client.common.bean.FlagInfo;
import com.sydenex.client.common.bean.HotHouse;
import com.sydenex.client.common.bean.SliderEntity;
import com.lorletec.ddbase.view.IBaseView;

import java.util.List;

public interface IRenterHomeView extends IBaseView{

    void refreshSlideEntitys(List<SliderEntity> entities);
    void refreshHotHouses(List<HotHouse> houses, String tag);
    /**
     * Receives a FlagInfo and opens the next screen with it.
     */
    void goSignFlagActivity(FlagInfo info);
    void refreshCountInfo(CountInfo counter);

}
