/*
 * Presenter that sends a house evaluation and loads, one page at a time, the houses already
 * evaluated and those still to be evaluated. Each request method clears mFilterMap, fills it, sets
 * a tag and sends it; getParams returns that same map as the request body. onSuccess picks a
 * parser by the tag it receives, then passes the parsed result to the view inside a Runnable
 * handed to updateUI.
 */
package com.sydenex.client.biz.renter.presenter;

import android.content.Context;

import com.sydenex.client.common.bean.HasAppraiseInfo;
import com.sydenex.client.common.bean.appraiseInfo;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.common.utils.JsonParse;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

public class AppraisePresenter extends BasePresenter {
    private OnNetworkListener mListener;
    private Context mCtx;
    private String mTag;


    public void houseAppraise(appraiseInfo info, String tagIds, int evaluateGoal, String evaluateInfo){
        // Cleared first so keys from a list request, such as pageNo or filter, are not sent with
        // an evaluation.
        mFilterMap.clear();
        mFilterMap.put("cityId",info.getCityId());
        mFilterMap.put("productId",info.getProductId());
        mFilterMap.put("lookTime",info.getLookTime());
        mFilterMap.put("beEvaluaterType",info.getBeEvaluaterType());
        mFilterMap.put("beEvaluaterId",info.getBeEvaluaterId());
        mFilterMap.put("evaluateType",info.getBeEvaluaterType());
        mFilterMap.put("tagIds",tagIds);
        mFilterMap.put("evaluateGoal",evaluateGoal);
        mFilterMap.put("evaluateInfo",evaluateInfo);
        setTag("house_evaluate");
        // getListener must have run beforehand, because this passes the mListener field directly
        // instead of calling getListener.
        asyncWithServer(ConstantUrls.HOUSE_EVALUATE,mListener);
    }

    public void myHasAppraiseList(int page){
        mFilterMap.clear();
        mFilterMap.put("pageNo",page);
        mFilterMap.put("pageSize",Constant.PAGE_SIZE);
        setTag("get_house_hasevaluate");
        asyncWithServer(ConstantUrls.GET_HOUSE_HASEVALUATE,mListener);
    }

    public void myToAppraiseList(int page,int isShow){
        HashMap<String,Object> map = new HashMap<>();
        mFilterMap.clear();
        mFilterMap.put("pageNo",page);
        mFilterMap.put("pageSize",Constant.PAGE_SIZE);
        // isShow is nested in its own filter map, while pageNo and pageSize stay at the top level.
        map.put("isShow",isShow);
        mFilterMap.put("filter",map);
        setTag("get_house_unevaluate");
        asyncWithServer(ConstantUrls.GET_HOUSE_UNEVALUATE,mListener);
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
        mCtx = ctx;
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
        // A new listener is built on every call and replaces mListener, so a request sent earlier
        // keeps the instance it was given.
        mListener = new OnNetworkListener() {
            @Override
            public void onSuccess(final String strResponse, final String tag) {
                updateUI(new Runnable() {
                    @Override
                    public void run() {
                        if("house_evaluate".equals(tag)){
                            ResultObject resultObject = JsonParse.parseNoClz(strResponse);
                            getView().refreshView(resultObject,tag);
                        }
                        if("get_house_hasevaluate".equals(tag)){
                            // Both list replies read their rows from listData and the total from
                            // totalCount; they differ only in the row class.
                            ResultObject resultObject = JsonParse.parseListWithTotal(strResponse,"listData", HasAppraiseInfo.class,"totalCount");
                            getView().refreshView(resultObject,tag);
                        }
                        if("get_house_unevaluate".equals(tag)){
                            ResultObject resultObject = JsonParse.parseListWithTotal(strResponse,"listData", appraiseInfo.class,"totalCount");
                            getView().refreshView(resultObject,tag);
                        }
                    }
                });

            }

            // Failures and onSuccessExt replies are ignored, so the view gets no callback for
            // them.
            @Override
            public void onFailure(String tag) {

            }

            @Override
            public void onSuccessExt(ResultObject object, String tag) {

            }
        };
        return mListener;
    }
}
