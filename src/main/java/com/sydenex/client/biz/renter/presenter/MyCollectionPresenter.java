/*
 * Requests a user's house and residential-block collections, deletes single entries, and clears
 * invalid houses, then passes each parsed reply to the view. Each request clears the inherited
 * mFilterMap, which getParams returns, then fills it, sets a string tag and starts an async call
 * with mListener. In onSuccess, the body is parsed inside updateUI. The parser is chosen by
 * matching the tag against the same literals the request methods set. onFailure and onSuccessExt
 * are empty, so only raw-body successes reach the view.
 */
package com.sydenex.client.biz.renter.presenter;

import android.content.Context;

import com.sydenex.client.common.bean.HouseCollectionInfo;
import com.sydenex.client.common.bean.VillageCollectionInfo;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.common.utils.JsonParse;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

/**
 * Description:房源和小区收藏接口
 **/
public class MyCollectionPresenter extends BasePresenter{

    /**
     * Assigned only by getListener, and each call there builds a new instance. The request methods
     * therefore pass whichever listener getListener last created, or null before its first call.
     */
    private OnNetworkListener mListener;

    private String mTag;

    /**
     * Stays null until setContext is called; getContext returns it as it is.
     */
    private Context mCtx;

    public MyCollectionPresenter(){

    }
    //获取房源收藏列表
    public void getCollectionList(int pageNum) {

        // Clearing drops keys from the previous request. For example, a version key left by a
        // house request is gone before a village request.
        mFilterMap.clear();

        mFilterMap.put("pageNo", pageNum);

        // House pages are fixed at 50 items, while village pages use Constant.PAGE_SIZE.
        mFilterMap.put("pageSize", 50);

        setTag("get_house_collection");

        // version 1 is added only to the house list and house delete requests.
        mFilterMap.put("version", 1);

        asyncWithServer(ConstantUrls.GET_HOUSE_COLLECTION, mListener);

    }
    //获取小区收藏列表
    public void getVillageCollectionList(int pageNum) {

        mFilterMap.clear();

        mFilterMap.put("pageNo", pageNum);

        mFilterMap.put("pageSize", Constant.PAGE_SIZE);

        setTag("get_village_collection");

        asyncWithServer(ConstantUrls.GET_VILLAGE_COLLECTION, mListener);

    }

    public void deleteCollection(long concernId,String productId) {

        mFilterMap.clear();

        // concernId is a long for houses but a String for villages.
        mFilterMap.put("concernId", concernId);

        mFilterMap.put("productId",productId);

        mFilterMap.put("version", 1);

        setTag("delete_house_collection");

        asyncWithServer(ConstantUrls.DELETE_HOUSE_COLLECTION, mListener);

    }

    public void deleteVillageCollection(String concernId,String resblockId) {

        mFilterMap.clear();

        mFilterMap.put("concernId", concernId);

        mFilterMap.put("resblockId", resblockId);

        setTag("delete_village_collection");

        // Uses the same cancel-follow URL as MapSearcherPresenter.cancelConcern, with concernId
        // added beside resblockId.
        asyncWithServer(ConstantUrls.URL_CANCEL_RESBLOCK_FOLLOW, mListener);

    }

    //一键清空失效房源
    public void clearInvalidHouse() {

        // The map is only cleared, so the request carries no parameters.
        mFilterMap.clear();

        setTag("clear_invalid_house");

        asyncWithServer(ConstantUrls.URL_CLEAR_INVALID_HOUSE, mListener);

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
        mListener = new OnNetworkListener() {
            @Override
            public void onSuccess(final String body, final String tag) {

                updateUI(new Runnable() {
                    @Override
                    public void run() {

                        // Each tag string must match the literal passed to setTag. A reply whose
                        // tag matches none of them is dropped without a view update.
                        if ("get_house_collection".equals(tag)) {
                            ResultObject resultObject = JsonParse.parseObject(body, HouseCollectionInfo.class);
                            getView().refreshView(resultObject, tag);
                        }
                        if ("get_village_collection".equals(tag)) {
                            // The village list is read from listData, with its total count taken
                            // from totalCount.
                            ResultObject resultObject1 =  JsonParse.parseListWithTotal(body, "listData", VillageCollectionInfo.class, "totalCount");
                            getView().refreshView(resultObject1, tag);
                        }
                        if ("delete_house_collection".equals(tag)) {
                            ResultObject resultObject2 =  JsonParse.parseNoClz(body);
                            getView().refreshView(resultObject2, tag);
                        }
                        if ("delete_village_collection".equals(tag)) {
                            ResultObject resultObject3 =  JsonParse.parseNoClz(body);
                            getView().refreshView(resultObject3, tag);
                        }
                        if ("clear_invalid_house".equals(tag)) {
                            ResultObject resultObject4 =  JsonParse.parseNoClz(body);
                            getView().refreshView(resultObject4, tag);
                        }
                    }
                });
            }

            // Failures produce no view callback for any tag.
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
