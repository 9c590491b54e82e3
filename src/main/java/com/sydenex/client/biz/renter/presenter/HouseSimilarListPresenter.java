/*
 * Presenter that asks the server for a given number of houses similar to one product and passes
 * the parsed list to the view. requestSimilarHouses builds a fresh parameter map, sets its tag and
 * sends it through a listener created once. The reply is parsed in the callback, and the result is
 * posted to the view through updateUI.
 */
package com.sydenex.client.biz.renter.presenter;

import android.content.Context;

import com.sydenex.client.common.bean.SimilarHouseEntity;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.common.utils.JsonParse;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

public class HouseSimilarListPresenter extends BasePresenter{

    /**
     * Passed back to the view together with the result, so the view can tell this reply apart.
     */
    public static final String TAG_GET_SIMILAR_HOUSES = "tagGetSimilarHouse";

    private Context mContext;
    private OnNetworkListener mListener;
    private String mTag;
    private int mCityId;

    public HouseSimilarListPresenter(Context ctx) {
        setContext(ctx);
    }

    public void requestSimilarHouses(int count, String productId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("count", count);
        map.put("productId", productId);
        // Replacing mKeyMap with a new map means no key from an earlier request carries over;
        // getParams returns this map.
        mKeyMap = map;
        setTag(TAG_GET_SIMILAR_HOUSES);
        asyncWithServer(ConstantUrls.URL_GET_SIMILAR_HOUSES, getListener());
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
        mTag = tag;
    }

    @Override
    public String getTag() {
        return mTag;
    }

    @Override
    public OnNetworkListener getListener() {
        if (mListener == null) {
            mListener = new OnNetworkListener() {
                @Override
                public void onSuccess(final String strResponse, final String tag) {

                    switch (tag) {
                        case TAG_GET_SIMILAR_HOUSES: {
                            // Parsing runs in the callback before updateUI, reading rows from
                            // houseList and the count from totalCount; only the view update runs
                            // inside the Runnable.
                            ResultObject ro = JsonParse.parseListWithTotal(strResponse, "houseList", SimilarHouseEntity.class, "totalCount");
                            updateUI(new Runnable(){
                                @Override
                                public void run() {
                                    mIView.refreshView(ro, tag);
                                }
                            });
                            break;
                        }
                        default:
                            break;
                    }
                }

                // Failures and onSuccessExt replies produce no view callback.
                @Override
                public void onFailure(String tag) {
                }

                @Override
                public void onSuccessExt(ResultObject object, String tag) {

                }
            };
        }
        return mListener;
    }

}
