/*
 * Backs the house-publish list screen: it checks whether the logged-in phone may publish, signs in
 * a house for the owner, loads the owner's house list and loads the follow-up records for one
 * house. Each request clears the shared mKeyMap, refills it, sets mTag and starts the request with
 * one lazily built listener. Replies are not routed by tag here. Every success is handed to the
 * view's refreshView with its tag, so the view must tell the four requests apart.
 */
package com.sydenex.client.biz.landlord.presenter;

import android.content.Context;

import com.sydenex.client.common.bean.HouseList;
import com.sydenex.client.common.bean.HouseTrackInfo;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.common.utils.JsonParse;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 房源发布列表
 */
public class ReleaseHouseListPresenter extends BasePresenter {
    private Context mContext;
    private String mTag;
    private OnNetworkListener mListener;
    public static final String TAG_HOUSELIMIT = "houseLimit";
    public static final String TAG_MOD_HOUSE_SIGN_IN = "houseSignIn";
    /**
     * Same string value as the list tag in OrderlandlordHouseListPresenter.
     */
    public static final String TAG_GET_HOUSE_LIST = "tagGetMyHouseInfo";
    /**
     * 房源带租签约管家跟进记录列表
     **/
    public static final String TAG_GET_HOUSE_TRACK_LIST = "housingTrackList";

    public ReleaseHouseListPresenter(Context ctx) {
        setContext(ctx);
    }

    /*
    * 检查手机号是否能够发布
    * */
    public void checkPublishByPhone() {
        // The params come from global state rather than arguments: the city id from DdbaseManager
        // and the phone from the login SDK, both read through mContext, so the Context must
        // already be set, as the constructor does.
        mKeyMap.clear();
        mKeyMap.put("cityId", DdbaseManager.getCityId(mContext));
        mKeyMap.put("phone", DDLoginSDK.initDDSDK(mContext).getPhone());
        setTag(TAG_HOUSELIMIT);
        asyncWithServer(ConstantUrls.REQUEST_GET_HOUSELIMIT, getListener());
    }

    /**
     * 房东签收房源
     *
     * @param productId
     */
    public void modHouseOwnerSignIn(String productId) {
        // Clearing drops keys left by an earlier request, so the body holds only productId.
        mKeyMap.clear();
        mKeyMap.put("productId", productId);
        setTag(TAG_MOD_HOUSE_SIGN_IN);
        asyncWithServer(ConstantUrls.URL_MOD_MY_HOUSE_SIGN_IN, getListener());
    }

    /**
     * 获取房源信息列表
     *
     * @param cityId
     */
    public void getHouseList(int cityId, String userID) {
        mKeyMap.clear();
        Map<String, Object> mMap = new HashMap<>();
        // Here the filter carries both cityId and userId; for example, getHouseList(1, "u1") sends
        // {filter={cityId=1, userId=u1}}.
        mMap.put("cityId", cityId);
        mMap.put("userId", userID);
        mKeyMap.put("filter", mMap);
        setTag(TAG_GET_HOUSE_LIST);
        asyncWithServerExt(ConstantUrls.URL_GET_MY_HOUSE_INFO, HouseList.class, getListener(), true, "listData");
    }

    /**
     * 房源带租签约管家跟进记录列表
     */
    public void getHousingTrackList(String productId) {
        mKeyMap.clear();
        // productId sits at the top level, not inside a filter map.
        mKeyMap.put("productId", productId);
        setTag(TAG_GET_HOUSE_TRACK_LIST);
        asyncWithServerExt(ConstantUrls.URL_GET_MY_HOUSE_TRACK_INFO, HouseTrackInfo.class, getListener(), true, "listData");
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
        if (mListener == null)
            mListener = new OnNetworkListener() {

                @Override
                public void onSuccess(String body, final String tag) {
                    // Raw replies are parsed before updateUI; the dialog is then hidden and the
                    // view refreshed with the tag.
                    final ResultObject ro = JsonParse
                            .parseMap(body);
                    updateUI(new Runnable() {

                        @Override
                        public void run() {
                            mIView.hideLoadingDlg();
                            mIView.refreshView(ro, tag);
                        }
                    });
                }

                @Override
                public void onFailure(String tag) {
                    // A failure only hides the loading dialog.
                    updateUI(new Runnable() {
                        @Override
                        public void run() {
                            mIView.hideLoadingDlg();
                        }
                    });
                }

                @Override
                public void onSuccessExt(final ResultObject ro, final String tag) {
                    updateUI(new Runnable() {

                        @Override
                        public void run() {
                            // Parsed replies go straight to refreshView; unlike onSuccess, this
                            // path does not hide the loading dialog.
                            mIView.refreshView(ro, tag);
                        }
                    });
                }

            };
        return this.mListener;
    }

}
