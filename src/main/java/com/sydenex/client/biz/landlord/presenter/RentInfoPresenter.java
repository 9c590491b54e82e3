/*
 * Fetches the current month's average rent for houses of the same layout in a residential block.
 * getHouseAvgMonthRent builds the params, installs them as mKeyMap for getParams, sets the tag and
 * starts the request. The lazily built listener forwards only parsed replies to the view's
 * refreshView.
 */
package com.sydenex.client.biz.landlord.presenter;

import android.content.Context;

import com.sydenex.client.common.bean.HouseRentInfo;
import com.sydenex.client.common.consts.ConstantUrls;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

/**
 * 租金信息
 */
public class RentInfoPresenter extends BasePresenter {
    private Context mContext;
    private String mTag;
    private OnNetworkListener mListener;

    public static final String TAG_GET_HOUSE_AVG_MONTH_RENT = "getHouseAvgMonthRent";

    public RentInfoPresenter(Context ctx) {
        setContext(ctx);
    }

    /**
     * 查询当月同户型房源平均租金和点定价格
     */
    public void getHouseAvgMonthRent(int cityId, String resblockId, Integer bedroomAmount) {
        // A fresh map replaces mKeyMap, and bedroomAmount is optional: getHouseAvgMonthRent(1,
        // "r1", null) sends only {cityId=1, resblockId=r1}, while a bedroom count of 2 adds
        // bedroomAmount=2.
        HashMap<String, Object> map = new HashMap<>();
        map.put("cityId", cityId);
        map.put("resblockId", resblockId);
        if (bedroomAmount != null) {
            map.put("bedroomAmount", bedroomAmount);
        }
        mKeyMap = map;
        setTag(TAG_GET_HOUSE_AVG_MONTH_RENT);
        asyncWithServerExt(ConstantUrls.URL_GET_HOUSE_AVG_RENT, HouseRentInfo.class, getListener());
    }

    @Override
    public HashMap<String, Object> getParams() {
        return mKeyMap;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void setContext(Context ctx) {
        this.mContext = ctx;
    }

    @Override
    public void setTag(String tag) {
        this.mTag = tag;
    }

    @Override
    public String getTag() {
        return this.mTag;
    }

    @Override
    public OnNetworkListener getListener() {
        if (mListener == null) {
            mListener = new OnNetworkListener() {

                // Raw-body success and failure are both left empty, so on those paths the view
                // receives no callback and any loading dialog stays as it is.
                @Override
                public void onSuccess(String body, final String tag) {

                }

                @Override
                public void onFailure(String tag) {

                }

                @Override
                public void onSuccessExt(final ResultObject ro, final String tag) {
                    updateUI(new Runnable() {

                        @Override
                        public void run() {
                            // Parsed replies go to refreshView together with the tag, so the view
                            // can tell which request answered.
                            mIView.refreshView(ro, tag);
                        }
                    });
                }
            };
        }
        return this.mListener;
    }


}
