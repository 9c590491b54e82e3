/*
 * Presenter for the subscription screen: it fills the inherited mKeyMap with request parameters,
 * sends them with asyncWithServer, and routes each response by tag to the view through updateUI.
 * The house-list calls page through results with mPage, and a failed next-page request rolls that
 * page back. The other calls list, add, change and delete subscription records. One shared
 * parameter map and one tag field serve every request, so each request method rewrites them before
 * sending. getListener builds the callback and stores it in mListener, which the
 * subscription-record methods reuse, so a house-list call must come first.
 */
package com.sydenex.client.biz.renter.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.sydenex.client.biz.renter.view.ISubScriptionView;
import com.sydenex.client.common.bean.RentExt;
import com.sydenex.client.common.bean.SubscriptionInfo;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.common.utils.JsonParse;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubscriptionPresenter extends BasePresenter {

    /**
     * Tags that onSuccess checks to choose between replacing the shown house list and appending to
     * it.
     */
    private static final String TRANSACTION_FIRST_HOUSELIST = "firstpage_sub";
    private static final String TRANSACTION_NEXT_HOUSELIST = "nextpage_sub";

    private String mTag;
    /**
     * Page last asked for: set to 1 by the first-page calls, raised by getNextPageHouse, and
     * lowered again when a next-page request fails.
     */
    private int mPage;
    private Context mCtx;
    /**
     * Callback last built by getListener; the subscription-record methods pass this field as it is
     * instead of building a new one.
     */
    private OnNetworkListener mListener;

    public SubscriptionPresenter() {
    }

    /**
     * Starts a fresh search at page 1; both maps are cleared so no filter from an earlier search
     * carries over, and only arguments with usable values become filter entries.
     */
    public void getHouseList(String keyword, long keywordId, int keywordType, int minRent, int maxRent, List<Integer> rooms, String subscribeTime){
        mPage=1;
        mKeyMap.clear();
        mFilterMap.clear();
        mKeyMap.put("pageNo", mPage);
        mKeyMap.put("pageSize", Constant.PAGE_SIZE);
        // Reads the city through getContext(), so setContext must have run before this call.
        mFilterMap.put("cityId", DdbaseManager.getCityId(getContext()));
        if (keyword != null && keyword.length() > 0){
            mFilterMap.put("keyword", keyword);
        }
        if(keywordId > 0){
            mFilterMap.put("keywordId", keywordId);
        }
        // keywordType counts only together with a keyword id, e.g. type 0 with id 0 sends neither
        // entry.
        if(keywordType >= 0 && keywordId > 0){
            mFilterMap.put("keywordType", keywordType);
        }

        // Rents are sent multiplied by 100, e.g. 1500 becomes 150000; minRent goes only alongside
        // a positive maxRent, so min 1000 with max 0 sends no rent filter at all.
        if(minRent >= 0 && maxRent>0){
            mFilterMap.put("minRent", minRent * 100);
        }
        if(maxRent > 0){
            mFilterMap.put("maxRent", maxRent * 100);
        }

        if (rooms != null && rooms.size() > 0){
            // Integer.valueOf makes this remove the value 0 rather than the entry at index 0; only
            // the first 0 goes and the caller's own list is changed, e.g. [0, 2, 3] becomes [2,
            // 3], while [0] becomes empty and leaves roomCounts out.
            rooms.remove(Integer.valueOf(0));
            if(rooms.size()>0){
                mFilterMap.put("roomCounts", rooms);
            }
        }
        // publishTime is put on every call, even when subscribeTime is null.
        mFilterMap.put("publishTime", subscribeTime);
        mFilterMap.put("sortType", 6);
        // The filter is nested as one entry of the request map, so the later page calls, which
        // change only pageNo, keep the same filter.
        mKeyMap.put("filter", mFilterMap);
        setTag(TRANSACTION_FIRST_HOUSELIST);
        asyncWithServer(ConstantUrls.GET_HOUSE_LIST_URL, getListener());
        updateUI(new Runnable() {
            @Override
            public void run() {
                getView().showLoadingDlg();
            }
        });
    }

    /**
     * Reloads page 1 with whatever filter mKeyMap still holds from the last getHouseList; the
     * subscription-record methods clear mKeyMap, so after one of them only pageNo would be sent.
     */
    public void getHouseListExt(){
        mPage=1;
        mKeyMap.put("pageNo", mPage);
        setTag(TRANSACTION_FIRST_HOUSELIST);
        asyncWithServer(ConstantUrls.GET_HOUSE_LIST_URL, getListener());
        updateUI(new Runnable() {
            @Override
            public void run() {
                getView().showLoadingDlg();
            }
        });
    }

    /**
     * mPage rises before sending, e.g. from 1 to 2; if the request fails or its body is not a
     * success, the listener lowers it back to 1 so the next call asks for page 2 again.
     */
    public void getNextPageHouse(){
        mPage++;
        mKeyMap.put("pageNo", mPage);
        setTag(TRANSACTION_NEXT_HOUSELIST);
        asyncWithServer(ConstantUrls.GET_HOUSE_LIST_URL, getListener());

        updateUI(new Runnable() {
            @Override
            public void run() {
                getView().showLoadingDlg();
            }
        });
    }

    /**
     * 获取订阅列表
     */
    public void getSubscriptionList(){
        // Clearing also drops the house-list keys such as filter and pageNo; this call reads mCtx
        // directly, so setContext must have run first.
        mKeyMap.clear();
        mKeyMap.put("userId", DDLoginSDK.initDDSDK(mCtx).getUserID());
        mKeyMap.put("cityId",DdbaseManager.getCityId(mCtx));
        setTag("get_subscription_list");
        getView().showLoadingDlg();
        // mListener is assigned only in getListener, so without an earlier house-list call this
        // passes null; the same holds for the other record methods below.
        asyncWithServer(ConstantUrls.GET_SUBSCRIPTION_LIST, mListener);
    }

    /**
     * 删除订阅记录
     */
    public void delSubscriptionRecord(long subscriptionId){
        mKeyMap.clear();
        mKeyMap.put("subscriptionId",subscriptionId);
        setTag("del_subscription_record");
        asyncWithServer(ConstantUrls.DEL_SUBSCRIPTION_RECORD, mListener);
    }

    /**
     * 修改订阅记录
     */
    public void modSubscriptionRecord(long subscriptionId, int maxRent,int minRent, List<Integer> roomCountArr,int keywordType, String keyword,long keywordId){
        mKeyMap.clear();
        // A zero id is left out of the request.
        if(subscriptionId != 0){
            mKeyMap.put("subscriptionId",subscriptionId);
        }
        // Both rents are always scaled by 100 here, so unlike getHouseList a minRent goes out even
        // when maxRent is 0.
        mKeyMap.put("maxRent",maxRent * 100);
        mKeyMap.put("minRent",minRent * 100);
        // A null room list becomes a one-entry list holding 0, the value getHouseList strips from
        // its room list.
        if(roomCountArr==null){
            roomCountArr = new ArrayList<>();
            roomCountArr.add(0);
        }
        mKeyMap.put("roomCountList",roomCountArr);
        mKeyMap.put("keywordType",keywordType);
        mKeyMap.put("keyword",keyword);
        mKeyMap.put("keywordId",keywordId);
        setTag("mod_subscription_record");
        getView().showLoadingDlg();
        asyncWithServer(ConstantUrls.MOD_SUBSCRIPTION_RECORD, mListener);
    }

    /**
     * 增加订阅记录
     */
    public void AddSubscriptionRecord(int maxRent,int minRent, List<Integer> roomCountArr,int keywordType, String keyword,long keywordId){
        // The map is cleared before the keyword check, so an empty keyword still wipes the
        // previous parameters though nothing is sent.
        mKeyMap.clear();
        // A null or empty keyword only shows a toast; no request is made and no dialog is shown.
        if(TextUtils.isEmpty(keyword)){
            ToastUtils.toast(mCtx,"亲，您还没选择订阅区域哦！");
            return;
        }else{
            mKeyMap.put("maxRent",maxRent * 100);
            mKeyMap.put("minRent",minRent * 100);
            if(roomCountArr==null){
                roomCountArr = new ArrayList<>();
                roomCountArr.add(0);
            }
            mKeyMap.put("roomCountList",roomCountArr);
            mKeyMap.put("keywordType",keywordType);
            mKeyMap.put("keyword",keyword);
            mKeyMap.put("keywordId",keywordId);
            setTag("add_subscription_record");
            getView().showLoadingDlg();
            asyncWithServer(ConstantUrls.ADD_SUBSCRIPTION_RECORD, mListener);
        }
    }

    /**
     * 删除订阅记录数
     */
    public void delSubscriptionCounter(long subscriptionId){
        // Like delSubscriptionRecord this shows no loading dialog, though onSuccess still hides
        // it.
        mKeyMap.clear();
        mKeyMap.put("subscriptionId",subscriptionId);
        setTag("del_subscription_counter");
        asyncWithServer(ConstantUrls.DEL_SUBSCRIPTION_COUNTER, mListener);
    }

    @Override
    public HashMap<String, Object> getParams() {
        // Returns the live shared map itself, not a copy.
        return mKeyMap;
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
        mTag = tag;
    }

    @Override
    public String getTag() {
        return mTag;
    }

    @Override
    public OnNetworkListener getListener() {
        // Each call builds a new listener and replaces mListener; every response, whatever its
        // tag, passes through this object.
        mListener = new OnNetworkListener() {
            @Override
            public void onSuccess(final String body,final String tag) {
                //获取订阅记录列表
                updateUI(new Runnable() {
                    @Override
                    public void run() {
                        // Runs for every successful response, house-list tags included; each of
                        // the five subscription tags parses the body and hands the result to
                        // refreshView with its tag.
                        getView().hideLoadingDlg();
                        if("get_subscription_list".equals(tag)){
                            // The list result is read from listData, with the total from
                            // totalCount.
                            ResultObject resultObject = JsonParse.parseListWithTotal(body, "listData", SubscriptionInfo.class,"totalCount");
                            getView().refreshView(resultObject,tag);
                        }
                        //删除订阅记录
                        if("del_subscription_record".equals(tag)){
                            ResultObject resultObject = JsonParse.parseNoClz(body);
                            getView().refreshView(resultObject,tag);
                        }

                        //修改订阅记录
                        if("mod_subscription_record".equals(tag)){
                            ResultObject resultObject = JsonParse.parseNoClz(body);
                            getView().refreshView(resultObject,tag);
                        }
                        //添加订阅记录
                        if("add_subscription_record".equals(tag)){
                            ResultObject resultObject = JsonParse.parseNoClz(body);
                            getView().refreshView(resultObject,tag);
                        }
                        //删除订阅记录数
                        if("del_subscription_counter".equals(tag)){
                            ResultObject resultObject = JsonParse.parseNoClz(body);
                            getView().refreshView(resultObject,tag);
                        }

                    }
                });

                // House-list bodies are parsed here, outside updateUI; only the view changes are
                // posted to it.
                if (tag == TRANSACTION_FIRST_HOUSELIST){
                    ResultObject resultObject = parseHouseListJson(body);
                    if(resultObject.getSuccess()){
                        final List<RentExt> tmpList = (ArrayList<RentExt>)resultObject.getObject();
                        updateUI(new Runnable() {
                            @Override
                            public void run() {
                                ((ISubScriptionView) getView()).refreshHouseList(tmpList);
                            }
                        });

                    }else{
                        // On failure the list is first cleared with null, then the server message
                        // is shown.
                        final ResultObject object=resultObject;
                        updateUI(new Runnable() {
                            @Override
                            public void run() {

                                ((ISubScriptionView) getView()).refreshHouseList(null);
                                getView().showErrInfo(object.getMessage(),tag);
                            }
                        });
                    }
                }


                if(tag == TRANSACTION_NEXT_HOUSELIST){
                    ResultObject resultObject = parseHouseListJson(body);
                    if(resultObject.getSuccess()){
                        final List<RentExt> tmpList = (ArrayList<RentExt>)resultObject.getObject();
                        updateUI(new Runnable() {
                            @Override
                            public void run() {
                                // An empty page shows the end-of-list message but is still
                                // appended, which adds nothing.
                                if(tmpList.size()==0){
                                    getView().showErrInfo("已经到底了",tag);
                                }
                                ((ISubScriptionView) getView()).appendHouseList(tmpList);
                            }
                        });

                    }else{
                        // Rolls back the raise made in getNextPageHouse, the same as a network
                        // failure at onFailure.
                        mPage--;
                        final ResultObject object=resultObject;
                        updateUI(new Runnable() {
                            @Override
                            public void run() {
                                getView().showErrInfo(object.getMessage(),tag);
                            }
                        });
                    }
                }

            }

            // Failures and onSuccessExt only close the loading dialog; the view receives no
            // result, except a failed cancel, which is reported so the view can forget it.
            @Override
            public void onFailure(final String tag) {
                // Undoes the page raise so the next getNextPageHouse asks for the same page again.
                if (TRANSACTION_NEXT_HOUSELIST.equals(tag)) {
                    mPage--;
                }
                updateUI(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideLoadingDlg();
                        if ("del_subscription_record".equals(tag))
                            getView().showErrInfo("", tag);
                    }
                });

            }

            @Override
            public void onSuccessExt(ResultObject object, String tag) {
                updateUI(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideLoadingDlg();
                    }
                });
            }
        };
        return mListener;
    }

    /**
     * Success needs both code 100000 and a houseList that is present and not the text "null"; e.g.
     * code 100000 with no houseList gives success false, while code and message are copied in
     * every case.
     */
    private ResultObject parseHouseListJson(String jsonstr){
        ResultObject resultObject=new ResultObject();
        Map<String,Object> map= JSON.parseObject(jsonstr);
        Integer code = (Integer)map.get("code");
        String message = (String)map.get("message");
        resultObject.setCode(code);
        resultObject.setMessage(message);
        if(code.toString().equalsIgnoreCase("100000")){
            resultObject.setSuccess(true);
            Map<String,Object> data = (Map<String,Object>)map.get("data");
            // houseCount becomes the total only when present and not the text "null".
            if(data.get("houseCount") != null && !data.get("houseCount").equals("null")){
                Integer houseCount = (Integer)data.get("houseCount");
                resultObject.setTotal(houseCount);
            }
            if(data.get("houseList") !=null && !data.get("houseList").equals("null")){
                // houseList is turned back into JSON text and reparsed as a list of RentExt.
                String houseData = data.get("houseList").toString();
                List<RentExt> list = JSON.parseArray(houseData, RentExt.class);
                resultObject.setObject(list);
            }else{
                resultObject.setSuccess(false);
            }
        }else {
            resultObject.setSuccess(false);
        }
        return resultObject;
    }
}
