/*
 * Builds request parameters for a map-based house search and routes server replies back to a view.
 * Each request method either clears or replaces the inherited mKeyMap, which getParams returns. It
 * then sets mTag to one of the TAG constants and starts an asynchronous call with the lazily
 * created listener. The listener either parses a raw body according to the tag or forwards an
 * already parsed ResultObject. Except for ignored failures, it hands the result and tag to
 * mIView.refreshView inside updateUI. Rent type, room counts and rent bounds are added only when
 * the caller gives usable values.
 */
package com.sydenex.client.biz.renter.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.common.utils.JsonParse;
import com.sydenex.client.oldbiz.modle.MapResblock;
import com.sydenex.client.oldbiz.modle.MapSubway;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;
import java.util.List;

/**
 * 地图搜索页面的Presenter层
 */
public class MapSearcherPresenter extends BasePresenter{
    /** 添加关注小区*/
    public static final String TAG_ADD_FOCUS = "district_focus_add";
    /** 取消关注小区*/
    public static final String TAG_DEL_FOCUS = "district_focus_del";
    /** 获取小区关注状态*/
    public static final String TAG_GET_FOCUS_STATE = "district_focus_state";
    /** 获取主要的地图页的标志点*/
    public static final String TAG_GET_MAIN_MAP_POINT = "tagGetMainMapPoint";
    /** 获取房源列表的标志点*/
    public static final String TAG_GET_HOUSE_LIST = "tagGetHouseList";
    /** 获取关键字搜索辅助结果*/
    public static final String TAG_GET_MAP_POINT_BY_SEARCHKEY = "mapGetMapPointBySearcher";
    /** 获取Area和SubWay的名字*/
    public static final String TAG_GET_AREA_AND_SUBWAY_LIST_DATA = "tagGetSubwayList";
    /** 获取地铁站口的地图标志点*/
    public static final String TAG_GET_SUBWAY_MAP_POINT = "tagGetSubwayMapPoint";
    /**获取通勤地图标志点*/
    public static final String TAG_GET_COMMUTING_MAP_POINT = "getCommutingMap";
    /** 城市ID*/
    private int mCityId;
    /** 执行任务的Activity*/
    private Activity mContext;
    /** 一些任务标志 */
    private String mTag;
    /** 网络请求Listener*/
    private OnNetworkListener mListener;
    /**
     * The Activity serves both as the Context returned by getContext and as the target of
     * statistics events. The city id is fixed here. It goes into every map and list request, but
     * not into the three focus requests.
     */
    public MapSearcherPresenter(Activity context, int cityId){
        this.mContext = context;
        this.mCityId = cityId;
    }
    /**
     * 获取地图上小区信息及标志点(非关键字、视图区域)
     *
     * @param lat1     (地图视野区域)左上角纬度
     * @param lng1     (地图视野区域)左上角经度
     * @param lat2     (地图视野区域)右下角纬度
     * @param lng2     (地图视野区域)右下角经度
     * @param level    (地图缩放级别)
     */
    public void requestMainMapPoint(double lat1, double lng1, double lat2,double lng2,
                                    int level, int rentType, List<Integer> roomCounts, int minRent, int maxRent) {
        // Clearing rather than replacing reuses whichever map mKeyMap points at now. Keys from an
        // earlier request, such as filter or resblockName, are dropped, so the map holds only this
        // request's keys.
        mKeyMap.clear();
        mKeyMap.put("cityId", mCityId);
        mKeyMap.put("lat1", lat1);
        mKeyMap.put("lng1", lng1);
        mKeyMap.put("lat2", lat2);
        mKeyMap.put("lng2", lng2);
        mKeyMap.put("level", level);
        // Only 1 and 2 pass through. Any other rentType, such as 0, leaves the key out of the map.
        if(rentType == 1 || rentType == 2){
            mKeyMap.put("rentType", rentType);
        }
        // A null or empty list is omitted rather than stored as an empty list.
        if(roomCounts != null && roomCounts.size() > 0){
            mKeyMap.put("roomCounts", roomCounts);
        }
        // Non-positive bounds are left out. Positive ones are scaled by 100, so minRent 25 becomes
        // 2500 and maxRent 40 becomes 4000.
        if(minRent > 0){
            mKeyMap.put("minRent", minRent*100);
        }
        if(maxRent > 0){
            mKeyMap.put("maxRent", maxRent*100);
        }
        // The full parameter set is serialised into one JSON string under the key param and logged
        // as the Lselect event before the request starts.
        HashMap<String, String> map = new HashMap<>();
        map.put("param", JSON.toJSONString(mKeyMap));
        Statistics.onEvent(mContext, "Lselect", map);
        // The tag must be set before the async call, because the listener chooses its handling by
        // tag. TAG_GET_MAIN_MAP_POINT has no case in the onSuccess switch, so a raw-body reply for
        // it would reach the view as a null result.
        setTag(TAG_GET_MAIN_MAP_POINT);
        asyncWithServerExt(ConstantUrls.REQUEST_GET_MAIN_MAP_POINT_URL, MapSubway.ResblocklistEntity.class, getListener(), true);
    }
    /**
     * 获取地图下的房源列表
     * @param resblockId    小区ID
     */
    public void requestHouseListData(int houseCount, String resblockId, int level,
                                     int rentType,List<Integer> roomNums, int minRent, int maxRent) {
        // Paging is fixed at page 1 with pageSize equal to houseCount, so a single page sized to
        // the block's house count is asked for.
        mKeyMap.clear();
        mKeyMap.put("pageNo", 1);
        mKeyMap.put("pageSize", houseCount);
        mKeyMap.put("level", level);
        // mFilterMap is also inherited. It is cleared and then nested under the filter key by
        // reference, so mKeyMap's filter entry and mFilterMap are the same object.
        mFilterMap.clear();
        mFilterMap.put("resblockId", resblockId);
        mFilterMap.put("cityId", mCityId);
        if(rentType == 1 || rentType == 2){
            mFilterMap.put("rentType", rentType);
        }
        if (roomNums != null && roomNums.size() > 0) {
            mFilterMap.put("roomCounts", roomNums);
        }
        if(minRent>0){
            mFilterMap.put("minRent", minRent*100);
        }
        if(maxRent>0){
            mFilterMap.put("maxRent", maxRent*100);
        }
        // sortType is always 8 for this list.
        mFilterMap.put("sortType", 8);
        mKeyMap.put("filter", mFilterMap);

        HashMap<String, String> map = new HashMap<>();
        map.put("param", JSON.toJSONString(mKeyMap));
        Statistics.onEvent(mContext, "Lselect", map);
        setTag(TAG_GET_HOUSE_LIST);
        // TAG_GET_HOUSE_LIST is shared with requestCommutingHouseListData, so both lists go
        // through the same parseHouseListJson branch of onSuccess.
        asyncWithServer(ConstantUrls.REQUEST_GET_HOUSE_LIST_URL, getListener());
    }
    /**
     * 按关键字获取地图标志点
     * @param searchKey 关键字
     */

