/*
 * Lets a presenter push carousel slides and published house listings, with their total count, to
 * the landlord home screen.
 */
package com.sydenex.client.biz.landlord.view;

import com.sydenex.client.common.bean.HouseList;
import com.sydenex.client.common.bean.SliderEntity;
import com.lorletec.ddbase.view.IBaseView;

import java.util.List;

public interface ILandlordHomeView extends IBaseView {
    //刷新轮播图片
    void refreshSlideEntitys(List<SliderEntity> slideEntitys);

    //刷新数据
    void refreshPublishList(List<HouseList> temList,int totalCount);
}
