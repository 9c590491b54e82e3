/*
 * Creates orders, removes houses from the selection list and fetches the account's basic info,
 * forwarding each reply to the view. Requests clear and fill the inherited mFilterMap, which
 * getParams returns, then set a string tag and start an async call with mListener. mListener is
 * assigned only by getListener. Raw-body replies for add_order and delete_select_house are parsed
 * in onSuccess. Account info is requested with AccountInfo as the result class and forwarded from
 * onSuccessExt.
 */
package com.sydenex.client.biz.renter.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.sydenex.client.TheApplication;
import com.sydenex.client.common.bean.AccountInfo;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.common.utils.JsonParse;
import com.sydenex.client.oldbiz.modle.Staffer;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.SharedPreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description:订单接口
 **/
public class OrderPresenter extends BasePresenter{

    private OnNetworkListener mListener;

    private String mTag;

    private Context mCtx;

    public OrderPresenter(){

    }
    //创建订单
    public void createOrder(String userName ,int userGender, String appointTime,int appointTimeStage,
                            int planCheckIn,String userRemark ,ArrayList<String> productIds) {

        mFilterMap.clear();

        // cityId is read through getContext, so setContext must have been called first. userId and
        // userPhone come from shared preferences on the application, not from the arguments.
        mFilterMap.put("cityId", DdbaseManager.getCityId(getContext()));

        mFilterMap.put("userId", SharedPreferenceManager.getInstance(TheApplication.getApplication()).getUserId());

        mFilterMap.put("userName", userName);

        mFilterMap.put("userPhone", SharedPreferenceManager.getInstance(TheApplication.getApplication()).getPhone());

        mFilterMap.put("userGender", userGender);

        // Optional fields are omitted when empty: appointTime when blank, and appointTimeStage and
        // planCheckIn when 0. userRemark and productIds are always put, even when null.
        if(!TextUtils.isEmpty(appointTime)){

            mFilterMap.put("appointTime", appointTime);

        }

        if(appointTimeStage!=0){

            mFilterMap.put("appointTimeStage", appointTimeStage);

        }

        if(planCheckIn!=0){

            mFilterMap.put("planCheckIn", planCheckIn);

        }

        mFilterMap.put("userRemark", userRemark);

        mFilterMap.put("productIds", productIds);

        setTag("add_order");

        // The add_order reply is parsed in onSuccess as a Staffer list under listData, with
        // orderProductCount used as the total.
        asyncWithServer(ConstantUrls.ADD_ORDER, mListener);

    }

    //选房清单快速删除
    public void deleteSelectHouse(List<String> productIds) {

        mFilterMap.clear();

        mFilterMap.put("productIds",productIds);

        setTag("delete_select_house");

        asyncWithServer(ConstantUrls.DELETE_SELECT_HOUSE, mListener);

    }

    //获取用户信息
    public void getUserInfo() {

        mFilterMap.clear();

        setTag("get_account_info");

        // onSuccess has no case for get_account_info; only onSuccessExt forwards a result for this
        // tag.
        asyncWithServerExt(ConstantUrls.GET_ACCOUNT_BASICINFO, AccountInfo.class, mListener);

    }

    @Override
    public HashMap<String, Object> getParams() {
        return mFilterMap;
    }

    @Override
    public Context getContext() {
        return mCtx;
    }

    @Override
    public void setContext(Context ctx) {
        this.mCtx = ctx;
    }

    @Override
    public void setTag(String tag) {
        this.mTag = tag;
    }

    @Override
    public String getTag() {
        return mTag;
    }

    @Override
    public OnNetworkListener getListener() {
        // Each call builds a new listener and stores it in mListener, replacing the previous one.
        mListener = new OnNetworkListener() {
            @Override
            public void onSuccess(final String body, final String tag) {

                updateUI(new Runnable() {
                    @Override
                    public void run() {

                        // Tags are matched against the literals used in setTag. Any other tag,
                        // including get_account_info, causes no view update here.
                        if ("add_order".equals(tag)) {
                            ResultObject resultObject = JsonParse.parseListWithTotal(body, "listData", Staffer.class, "orderProductCount");
                            getView().refreshView(resultObject, tag);
                        }
                        if ("delete_select_house".equals(tag)) {
                            ResultObject resultObject1 =  JsonParse.parseNoClz(body);
                            getView().refreshView(resultObject1, tag);
                        }
                    }
                });
            }

            // Failures are ignored, so the view gets no callback on error.
            @Override
            public void onFailure(String tag) {

            }

            @Override
            public void onSuccessExt(final ResultObject object, final String tag) {

                updateUI(new Runnable() {
                    @Override
                    public void run() {
                        if ("get_account_info".equals(tag)) {
                            getView().refreshView(object, tag);
                        }

                    }
                });

            }
        };
        return mListener;
    }


}
