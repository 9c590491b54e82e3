/*
 * Submits a landlord's new or edited house, and looks up the houses in a residential block that
 * can be entrusted for signing. addHouseInfo turns a HouseInfo into a map through ReflectUtil,
 * modHouseInfo takes a ready map, and getCanBeEntrusted builds one. Each installs its map as
 * mKeyMap, which getParams returns, sets mTag and starts the request with one shared listener.
 * Every success reaches the view's refreshView with its tag, and the view must use the tag to tell
 * the three replies apart.
 */
package com.sydenex.client.biz.landlord.presenter;

import android.content.Context;

import com.sydenex.client.common.bean.HouseInfo;
import com.sydenex.client.common.bean.HouseState;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.common.utils.JsonParse;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.ReflectUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 老房东新增房源修改房源
 */
public class ReleaseHousePresenter extends BasePresenter {
    private Context mContext;

    private String mTag;

    private OnNetworkListener mListener;

    public static final String TAG_ADD_HOUSE_INFO = "tagAddHouseInfo";

    public static final String TAG_MOD_HOUSE_INFO = "tagModHouseInfo";

    /**
     * 房源填写界获取可委托签约房源
     **/
    public static final String TAG_GET_CAN_BEENTRUST = "tagGetCanBeEntrusted";

    public ReleaseHousePresenter(Context ctx) {
        // Assigns the field directly, which has the same effect as setContext.
        mContext = ctx;
    }

    /**
     * 新增房源信息
     */
    public void addHouseInfo(HouseInfo houseInfo) {
        // ReflectUtil builds the param map from the HouseInfo fields; the cast below throws
        // ClassCastException unless the returned map is a HashMap.
        Map<String, Object> mMap = ReflectUtil.reflectObjects2(houseInfo, HouseInfo.class.getName());
        mKeyMap = (HashMap<String, Object>) mMap;
        setTag(TAG_ADD_HOUSE_INFO);
        asyncWithServerExt(ConstantUrls.URL_ADD_HOUSE_INFO, HouseState.class, getListener());
    }

    /**
     * 修改房源信息
     *
     * @param map
     */
    public void modHouseInfo(Map<String, Object> map) {
        // The caller's map object itself becomes the request params, so it must be a HashMap, and
        // any later change the caller makes to it changes mKeyMap too.
        mKeyMap = (HashMap<String, Object>) map;
        setTag(TAG_MOD_HOUSE_INFO);
        asyncWithServerExt(ConstantUrls.URL_MOD_HOUSE_INFO, HouseState.class, getListener());
    }


    /**
     * 房源填写界获取可委托签约房源
     */
    public void getCanBeEntrusted(String resblockName, String resblockId, int cityId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("resblockName", resblockName);
        map.put("resblockId", resblockId);
        map.put("cityId", cityId);
        // The new map replaces mKeyMap outright, dropping any keys from an earlier add or modify.
        mKeyMap = map;
        this.setTag(TAG_GET_CAN_BEENTRUST);
        asyncWithServer(ConstantUrls.URL_GET_CAN_BEENTRUST, getListener());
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
                    final ResultObject ro = JsonParse
                            .parseMap(body);
                    updateUI(new Runnable() {
                        @Override
                        public void run() {
                            // Both success paths only forward to refreshView; this presenter never
                            // shows a loading dialog and does not hide one on success.
                            mIView.refreshView(ro, tag);
                        }
                    });
                }

                @Override
                public void onFailure(String tag) {
                    updateUI(new Runnable() {
                        @Override
                        public void run() {
                            // A failure hides the loading dialog and sends nothing else to the
                            // view.
                            mIView.hideLoadingDlg();
                        }
                    });
                }

                @Override
                public void onSuccessExt(final ResultObject ro, final String tag) {
                    updateUI(new Runnable() {

                        @Override
                        public void run() {
                            mIView.refreshView(ro, tag);
                        }
                    });
                }

            };
        return this.mListener;
    }

}
