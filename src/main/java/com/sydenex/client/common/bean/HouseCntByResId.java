/*
 * Pairs a residential block id with two counts, houses currently on rent and houses with a
 * completed rent deal, each stored and returned through plain accessors with no checks.
 */
package com.sydenex.client.common.bean;

public class HouseCntByResId {
    /**
     * resblock_id : 401b4390-3f86-11e5-ae0a-000c2987f892
     * on_rent_house_cnt : 2
     * deal_rent_house_cnt : 13
     */

    private String resblockId;
    /**
     * Both counts are ints that start at 0, so an unset count reads the same as a real zero.
     */
    private int onRentHouseCount;
    private int dealRentHouseCount;

    public String getResblockId() {
        return resblockId;
    }

    public void setResblockId(String resblockId) {
        this.resblockId = resblockId;
    }

    public int getOnRentHouseCount() {
        return onRentHouseCount;
    }

    public void setOnRentHouseCount(int onRentHouseCount) {
        this.onRentHouseCount = onRentHouseCount;
    }

    public int getDealRentHouseCount() {
        return dealRentHouseCount;
    }

    public void setDealRentHouseCount(int dealRentHouseCount) {
        this.dealRentHouseCount = dealRentHouseCount;
    }
}
