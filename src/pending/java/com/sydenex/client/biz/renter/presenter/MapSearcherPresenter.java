// Placeholder until part P4 lands; replaced by src/main/java/com/sydenex/client/biz/renter/presenter/MapSearcherPresenter.java
package com.sydenex.client.biz.renter.presenter;

import android.app.Activity;
import android.content.Context;

import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

/**
 * Stands in for the map search presenter; its commute-map caller creates it and asks for points and
 * houses, which this stand-in never answers.
 */
public class MapSearcherPresenter extends BasePresenter {

    private Context mContext;
    private String mTag;

    public MapSearcherPresenter(Activity context, int cityId) {
        mContext = context;
    }

    public void requestCommutingMapPoint(double targetLatitudem, double targetLongitude, int commuteType,
                                         int commuteTime, double lat1, double lng1, double lat2, double lng2, int level) {
    }

    public void requestCommutingHouseListData(int houseCount, String resblockId, int commuteType, int commuteTime,
                                              double targetLatitiude, double targetLongitude) {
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
        return new HashMap<String, Object>();
    }

    @Override
    public OnNetworkListener getListener() {
        return null;
    }
}
