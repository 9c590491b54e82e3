/*
 * Drives the landlord's signed-house list screen: it loads the house list and submits on-shelf and
 * off-shelf changes for one house, then routes the server replies back to the view. Each request
 * method fills the inherited mKeyMap, which getParams hands out, stores a tag in mTag and starts
 * the request with one shared listener. onSuccessExt tells replies apart by that tag and casts the
 * view to ILandlordListView. Params and tag live in one field each, so a second request overwrites
 * the first one's values.
 */
package com.sydenex.client.biz.landlord.presenter;

import android.content.Context;

import com.sydenex.client.biz.common.view.ILandlordListView;
import com.sydenex.client.common.bean.HouseList;
import com.sydenex.client.common.bean.HouseState;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.common.utils.JsonParse;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 房东签约订单列表
 */
public class OrderlandlordHouseListPresenter extends BasePresenter {
    private Context mContext;
    private String mTag;
    /**
     * Created lazily by getListener and reused for every request this presenter sends.
     */
    private OnNetworkListener mListener;
    /**
     * 获取我的房源列表
     **/
    public static final String TAG_GET_HOUSE_LIST = "tagGetMyHouseInfo";

    /**
     * Private tags that onSuccessExt compares case-insensitively to route the shelf replies.
     */
    private final String TAG_MOD_HOUSE_ONSHELVES = "tagModHouseOnshelves";
    private final String TAG_MOD_HOUSE_OFFSHELVES = "tagModHouseOffshelves";

    public OrderlandlordHouseListPresenter(Context ctx) {
        setContext(ctx);
    }

    /**
     * 获取房源信息列表
     *
     * @param cityId
     */
    public void getHouseList(int cityId, String userID) {
        // Clears the previous request's keys first because mKeyMap is shared; the user id is
        // nested under "filter", so the params look like {filter={userId=...}}.
        mKeyMap.clear();
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("userId", userID);
        mKeyMap.put("filter", mMap);
        setTag(TAG_GET_HOUSE_LIST);
        // Passes HouseList as the result type and "listData" as the key argument; no loading
        // dialog is shown here, and the success branch for this tag does not hide one.
        asyncWithServerExt(ConstantUrls.URL_GET_MY_HOUSE_INFO, HouseList.class, getListener(), true, "listData");
    }

    /**
     * 房源上架提交
     */
    public void ModHouseOnshelves(String productId, String userID, int uesrType, int cityId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("cityId", cityId);
        map.put("productId", productId);
        map.put("userId", userID);
        map.put("userType", uesrType);
        // A fresh map replaces mKeyMap instead of clearing it, so no key from an earlier list
        // request, such as "filter", is sent along.
        mKeyMap = map;
        // Shown before the request; every outcome the listener handles for this tag hides it
        // again, on success or on error.
        mIView.showLoadingDlg();
        this.setTag(TAG_MOD_HOUSE_ONSHELVES);
        asyncWithServerExt(ConstantUrls.URL_MOD_HOUSE_ONSHELVES, HouseState.class, getListener());
    }

    /**
     * 房源下架提交
     */
    public void ModHouseOffshelves(String productId, String userID, int uesrType, int cityId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("cityId", cityId);
        map.put("productId", productId);
        map.put("userId", userID);
        map.put("userType", uesrType);
        // Same parameter shape as the on-shelf request; only the tag and URL differ, and the
        // listener routes the reply on the tag.
        mKeyMap = map;
        mIView.showLoadingDlg();
        this.setTag(TAG_MOD_HOUSE_OFFSHELVES);
        asyncWithServerExt(ConstantUrls.URL_MOD_HOUSE_OFFSHELVES, HouseState.class, getListener());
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
        // Built on first use; every later request reuses this instance, so all three tags arrive
        // in the same callbacks.
        if (mListener == null)
            mListener = new OnNetworkListener() {

                @Override
                public void onSuccess(String body, final String tag) {
                    // Raw-body replies are parsed to a ResultObject before updateUI and passed to
                    // refreshView with the tag, without the tag routing used in onSuccessExt.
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
                    // A failure only hides the loading dialog; the view gets no error text and no
                    // refresh.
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
                            // A tag that matches none of the three constants falls through, and
                            // nothing is called on the view.
                            if (tag.equalsIgnoreCase(TAG_GET_HOUSE_LIST)) {
                                // The view must implement ILandlordListView, or this cast throws
                                // ClassCastException.
                                if (ro.getSuccess())
                                    ((ILandlordListView) mIView)
                                            .updateHouseList(ro);
                                else {
                                    mIView.hideLoadingDlg();
                                    mIView.showErrInfo(ro.getMessage(), tag);
                                }

                            } else if (tag.equalsIgnoreCase(TAG_MOD_HOUSE_ONSHELVES)) {
                                if (ro.getSuccess()) {
                                    mIView.hideLoadingDlg();
                                    // The object is cast to HouseState, the result class passed
                                    // with the on-shelf request.
                                    HouseState info = (HouseState) ro.getObject();
                                    ((ILandlordListView) mIView).updateHouseOnShelves(info);
                                } else {
                                    mIView.hideLoadingDlg();
                                    mIView.showErrInfo(ro.getMessage(), tag);
                                }
                            } else if (tag.equalsIgnoreCase(TAG_MOD_HOUSE_OFFSHELVES)) {
                                if (ro.getSuccess()) {
                                    mIView.hideLoadingDlg();
                                    HouseState info = (HouseState) ro.getObject();
                                    ((ILandlordListView) mIView).updateHouseOffShelves(info);
                                } else {
                                    mIView.hideLoadingDlg();
                                    mIView.showErrInfo(ro.getMessage(), tag);
                                }
                            }
                        }
                    });
                }

            };
        return this.mListener;
    }

}
