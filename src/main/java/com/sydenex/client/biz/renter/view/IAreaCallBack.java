/*
 * Callback for area filters: clearing every choice, or selecting by distance, subway line, or
 * region ids.
 */
package com.sydenex.client.biz.renter.view;

public interface IAreaCallBack {

    void clearAllChoice();

    void getAreaByDistance(int value);

    void getAreaSubWay(String cityId, String lineId);

    void getAreaDisrictById(String regionId, String submitRegionId);

    void getAreaBusiById(String regionId, String subRegionId, String businessId);
}
