/*
 * Sends house-detail requests for a single listing and hands each server reply to the attached
 * view. Every request method builds a fresh parameter map, stores it in mKeyMap, records a tag
 * with setTag, then starts either asyncWithServer or asyncWithServerExt with the one listener from
 * getListener. Requests made with asyncWithServer return a raw body to onSuccess, which picks a
 * JsonParse routine by tag. Requests made with asyncWithServerExt pass a bean class, and
 * onSuccessExt forwards the ResultObject it receives unchanged. mKeyMap and mTag are shared by all
 * requests, so only the latest request's map and tag are kept.
 */
package com.sydenex.client.biz.common.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.sydenex.client.common.bean.Assessment;
import com.sydenex.client.common.bean.CommunityDealHouse;
import com.sydenex.client.common.bean.ContactInfo;
import com.sydenex.client.common.bean.HouseInfo;
import com.sydenex.client.common.bean.HouseState;
import com.sydenex.client.common.bean.ImSignFlag;
import com.sydenex.client.common.bean.SimilarHouseEntity;
import com.sydenex.client.common.bean.StatusInfo;
import com.sydenex.client.common.bean.TelType;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.common.utils.JsonParse;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;
import java.util.List;

public class HouseDetailPresenter extends BasePresenter {
    /**
     * Each request method passes one of these to setTag. The switch in getListener matches only
     * the tags of requests sent through asyncWithServer.
     */
    public static final String TAG_HOUSE_VIEW_NUM = "tagHouseViewNum";
    public static final String TAG_QUERY_CANCONTACT_OWNER = "tagQueryCanContactOwner";
    public static final String TAG_MOD_HOUSE_ONSHELVES = "tagModHouseOnshelves";
    public static final String TAG_MOD_HOUSE_OFFSHELVES = "tagModHouseOffshelves";
    public static final String TAG_GET_LANDLORD_HOUSE_INFO = "tagGetLandlordHouseInfo";
    public static final String TAG_GET_RENTER_HOUSE_INFO = "tagGetRenterHouseInfo";
    public static final String TAG_GET_CONTACT_INFO = "tagGetContactInfo";
    public static final String TAG_GET_HOUSE_EVALUATE = "tagGetHouseEvaluate";
    public static final String TAG_GET_OTHER_HOUSE_EVALUATE = "tagGetOtherHouseEvaluate";
    public static final String TAG_ADD_HOUSE_CONCERN = "addHousingConcern";
    public static final String TAG_DEL_HOUSE_CONCERN = "delHousingConcern";
    public static final String TAG_GET_HOUSE_CONCERN_STATE = "getHousingConcernState";
    public static final String TAG_GET_RESBLOCK_HOUSELIST = "tagGetResblockHouseList";
    public static final String TAG_IM_SIGN_FLAG = "tagImSignFlag";
    public static final String TAG_SIGN_FLAG = "tagSignFlag";
    public static final String TAG_GET_BIZCIRCLE_HOUSELIST = "tagGetBizcircleHouseList";
    public static final String TAG_GET_SIMILAR_HOUSES = "tagGetSimilarHouses";

    private Context mContext;
    /**
     * Holds only the most recent request's tag, because every request method overwrites it.
     */
    private String mTag;
    /**
     * Created on the first getListener call and reused for every later request.
     */
    private OnNetworkListener mListener;
    /**
     * Set once in the constructor and sent as cityId by most requests. getHouseDealCount and
     * requestOtherHouseOfProxyEvaluate take their city from elsewhere.
     */
    private int mCityId;

    public HouseDetailPresenter(Context context, int cityId) {
        setContext(context);
        mCityId = cityId;
    }

    /**
     * 回租房源 浏览量
     *
     * @param productId
     */
    public void requestHouseViewNum(String productId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("productId", productId);

        // The map is replaced rather than merged, so keys from an earlier request never carry
        // over. It must be assigned before the async call, since getParams returns this field.
        mKeyMap = map;
        setTag(TAG_HOUSE_VIEW_NUM);
        // This call passes no bean class, and its tag is one of those parsed by the switch in
        // onSuccess.
        asyncWithServer(ConstantUrls.URL_HOUSE_VIEW_NUM, getListener());
    }

