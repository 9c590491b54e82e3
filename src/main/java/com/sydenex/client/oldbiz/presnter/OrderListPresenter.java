/*
 * Loads agent order data and returns each parsed ResultObject to the view: a paged order list, one
 * order's detail, its track records and a phone call to an adviser. Each request method clears
 * mFilterMap, adds its parameters (some inside nested maps), sets the tag and calls
 * asyncWithServer. The raw JSON comes back in onSuccess, which parses it with DataParse according
 * to the tag and posts refreshView(result, tag) through updateUI. onFailure is empty, so a failed
 * request gives the view no callback.
 */
package com.sydenex.client.oldbiz.presnter;

import android.content.Context;

import com.sydenex.client.common.bean.Order;
import com.sydenex.client.common.bean.OrderTrack;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.commons.DataParse;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

public class OrderListPresenter extends BasePresenter {


    private OnNetworkListener mListener;
    private String mTag;
    private Context mContext;


    public static final String TAG_GETAGENTORDERLIST = "getAgentOrderList";
    public static final String TAG_GETAGENTORDERDETAIL = "getAgentOrderDetail";
    public static final String GET_ORDER_TRACK  = "getOrderTrack";
    public static final String GET_AGENT_PHONE = "getAgentPhone";

    /**
     * 获取订单列表
     *
     * @param pageNum
     */
    public void getAgentOrderList(int pageNum) {
        mFilterMap.clear();
        // The filter fields go into a nested map under "filter", while the paging keys sit at the
        // top level of mFilterMap.
        HashMap<String, Object> map = new HashMap<>();
        map.put("cityId", DdbaseManager.getCityId(mContext));
        map.put("isReturnTrack", 1);
        mFilterMap.put("filter", map);
        // pageNum is sent unchecked, and the page size always comes from Constant.PAGE_SIZE.
        mFilterMap.put("pageNo", pageNum);
        mFilterMap.put("pageSize", Constant.PAGE_SIZE);
        setTag(TAG_GETAGENTORDERLIST);
        asyncWithServer(ConstantUrls.GET_AGENT_ORDER_LIST, getListener());
    }
    /**
     * 获取订单详情
     */
    public void getAgentOrderDetail(long orderItemId) {
        mFilterMap.clear();
        mFilterMap.put("orderItemId", orderItemId);
        mFilterMap.put("isReturnTrack", 1);
        setTag(TAG_GETAGENTORDERDETAIL);
        asyncWithServer(ConstantUrls.GET_AGENT_ORDER_DETAIL, getListener());
    }

    /**
     * 获取联系顾问电话
     */
    public void getAgentPhone(long orderItemId , String agentId) {
        mFilterMap.clear();


        HashMap<String, Object> map = new HashMap<>();
        // Long.parseLong throws NumberFormatException when the SDK's user ID is null or not
        // numeric, and this happens before any request is sent.
        map.put("callerId", Long.parseLong(DDLoginSDK.initDDSDK(mContext).getUserID()));
        map.put("callerType", 10);
        // agentId is stored as the String passed in, unlike callerId, which is converted to long.
        map.put("calleeId", agentId);
        map.put("calleeType", 2);
        map.put("orderId", orderItemId);
        map.put("callType", 2);

        mFilterMap.put("phoneRequest", map);
        // orderItemId is sent twice: as orderId inside phoneRequest and again as a top-level key.
        mFilterMap.put("orderItemId", orderItemId);
        mFilterMap.put("cityId", DdbaseManager.getCityId(mContext));

        setTag(GET_AGENT_PHONE);
        asyncWithServer(ConstantUrls.OLD_CALL_PHONE, getListener());
    }

    /**
     * 根据订单id获取跟踪记录/房源跟踪信息
     *
     * @param orderItemId
     */
    public void getOrderTrack(long orderItemId){
        mFilterMap.clear();
        mFilterMap.put("orderItemId", orderItemId);
        setTag(GET_ORDER_TRACK);
        asyncWithServer(ConstantUrls.GET_ORDER_TRACK, getListener());
    }

    @Override
    public HashMap<String, Object> getParams() {
        return mFilterMap;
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
        return mTag;
    }

    @Override
    public OnNetworkListener getListener() {
        // A new listener is created on every call, so each request gets its own instance.
        // mListener only ever holds the latest one.
        mListener = new OnNetworkListener() {
            @Override
            public void onSuccess(String resultJson, String tag)
            {
                // The tag decides which JSON key and bean class are used. List results read
                // "userViewOrderList" as Order, track results read "listData" as OrderTrack, the
                // detail is parsed as a single Order, and the phone result is parsed as a plain
                // map.
                if(TAG_GETAGENTORDERLIST.equals(tag)){
                    final ResultObject resultObject = DataParse.parseList(resultJson, "userViewOrderList", Order.class);
                    updateUI(new Runnable() {
                        @Override
                        public void run() {
                            mIView.refreshView(resultObject, tag);
                        }
                    });
                }
                if(TAG_GETAGENTORDERDETAIL.equals(tag)){
                    final ResultObject resultObject = DataParse.parseObject(resultJson, Order.class);
                    updateUI(new Runnable() {
                        @Override
                        public void run() {
                            mIView.refreshView(resultObject, tag);
                        }
                    });
                }
                if(GET_AGENT_PHONE.equals(tag)){
                    final ResultObject resultObject = DataParse.parseMap(resultJson);
                    updateUI(new Runnable() {
                        @Override
                        public void run() {
                            mIView.refreshView(resultObject, tag);
                        }
                    });
                }
                if(GET_ORDER_TRACK.equals(tag)){
                    final ResultObject resultObject = DataParse.parseList(resultJson, "listData", OrderTrack.class);
                    updateUI(new Runnable() {
                        @Override
                        public void run() {
                            mIView.refreshView(resultObject, tag);
                        }
                    });
                }
            }
            @Override
            public void onFailure(String tag)
            {

            }
            // All four requests here use asyncWithServer, and their results are handled only in
            // onSuccess, so this method does nothing.
            @Override
            public void onSuccessExt(ResultObject object, String tag)
            {

            }
        };
        return mListener;
    }

}