    public void requestFromSearch(String searchKey) {
        // mKeyMap is replaced with a new map instead of being cleared. Only the city and the
        // search text are included: no rent or room filters, and no statistics event.
        HashMap<String, Object> map = new HashMap<>();
        map.put("cityId", mCityId);
        //搜索key
        map.put("resblockName", searchKey);
        mKeyMap = map;
        setTag(TAG_GET_MAP_POINT_BY_SEARCHKEY);
        asyncWithServerExt(ConstantUrls.REQUEST_GET_MAP_POINT_BY_SEARCHKEY_URL, MapResblock.class, getListener(), true);
    }

    /**
     * 获取区域和地铁列表数据
     */
    public void requestAreaSubwayListData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("cityId", mCityId);
        mKeyMap = map;
        setTag(TAG_GET_AREA_AND_SUBWAY_LIST_DATA);
        asyncWithServer(ConstantUrls.GET_KEYWORD_SEARCH_URL, getListener());
    }
    /**
     * 获取地铁站口的地图标志点
     */
    public void reqeuestSubwayMapPoint(String subwayLine, String subwayStation,
                                       int rentType,List<Integer> roomCounts,
                                       int minRent, int maxRent) {
        mKeyMap.clear();
        mKeyMap.put("cityId", mCityId);
        mKeyMap.put("subwayLine", subwayLine);
        // An empty station, or the 不限 choice, leaves subwayStation out, so only the line is given.
        if(!TextUtils.isEmpty(subwayStation)&&!subwayStation.equals("不限")){
            mKeyMap.put("subwayStation", subwayStation);
        }
        if(rentType == 1 || rentType == 2){
            mKeyMap.put("rentType", rentType);
        }
        if(roomCounts != null && roomCounts.size() > 0){
            mKeyMap.put("roomCounts", roomCounts);
        }
        if(minRent > 0){
            mKeyMap.put("minRent", minRent*100);
        }
        if(maxRent > 0){
            mKeyMap.put("maxRent", maxRent*100);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("param", JSON.toJSONString(mKeyMap));
        Statistics.onEvent(mContext, "Lselect", map);
        setTag(TAG_GET_SUBWAY_MAP_POINT);
        asyncWithServerExt(ConstantUrls.REQUEST_GET_SUBWAY_MAP_POINT_URL, MapSubway.class, getListener(), true );
    }
    /**
     * 获取通勤地图标志点
     *
     * @param targetLatitudem 纬度
     * @param targetLongitude 经度
     * @param commuteType     通勤方式
     * @param commuteTime     通勤的时间
     * @param level           (地图缩放级别)
     */
    public void requestCommutingMapPoint(double targetLatitudem, double targetLongitude, int commuteType,
                                         int commuteTime, double lat1, double lng1, double lat2, double lng2, int level) {
        // Carries both the commute target point and the current view bounds with zoom level.
        // Unlike the other map-point requests, it adds no rent or room filters and logs no
        // statistics event.
        HashMap<String, Object> map = new HashMap<>();
        map.put("cityId", mCityId);
        map.put("lat", targetLatitudem);
        map.put("lng", targetLongitude);
        map.put("commutingMode", commuteType);
        map.put("commutingTime", commuteTime);
        map.put("lat1", lat1);
        map.put("lng1", lng1);
        map.put("lat2", lat2);
        map.put("lng2", lng2);
        map.put("level", level);
        mKeyMap = map;
        setTag(TAG_GET_COMMUTING_MAP_POINT);
        asyncWithServerExt(ConstantUrls.REQUEST_GET_COMMUTING_MAP_POINT_URL, MapSubway.ResblocklistEntity.class, getListener(), true);
    }
    /**
     * 获取通勤地图下房源信息
     * @param commuteType       通勤方式
     * @param commuteTime       每种方式下对应不同行驶时间（分钟）
     * @param targetLatitiude   纬度
     * @param targetLongitude   经度
     */
    public void requestCommutingHouseListData(int houseCount, String resblockId, int commuteType, int commuteTime, double targetLatitiude, double targetLongitude) {
        // Uses fresh local maps rather than mFilterMap, so a filter map built by
        // requestHouseListData is left as it was. Unlike that request, it carries no sortType,
        // rent or room filters.
        HashMap<String, Object> map = new HashMap<>();
        //设置页面和条数
        map.put("pageNo", 1);
        map.put("pageSize", houseCount);
        //过滤信息
        HashMap<String, Object> mapFilter = new HashMap<>();
        mapFilter.put("cityId", mCityId);
        mapFilter.put("resblockId" , resblockId);
        mapFilter.put("commutingMode", commuteType);
        mapFilter.put("commutingTime", commuteTime);
        //设置经纬度
        mapFilter.put("lat", targetLatitiude);
        mapFilter.put("lng", targetLongitude);
        map.put("filter", mapFilter);
        mKeyMap = map;

        setTag(TAG_GET_HOUSE_LIST);
        asyncWithServer(ConstantUrls.REQUEST_GET_COMMUTING_HOUSE_LIST , getListener());
    }
    /**
     * 查询关注状态
     * @param resBlockId
     */
    public void queryConcernState(String resBlockId){
        // An empty id returns before the tag is set or mKeyMap is touched. No request starts, and
        // this call gives the view no callback.
        if(TextUtils.isEmpty(resBlockId)){
            return;
        }
        setTag(TAG_GET_FOCUS_STATE);
        mKeyMap.clear();
        mKeyMap.put("resblockId", resBlockId);
        asyncWithServer(ConstantUrls.URL_GET_RESBLOCK_STATE, getListener());

    }
    /**
     * 添加关注
     * @param resBlockId
     */
    public void addConcern(String resBlockId){
        if(TextUtils.isEmpty(resBlockId)){
            return;
        }
        setTag(TAG_ADD_FOCUS);
        mKeyMap.clear();
        mKeyMap.put("resblockId", resBlockId);
        // The loading dialog is shown only for add and cancel. onFailure turns a failure for
        // exactly these two tags into an error result for the view.
        mIView.showLoadingDlg();
        // A null result class is passed here. The same tag also has a case in onSuccess, which
        // parses the body with parseNoClz.
        asyncWithServerExt(ConstantUrls.URL_ADD_RESBLOCK_FOLLOW, null, getListener());

    }
    /**
     * Mirror of addConcern, using TAG_DEL_FOCUS and the cancel URL, with the same empty-id guard
     * and loading dialog.
     */
    public void cancelConcern(String resBlockId){//取消关注
        if(TextUtils.isEmpty(resBlockId)){
            return;
        }
        setTag(TAG_DEL_FOCUS);
        mKeyMap.clear();
        mKeyMap.put("resblockId", resBlockId);
        mIView.showLoadingDlg();
        asyncWithServerExt(ConstantUrls.URL_CANCEL_RESBLOCK_FOLLOW, null, getListener());
    }

    @Override
    public HashMap<String,Object> getParams() {
        // Returns the live map, not a copy, so a caller sees whatever the last request method
        // stored.
        return mKeyMap;
    }

    @Override
    public Context getContext() {
        // Returns the Activity given to the constructor.
        return mContext;
    }

    /**
     * Ignores its argument. The context stays the Activity passed to the constructor.
     */
    @Override
    public void setContext(Context ctx) {

    }

    @Override
    public void setTag(String tag){
        this.mTag = tag;
    }

    @Override
    public String getTag(){
        return mTag;
    }

    @Override
    public OnNetworkListener getListener() {
        // Created on the first call and cached, so every request reuses one listener instance.
        if(mListener == null){
            mListener = new OnNetworkListener() {
                @Override
                public void onSuccess(String body, final String tag) {
                    ResultObject ro = null;
                    // Tags without a case here, such as the map-point and commute tags, leave ro
                    // null. The view is still refreshed with that null.
                    switch(tag){
                        case TAG_GET_HOUSE_LIST:
                            // ro is created before parsing so the catch block has an object to
                            // mark as failed. On any exception, ro carries code -1, success false
                            // and a retry message.
                            ro = new ResultObject();
                            try {
                                ro = JsonParse.parseHouseListJson(body);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ro.setCode(-1);
                                ro.setSuccess(false);
                                ro.setMessage("连接出现问题，请重试");
                            }
                            break;
                        case TAG_GET_AREA_AND_SUBWAY_LIST_DATA:
                            ro = JsonParse.parseAreaAndSubwayJson(body);
                            break;
                        case TAG_GET_FOCUS_STATE:
                            ro = JsonParse.parseNoClz(body);
                            break;
                        case TAG_ADD_FOCUS:
                            ro = JsonParse.parseNoClz(body);
                            break;
                        case TAG_DEL_FOCUS:
                            ro = JsonParse.parseNoClz(body);
                            break;
                    }
                    final ResultObject finalResultObject = ro;
                    updateUI(new Runnable() {
                        @Override
                        public void run() {
                            mIView.refreshView(finalResultObject, tag);
                        }
                    });
                }

                @Override
                public void onFailure(final String tag) {
                    // Failures for every other tag return without notifying the view.
                    if(!TAG_ADD_FOCUS.equals(tag) && !TAG_DEL_FOCUS.equals(tag)){
                        return;
                    }
                    final ResultObject failed = new ResultObject();
                    failed.setCode(-1);
                    failed.setSuccess(false);
                    failed.setMessage("连接出现问题，请重试");
                    updateUI(new Runnable() {
                        @Override
                        public void run() {
                            mIView.refreshView(failed, tag);
                        }
                    });
                }

                // Results that arrive already parsed are forwarded unchanged, whatever the tag.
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
        }
        return mListener;
    }
}
