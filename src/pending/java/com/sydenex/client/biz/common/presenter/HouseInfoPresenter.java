// Placeholder until part P4 lands; replaced by src/main/java/com/sydenex/client/biz/common/presenter/HouseInfoPresenter.java
package com.sydenex.client.biz.common.presenter;

import android.content.Context;

import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

/**
 * Stands in for the house detail presenter: it takes the calls and sends no request.
 */
public class HouseInfoPresenter extends BasePresenter {

    private Context mContext;
    private String mTag;

    public HouseInfoPresenter() {
    }

    public void getOwnerHouseInfo(String houseId, int cityId) {
    }

    public void getHousingCartCount() {
    }

    public void getSimilarHouses(int count, String houseId) {
    }

    public void getResblockHouseList(String resblockId, int cityId) {
    }

    public void getBizcircleHouseList(String bizcircleId, int rent, int cityId) {
    }

    public void getHouseDealCount(String resblockId, int cityId) {
    }

    public void getAgentDealCount(String agentId, int cityId) {
    }

    public void getAgentRentCount(String agentId, int cityId) {
    }

    public void requestHouseEvaluate(int cityId, String houseId) {
    }

    public void requestOtherHouseOfProxyEvaluate(int cityId, String houseId, long userId) {
    }

    public void getHouseCntByResId(String resblockId, int cityId) {
    }

    public void getHouseRentAnalyse(String resBlockID, int monthRent, int bedroomAmount, int cityId) {
    }

    public void ModHouseOnshelves(String houseId, String userId, int userType, int cityId) {
    }

    public void ModHouseOffshelves(String houseId, String userId, int userType, int cityId) {
    }

    public void reportHouse(int cityId, String houseId, int repoptId) {
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public String getTag() {
        return mTag;
    }

    @Override
    public void setTag(String tag) {
        mTag = tag;
    }

    @Override
    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public HashMap<String, Object> getParams() {
        return mKeyMap;
    }

    @Override
    public OnNetworkListener getListener() {
        return null;
    }
}
