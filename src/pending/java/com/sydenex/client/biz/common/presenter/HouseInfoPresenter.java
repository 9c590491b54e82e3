// Placeholder until part P4 lands; replaced by src/main/java/com/sydenex/client/biz/common/presenter/HouseInfoPresenter.java
package com.sydenex.client.biz.common.presenter;

import android.content.Context;

import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.sydenex.client.biz.common.view.IHouseInfoView;
import com.sydenex.client.common.bean.HouseInfo;
import com.sydenex.client.common.bean.HouseState;
import com.sydenex.client.common.consts.ConstantUrls;

import java.util.HashMap;

/**
 * Stands in for the house detail presenter. The owner's house detail and the shelf changes go to
 * the server as the real presenter sends them (the landlord screens rest on them); every other
 * call sends no request.
 */
public class HouseInfoPresenter extends BasePresenter {

    private static final String TAG_GET_LANDLORD_HOUSE_INFO = "tagGetLandlordHouseInfo";
    private static final String TAG_MOD_HOUSE_ONSHELVES = "tagModHouseOnshelves";
    private static final String TAG_MOD_HOUSE_OFFSHELVES = "tagModHouseOffshelves";

    private Context mContext;
    private String mTag;
    private OnNetworkListener mListener;

    public HouseInfoPresenter() {
    }

    public void getOwnerHouseInfo(String houseId, int cityId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("cityId", cityId);
        map.put("productId", houseId);
        mKeyMap = map;
        setTag(TAG_GET_LANDLORD_HOUSE_INFO);
        asyncWithServerExt(ConstantUrls.URL_GET_LANDLORD_HOUSE_INFO, HouseInfo.class, getListener());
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
        HashMap<String, Object> map = new HashMap<>();
        map.put("cityId", cityId);
        map.put("productId", houseId);
        map.put("userId", userId);
        map.put("userType", userType);
        mKeyMap = map;
        getView().showLoadingDlg();
        setTag(TAG_MOD_HOUSE_ONSHELVES);
        asyncWithServerExt(ConstantUrls.URL_MOD_HOUSE_ONSHELVES, HouseState.class, getListener());
    }

    public void ModHouseOffshelves(String houseId, String userId, int userType, int cityId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("cityId", cityId);
        map.put("productId", houseId);
        map.put("userId", userId);
        map.put("userType", userType);
        mKeyMap = map;
        getView().showLoadingDlg();
        setTag(TAG_MOD_HOUSE_OFFSHELVES);
        asyncWithServerExt(ConstantUrls.URL_MOD_HOUSE_OFFSHELVES, HouseState.class, getListener());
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
        if (mListener == null) {
            mListener = new OnNetworkListener() {
                @Override
                public void onSuccess(String body, String tag) {
                }

                @Override
                public void onSuccessExt(final ResultObject object, final String tag) {
                    updateUI(new Runnable() {
                        @Override
                        public void run() {
                            IHouseInfoView view = (IHouseInfoView) getView();
                            view.hideLoadingDlg();
                            if (!object.getSuccess()) {
                                view.showErrInfo(object.getMessage(), tag);
                            } else if (tag.equals(TAG_GET_LANDLORD_HOUSE_INFO)) {
                                view.showOwnerDetail(object.getObject());
                            } else if (tag.equals(TAG_MOD_HOUSE_ONSHELVES)) {
                                view.updateHouseOnShelves((HouseState) object.getObject());
                            } else if (tag.equals(TAG_MOD_HOUSE_OFFSHELVES)) {
                                view.updateHouseOffShelves((HouseState) object.getObject());
                            }
                        }
                    });
                }

                @Override
                public void onFailure(final String tag) {
                    updateUI(new Runnable() {
                        @Override
                        public void run() {
                            getView().hideLoadingDlg();
                        }
                    });
                }
            };
        }
        return mListener;
    }
}