    public void requestLandlordHouseInfo(String productId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("cityId", mCityId);
        map.put("productId", productId);

        mKeyMap = map;
        setTag(TAG_GET_LANDLORD_HOUSE_INFO);
        // The Ext variant receives the bean class to decode into. This tag does not appear in the
        // switch in onSuccess, and onSuccessExt passes its ResultObject straight to the view.
        asyncWithServerExt(ConstantUrls.URL_GET_LANDLORD_HOUSE_INFO, HouseInfo.class, getListener());
    }

    public void requestRenterHouseInfo(String productId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("cityId", mCityId);
        map.put("productId", productId);

        mKeyMap = map;
        setTag(TAG_GET_RENTER_HOUSE_INFO);
        // Sends the same parameters and bean class as requestLandlordHouseInfo and differs only in
        // URL and tag.
        asyncWithServerExt(ConstantUrls.URL_GET_RENTER_HOUSE_INFO, HouseInfo.class, getListener());
    }

    public void requestContactInfo(String productId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("cityId", mCityId);
        map.put("productId", productId);

        mKeyMap = map;
        setTag(TAG_GET_CONTACT_INFO);
        asyncWithServerExt(ConstantUrls.URL_GET_CONTACT_INFO, ContactInfo.class, getListener());
    }

    public void requestSimilarHouses(int count, String productId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("count", count);
        map.put("productId", productId);

        mKeyMap = map;
        setTag(TAG_GET_SIMILAR_HOUSES);
        // The reply is parsed in onSuccess as a "houseList" array of SimilarHouseEntity, together
        // with a "totalCount" value.
        asyncWithServer(ConstantUrls.URL_GET_SIMILAR_HOUSES, getListener());
    }

    /**
     * 修改回租房源上架状态
     *
     * @param productId
     * @param userID
     * @param uesrType
     */
    public void requestModHouseOnshelves(String productId, String userID, int uesrType) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("cityId", mCityId);
        map.put("productId", productId);
        map.put("userId", userID);
        map.put("userType", uesrType);

        mKeyMap = map;
        setTag(TAG_MOD_HOUSE_ONSHELVES);
        // The reply decodes into HouseState. The off-shelves request below is identical apart from
        // its URL and tag.
        asyncWithServerExt(ConstantUrls.URL_MOD_HOUSE_ONSHELVES, HouseState.class, getListener());
    }

    /**
     * 修改回租房源下架状态
     *
     * @param productId
     * @param userID
     * @param uesrType
     */
    public void requestModHouseOffshelves(String productId, String userID, int uesrType) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("cityId", mCityId);
        map.put("productId", productId);
        map.put("userId", userID);
        map.put("userType", uesrType);

        mKeyMap = map;
        setTag(TAG_MOD_HOUSE_OFFSHELVES);
        asyncWithServerExt(ConstantUrls.URL_MOD_HOUSE_OFFSHELVES, HouseState.class, getListener());
    }

    /**
     * 修改回租房源关注状态 true = 取消关注 false = 关注
     *
     * @param productId
     */
    public void requestModHousingConcernRecord(String productId, boolean isConcern) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("productId", productId);

        mKeyMap = map;

        // isConcern describes the current state: false sends the add endpoint and true sends the
        // delete endpoint. Both tags are parsed with parseNoClz.
        if (!isConcern) {
            setTag(TAG_ADD_HOUSE_CONCERN);
            asyncWithServer(ConstantUrls.URL_ADD_HOUSE_CONCERN, getListener());
        } else {
            setTag(TAG_DEL_HOUSE_CONCERN);
            asyncWithServer(ConstantUrls.URL_DEL_HOUSE_CONCERN, getListener());
        }
    }

    public void requestGetConcernState(String productId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("productId", productId);
        map.put("version", 1);

        mKeyMap = map;
        setTag(TAG_GET_HOUSE_CONCERN_STATE);
        asyncWithServerExt(ConstantUrls.URL_GET_HOUSE_CONCERN, StatusInfo.class, getListener(), false);
    }

    public void requestResblockHouseList(String resblockId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Asks for the first page with one item, while the filter carries isCount 1.
        map.put("pageNo", 1);
        map.put("pageSize", 1);

        HashMap<String, Object> filterMap = new HashMap<String, Object>();
        filterMap.put("cityId", mCityId);
        filterMap.put("resblockId", resblockId);
        filterMap.put("isCount", 1);

        // Paging keys sit at the top level and the search criteria are nested under "filter", the
        // same layout used by the other list requests.
        map.put("filter", filterMap);

        mKeyMap = map;
        setTag(TAG_GET_RESBLOCK_HOUSELIST);
        asyncWithServer(ConstantUrls.URL_GET_RESBLOCK_HOUSELIST, getListener());
    }

    public void requestBizcircleHouseList(String bizcircleId, int rent) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        HashMap<String, Object> filterMap = new HashMap<String, Object>();
        map.put("pageNo", 1);
        map.put("pageSize", 1);
        filterMap.put("cityId", mCityId);
        filterMap.put("bizcircleId", bizcircleId);
        // The rent bounds are doubles spanning 10% either side of the given rent. For example,
        // rent 1000 gives minRent 900.0 and maxRent 1100.0.
        filterMap.put("maxRent", rent * 1.1);
        filterMap.put("minRent", rent * 0.9);
        filterMap.put("isCount", 1);
        map.put("filter", filterMap);

        mKeyMap = map;
        setTag(TAG_GET_BIZCIRCLE_HOUSELIST);
        asyncWithServer(ConstantUrls.URL_GET_BIZCIRCLE_HOUSELIST, getListener());
    }

    public void requestHouseEvaluate(String productId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("cityId", mCityId);
        map.put("productId", productId);

        mKeyMap = map;
        setTag(TAG_GET_HOUSE_EVALUATE);
        asyncWithServerExt(ConstantUrls.URL_GET_HOUSE_EVALUATE, Assessment.class, getListener());
    }

    public void requestImSignFlag(String productId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("productId", productId);

        mKeyMap = map;
        setTag(TAG_IM_SIGN_FLAG);
        asyncWithServerExt(ConstantUrls.URL_IM_SIGN_FLAG, ImSignFlag.class, getListener());
    }

    public void requestSignFlag(String productId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("productId", productId);

        mKeyMap = map;
        setTag(TAG_SIGN_FLAG);
        asyncWithServerExt(ConstantUrls.URL_SIGN_FLAG, ImSignFlag.class, getListener());
    }

    /**
     * Uses the cityId passed in here, not mCityId, so it can query a listing in a different city.
     */
    public void requestOtherHouseOfProxyEvaluate(int mHouseEvaluateCityId, String mHouseEvaluateProductId, long mBeEvaluaterId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("cityId", mHouseEvaluateCityId);
        map.put("productId", mHouseEvaluateProductId);
        map.put("beEvaluaterId", mBeEvaluaterId);

        mKeyMap = map;
        setTag(TAG_GET_OTHER_HOUSE_EVALUATE);
        asyncWithServerExt(ConstantUrls.URL_GET_OTHER_HOUSE_EVALUATE, Assessment.class, getListener());
    }

    public void requestQueryCanContactOwner(List<String> userIds) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // The round trip through a JSON string turns the List into a fastjson JSONArray before it
        // is placed in the map.
        map.put("userIds", JSON.parseArray(JSON.toJSONString(userIds)));
        map.put("callType", 4);

        mKeyMap = map;
        setTag(TAG_QUERY_CANCONTACT_OWNER);
        asyncWithServerExt(ConstantUrls.URL_QUERY_CANCONTACT_OWNER, TelType.class, getListener(), true);
    }

    public static final String TAG_ADD_HOUSE_CART = "addHousingCart";
    public static final String TAG_GET_HOUSE_CART_STATE = "addHousingCartState";
    public static final String TAG_GET_HOUSE_CART_COUNT = "getHousingCartCount";

    /**
     * Takes productId as a long, unlike the String ids used by the earlier requests.
     */
    public void addHousingCart(long productId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("productId", productId);

        mKeyMap = map;
        setTag(TAG_ADD_HOUSE_CART);
        asyncWithServer(ConstantUrls.ADD_HOUSE_CART, getListener());
    }

    public void getHousingCartState(long productId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("productId", productId);

        mKeyMap = map;
        setTag(TAG_GET_HOUSE_CART_STATE);
        asyncWithServerExt(ConstantUrls.GET_HOUSE_CART_STATE, StatusInfo.class, getListener(), false);
    }

    public void getHousingCartCount() {
        HashMap<String, Object> map = new HashMap<String, Object>();

        // Sends an empty parameter map. The reply is read in onSuccess with parseMap.
        mKeyMap = map;
        setTag(TAG_GET_HOUSE_CART_COUNT);
        asyncWithServer(ConstantUrls.GET_HOUSE_CART_COUNT, getListener());
    }

    /** 获取小区内的成交房源数量 */
    public static final String TAG_GET_HOUSE_DEAL_COUNT = "getDealHouseCount";
    /**
     * Unlike the other methods, this one clears and refills the mKeyMap and mFilterMap it already
     * has instead of building new maps. mKeyMap may still point to a map built by an earlier
     * request, and that map is emptied in place.
     */
    public void getHouseDealCount(String resblockId) {
        setTag(TAG_GET_HOUSE_DEAL_COUNT);
        mKeyMap.clear();
        mKeyMap.put("pageNo", 1);
        mKeyMap.put("pageSize", 1);
        mFilterMap.clear();
        // The city comes from DdbaseManager for the current context, not from mCityId.
        mFilterMap.put("cityId", DdbaseManager.getCityId(mContext));
        mFilterMap.put("resblockId", resblockId);
        mKeyMap.put("filter", mFilterMap);
        // The trailing "houseList" argument names the array to read into CommunityDealHouse.
        asyncWithServerExt(ConstantUrls.URL_HOUSEDEALLIST, CommunityDealHouse.class, getListener(), true, "houseList");
    }

    @Override
    public HashMap<String, Object> getParams() {
        // Returns whatever map the latest request stored, so the parameters always follow the most
        // recent call.
        return mKeyMap;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void setContext(Context ctx) {
        mContext = ctx;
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
        // Built only once, so every request shares one listener, and the tag is what tells replies
        // apart.
        if (mListener == null) {
            mListener = new OnNetworkListener() {
                @Override
                public void onSuccess(final String body, final String tag) {
                    ResultObject ro = null;
                    // Picks a parser by tag. Plain acknowledgements use parseNoClz, the
                    // similar-houses list uses parseListWithTotal, and the cart count uses
                    // parseMap.
                    switch (tag) {
                        case TAG_HOUSE_VIEW_NUM:
                        case TAG_GET_RESBLOCK_HOUSELIST:
                            ro = JsonParse.parseNoClz(body);
                            break;
                        case TAG_GET_BIZCIRCLE_HOUSELIST:
                            ro = JsonParse.parseNoClz(body);
                            break;
                        case TAG_ADD_HOUSE_CONCERN:
                            ro = JsonParse.parseNoClz(body);
                            break;
                        case TAG_DEL_HOUSE_CONCERN:
                            ro = JsonParse.parseNoClz(body);
                            break;
                        case TAG_GET_SIMILAR_HOUSES:
                            ro = JsonParse.parseListWithTotal(body, "houseList", SimilarHouseEntity.class, "totalCount");
                            break;
                        case TAG_ADD_HOUSE_CART:
                            ro = JsonParse.parseNoClz(body);
                            break;
                        case TAG_GET_HOUSE_CART_COUNT:
                            ro = JsonParse.parseMap(body);
                            break;
                    }
                    // ro is reassigned inside the switch, so it is not effectively final. This
                    // final copy is what lets the anonymous Runnable capture it.
                    final ResultObject finalRo = ro;
                    updateUI(new Runnable() {
                        @Override
                        public void run() {
                            // ro stays null for any tag the switch does not list, and refreshView
                            // is still called with that null.
                            mIView.refreshView(finalRo, tag);
                        }
                    });
                }

                @Override
                public void onFailure(final String tag) {
                    updateUI(new Runnable() {
                        @Override
                        public void run() {
                            // Failures from both kinds of request reach the view through
                            // hideErrInfo, carrying the failing tag.
                            mIView.hideErrInfo(tag);
                        }
                    });
                }

                @Override
                public void onSuccessExt(final ResultObject ro, final String tag) {
                    updateUI(new Runnable() {
                        @Override
                        public void run() {
                            // Ext replies arrive already built as a ResultObject, so no parsing
                            // happens here.
                            mIView.refreshView(ro, tag);
                        }
                    });
                }
            };
        }

        return mListener;
    }
}
