/*
 * Shows commuting routes between two coordinates on a Baidu map for walking, transit or driving,
 * with a sliding detail panel that lists alternative plans. onCreate reads the start point, end
 * point and mode from the Intent, then sets up the mode buttons, the map and the detail helper.
 * Once the map has loaded, updateCommutingWay clears the screen and requestMapWayRoute either
 * redraws cached route lines or starts an asynchronous search; for transit it first
 * reverse-geocodes the start point's city. Search callbacks cache each mode's route list and
 * render it only if that mode is still selected, and the helper's position callback picks which
 * plan is drawn. A failed search clears that mode's flag and shows a dialog that offers the next
 * mode whose flag is still set.
 */
package com.sydenex.client.biz.renter.ac;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.sydenex.client.R;
import com.sydenex.client.biz.renter.ac.helper.CommutingRoutePlaneActivityDetailHelper;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.MaterialDialogUtils;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的通勤 - 通勤方案
 */
public class CommutingRoutePlaneActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 路径之间的算法
     * 百度地图提供的方式有步行、公交、以及驾车
     */
    public static final int WAY_WALK = 1;        //步行
    public static final int WAY_TRANSIT = 2;    //公交
    public static final int WAY_DRIVING = 3;    //驾车

    /**
     * 跳转Intent - key   起点经纬度
     */
    public static String INTENT_KEY_START_LAT = "startLat";
    public static String INTENT_KEY_START_LNG = "startLng";

    /**
     * 跳转Intent - key   终点点经纬度
     */
    public static String INTENT_KEY_END_LAT = "endLat";
    public static String INTENT_KEY_END_LNG = "endLng";

    /**
     * 选择方式TextView颜色 选中
     */
    private static final int COLOR_WAY_TEXT_CHECKED = Color.parseColor("#ff7733");

    /**
     * 选择方式TextView颜色 未选中
     */
    private static final int COLOR_WAY_TEXT_UNCHECKED = Color.parseColor("#888888");

    /**
     * View - 页面返回TextView
     */
    private TextView mTvBack;

    /**
     * View - 公交方式TextView
     */
    private TextView mTvTransit;

    /**
     * View - 驾车方式TextView
     */
    private TextView mTvDriving;

    /**
     * View - 步行方式TextView
     */
    private TextView mTvWalk;

    /**
     * View - 通勤方案详情View
     */
    private View mLayoutRoutePlanDetail;

    /**
     * View - 百度地图View
     */
    private MapView mBaiduMapView;

    /**
     * 百度地图工具类
     */
    private BaiduMap mBaiduMap;

    /**
     * 路线搜索工具
     */
    private RoutePlanSearch mRoutePlanSearcher;

    /**
     * 步行路线结果集合
     */
    private List<WalkingRouteLine> mWalkingRoutes;

    /**
     * 步行方案是否成功获取
     */
    private boolean mHasWalkingRouteResult = true;

    /**
     * 公交路线结果集合
     */
    private List<TransitRouteLine> mTransitRoutes;

    /**
     * 驾车路线结果集合
     */
    private List<DrivingRouteLine> mDrivingRoutes;

    /**
     * 驾车方案是否成功获取
     */
    private boolean mHasDrivingRouteResult = true;

    /**
     * 公交方案是否成功获取
     */
    private boolean mHasTransitRouteResult = true;

    /**
     * 通勤方案详情页工具类
     */
    private CommutingRoutePlaneActivityDetailHelper mRoutePlaneDetailHelper;

    /**
     * Icons for each mode's button in its checked and unchecked state, loaded once in
     * initCommutingWay and swapped by refreshCommutingWay.
     */
    private Drawable mDrawableWalkChecked;
    private Drawable mDrawableWalkUnchecked;
    private Drawable mDrawableTransitChecked;
    private Drawable mDrawableTransitUnchecked;
    private Drawable mDrawableDrivingChecked;
    private Drawable mDrawableDrivingUnchecked;

    /**
     * 起点坐标（经纬度）
     */
    private LatLng mStartLatLng;

    /**
     * 终点坐标（经纬度）
     */
    private LatLng mEndLatLng;

    /**
     * 当前选择交通策略
     */
    private int mCurrentWay;

    /**
     * str - 目标名字
     */
    private String mCurrentTargetName;

    /**
     * 最大选择位移，防止从其他选择方案切换回来后超出界限
     */
    private int mDriveMaxPlan;
    /**
     * Each max is the number of plans last listed in the panel for its mode: every walking line,
     * but at most three transit or driving lines. The add*RouteLine methods compare the current
     * position against it before indexing the route list.
     */
    private int mTransitMaxPlan;
    private int mWalkMaxPlan;

    /**
     * 已选择过的最大方案位置
     */
    private int mDriveLastPlan;
    /**
     * Raised to the highest position the helper has reported for its mode in onPositionChange and
     * never lowered.
     */
    private int mTransitLastPlan;
    private int mWalkLastPlan;


    /**
     * Keys of the per-mode JSON objects built in statistics.
     */
    private final String MAP_KEY_TYPE = "type";
    private final String MAP_KEY_LAST = "last";
    private final String MAP_KEY_MAX = "max";

    //多个规划路线，当前使用第几个，反地理编码所在城市
    private int mCurrentTransitPosition = 0;
    private int mCurrentDrivingPosition = 0;
    private int mCurrentWalkPosition = 0;
    /**
     * Filled once, by reverse geocoding the start point. Transit search needs a city, so while
     * this is empty requestMapWayRoute goes through getCityName first.
     */
    private String mCurrentCityName;

    // 百度逆地理编码搜索对象
    private GeoCoder mBaiduGeoCoder = GeoCoder.newInstance();
    /**
     * Created only by getCityName and set back to null after a city is found or in onDestroy.
     */
    private ReverseGeoCodeOption mReverseGeoCodeOption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_commuting_route_plan);

        // init calls findViewById, so it has to run after setContentView has inflated the layout.
        init();
    }

    @Override
    public IBaseView setBaseView() {
        return null;
    }

    @Override
    public IBaseView getBaseView() {
        return null;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    private void init() {
        // The mode comes from the commutingMode extra and falls back to walking; each coordinate
        // has its own fallback when its extra is absent, and the name may be null.
        Intent intent = getIntent();

        // 获取传递过来的参数（交通方式，起点经纬度，终点经纬度）
        mCurrentWay = intent.getIntExtra("commutingMode", WAY_WALK);

        // 添加默认值
        double startLat = intent.getDoubleExtra(INTENT_KEY_START_LAT, 40.049676);
        double startLng = intent.getDoubleExtra(INTENT_KEY_START_LNG, 116.303947);
        double endLat = intent.getDoubleExtra(INTENT_KEY_END_LAT, 39.91004187);
        double endLng = intent.getDoubleExtra(INTENT_KEY_END_LNG, 116.3696037);

        mCurrentTargetName = intent.getStringExtra("name");

        mStartLatLng = new LatLng(startLat, startLng);
        mEndLatLng = new LatLng(endLat, endLng);

        // 初始化交通方式view
        initCommutingWay();

        // 初始化百度地图view
        initMap();

        // 初始化通勤方案仿滑动详情view
        initSlidingView();
    }

    /**
     * 初始化交通方式view
     */
    private void initCommutingWay() {
        // 初始化交通方式元素
        mTvBack = (TextView) findViewById(R.id.tv_back);
        mTvTransit = (TextView) findViewById(R.id.tv_transit);
        mTvDriving = (TextView) findViewById(R.id.tv_drive);
        mTvWalk = (TextView) findViewById(R.id.tv_walk);

        // 设置交通方式点击事件
        mTvBack.setOnClickListener(this);
        mTvTransit.setOnClickListener(this);
        mTvDriving.setOnClickListener(this);
        mTvWalk.setOnClickListener(this);

        // 设置交通方式checked icon
        mDrawableWalkChecked = getResources().getDrawable(R.mipmap.icon_commuting_walk_checked);
        // setCompoundDrawables draws a drawable at its own bounds, so each icon is given bounds of
        // its minimum size here; without them the icons would not appear.
        mDrawableWalkChecked.setBounds(0, 0, mDrawableWalkChecked.getMinimumWidth(), mDrawableWalkChecked.getMinimumHeight());

        // 设置交通方式unchecked icon
        mDrawableWalkUnchecked = getResources().getDrawable(R.mipmap.icon_commuting_walk_unchecked);
        mDrawableWalkUnchecked.setBounds(0, 0, mDrawableWalkUnchecked.getMinimumWidth(), mDrawableWalkUnchecked.getMinimumHeight());

        // 设置交通方式checked icon
        mDrawableTransitChecked = getResources().getDrawable(R.mipmap.icon_commuting_bus_checked);
        mDrawableTransitChecked.setBounds(0, 0, mDrawableTransitChecked.getMinimumWidth(), mDrawableTransitChecked.getMinimumHeight());

        // 设置交通方式unchecked icon
        mDrawableTransitUnchecked = getResources().getDrawable(R.mipmap.icon_commuting_bus_unchecked);
        mDrawableTransitUnchecked.setBounds(0, 0, mDrawableTransitUnchecked.getMinimumWidth(), mDrawableTransitUnchecked.getMinimumHeight());

        // 设置交通方式checked icon
        mDrawableDrivingChecked = getResources().getDrawable(R.mipmap.icon_commuting_car_checked);
        mDrawableDrivingChecked.setBounds(0, 0, mDrawableDrivingChecked.getMinimumWidth(), mDrawableDrivingChecked.getMinimumHeight());

        // 设置交通方式unchecked icon
        mDrawableDrivingUnchecked = getResources().getDrawable(R.mipmap.icon_commuting_car_unchecked);
        mDrawableDrivingUnchecked.setBounds(0, 0, mDrawableDrivingUnchecked.getMinimumWidth(), mDrawableDrivingUnchecked.getMinimumHeight());

        // Runs after all six drawables are loaded, because refreshCommutingWay assigns them to the
        // buttons.
        refreshCommutingWay();
    }

    /**
     * 刷新交通方式view
     */
    private void refreshCommutingWay() {
        // 先全部重置为未选中
        mTvWalk.setTextColor(COLOR_WAY_TEXT_UNCHECKED);
        mTvWalk.setCompoundDrawables(null, mDrawableWalkUnchecked, null, null);

        mTvTransit.setTextColor(COLOR_WAY_TEXT_UNCHECKED);
        mTvTransit.setCompoundDrawables(null, mDrawableTransitUnchecked, null, null);

        mTvDriving.setTextColor(COLOR_WAY_TEXT_UNCHECKED);
        mTvDriving.setCompoundDrawables(null, mDrawableDrivingUnchecked, null, null);

        // Every button is reset first, so a known mode leaves exactly one button highlighted; an
        // unknown value leaves all three unchecked.
        switch (mCurrentWay) {
            case WAY_WALK:
                // textView颜色赋值
                mTvWalk.setTextColor(COLOR_WAY_TEXT_CHECKED);
                // 选中Drawable赋值
                mTvWalk.setCompoundDrawables(null, mDrawableWalkChecked, null, null);
                break;
            case WAY_TRANSIT:
                // textView颜色赋值
                mTvTransit.setTextColor(COLOR_WAY_TEXT_CHECKED);
                // 选中Drawable赋值
                mTvTransit.setCompoundDrawables(null, mDrawableTransitChecked, null, null);
                break;
            case WAY_DRIVING:
                // textView颜色赋值
                mTvDriving.setTextColor(COLOR_WAY_TEXT_CHECKED);
                // 选中Drawable赋值
                mTvDriving.setCompoundDrawables(null, mDrawableDrivingChecked, null, null);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化百度地图view
     */
    private void initMap() {
        mBaiduMapView = (MapView) findViewById(R.id.baidu_map_View);
        mBaiduMapView.showZoomControls(false); // 隐藏缩放控件

        // 初始化路线查找接口
        initRoutePlanCallBack();

        if (null != mBaiduMapView) {
            mBaiduMap = mBaiduMapView.getMap();
            // Route drawing waits until the map has loaded. The detail helper that cleanDate uses
            // is created later in init, so drawing must not start any earlier.
            mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    // Turns on the location layer; onDestroy turns it off again.
                    mBaiduMap.setMyLocationEnabled(true);
                    // 根据所选择的交通工具显示路线
                    updateCommutingWay(mCurrentWay);
                }
            });

        }
    }

    /**
     * 新建路线查找接口
     */
    private void initRoutePlanCallBack() {
        //创建路线查找接口
        mRoutePlanSearcher = RoutePlanSearch.newInstance();
        // One listener serves every search on this searcher, and each result goes to its mode's
        // callback. The biking callback stays empty because no biking search is started here.
        mRoutePlanSearcher.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
                walkRouteResultCallBack(walkingRouteResult);
            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
                transitRouteResultCallBack(transitRouteResult);
            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
                drivingRouteResultCallBack(drivingRouteResult);
            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

            }
        });
    }

    /**
     * 请求相应方式的地图方案
     */
    private void requestMapWayRoute() {
        // Plan nodes are rebuilt from the stored coordinates on every request; a search is sent
        // only when the selected mode has no cached routes.
        PlanNode stNode = PlanNode.withLocation(mStartLatLng);
        PlanNode enNode = PlanNode.withLocation(mEndLatLng);

        if (mCurrentWay == WAY_TRANSIT) {
            //是从其他路线切换回公交路线且 之前已经获取过数据
            if (null != mTransitRoutes && mTransitRoutes.size() > 0) {
                updateTransitDetail();
                addTransitRouteLine();
            } else {
                if(TextUtils.isEmpty(mCurrentCityName)) {
                    // No city yet: the reverse-geocode callback stores it and calls this method
                    // again, which then reaches transitSearch if transit is still the selected
                    // mode.
                    getCityName();
                }else{
                    mRoutePlanSearcher.transitSearch(new TransitRoutePlanOption().from(stNode).city(
                            mCurrentCityName).to(enNode));
                }
            }
        } else if (mCurrentWay == WAY_DRIVING) {
            if (null != mDrivingRoutes && mDrivingRoutes.size() > 0) {
                updateDriveDetail();
                addDrivingRouteLine();
            } else {
                // Driving and walking searches need only the two points; their results arrive in
                // the listener set in initRoutePlanCallBack.
                mRoutePlanSearcher.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode));
            }
        } else if (mCurrentWay == WAY_WALK) {
            if (null != mWalkingRoutes && mWalkingRoutes.size() > 0) {
                updateWalkDetail();
                addWalkingRouteLie();
            } else {
                mRoutePlanSearcher.walkingSearch(new WalkingRoutePlanOption().from(stNode)
                        .to(enNode));
            }
        }
    }

    /**
     * 获取起始点所在城市
     */
    private void getCityName() {
        // The request is sent before the listener is registered. A successful reply caches the
        // city, re-enters requestMapWayRoute for whichever mode is selected at that moment, and
        // releases the geocoder.
        mReverseGeoCodeOption = new ReverseGeoCodeOption();
        mReverseGeoCodeOption.location(mStartLatLng);
        mBaiduGeoCoder.reverseGeoCode(mReverseGeoCodeOption);
        mBaiduGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // If the result is null or carries no city, nothing else happens: no dialog
                // appears, no route is requested and the geocoder stays alive.
                if (reverseGeoCodeResult != null) {
                    if (reverseGeoCodeResult.getAddressDetail() != null
                            && !TextUtils.isEmpty(reverseGeoCodeResult.getAddressDetail().city)) {
                        mCurrentCityName = reverseGeoCodeResult.getAddressDetail().city;
                        requestMapWayRoute();

                        // Once the city is cached, requestMapWayRoute no longer calls getCityName,
                        // so the option and the geocoder are not needed again.
                        mReverseGeoCodeOption=null;

                        if (mBaiduGeoCoder != null) {
                            mBaiduGeoCoder.destroy();
                            mBaiduGeoCoder=null;
                        }
                    }
                }
            }
        });
    }

    /**
     * 刷新相应方式的地图方案
     */
    private void refreshMapWayRoute() {

    }

    /**
     * 步行路线查找回调函数
     *
     * @param walkingRouteResult 步行路线查找结果
     */
    private void walkRouteResultCallBack(WalkingRouteResult walkingRouteResult) {
        // 判断是否请求成功
        if (walkingRouteResult == null || walkingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            // 提示暂未找到通勤方案
            remindNoWalkingRouteResult();
        } else if (walkingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            // 提示暂未找到通勤方案
            remindNoWalkingRouteResult();
        } else {
            // Results are stored always, but rendered only while their mode is still the selected
            // one, since updateDetail and addRouteLineToMap dispatch on mCurrentWay.
            mWalkingRoutes = walkingRouteResult.getRouteLines();

            if (mCurrentWay == WAY_WALK) {
                updateDetail();

                addRouteLineToMap();
            }
        }
    }

    /**
     * 提示暂未找到通勤方案
     */
    private void remindNoWalkingRouteResult() {
        // choiceOtherWay reads this flag to skip walking; nothing here sets it back to true, so a
        // failure lasts for the life of the activity.
        mHasWalkingRouteResult = false;
        showRemindDialog();
    }

    /**
     * 步行路线添加到地图
     */
    private void addWalkingRouteLie() {
        if (null != mBaiduMap) {
            // Indexes into mWalkingRoutes. A position equal to the plan count is stepped back by
            // one. For example, with mWalkMaxPlan 2 and position 2, line index 1 is drawn.
            int position = mCurrentWalkPosition;

            // 防止出现从其他路线切换回来超出已有数目的情况
            if (mCurrentWalkPosition == mWalkMaxPlan && mWalkMaxPlan > 0) {
                position = mCurrentWalkPosition - 1;
            }

            // 清空之前所有图标
            mBaiduMap.clear();

            // 添加路线
            if (null != mWalkingRoutes && mWalkingRoutes.size() > 0) {
                // Making the overlay the marker click listener replaces the previous overlay's
                // listener, so only markers of the drawn route respond.
                WalkingRouteOverlay walkingRouteOverlay = new WalkingRouteOverlay(mBaiduMap);
                mBaiduMap.setOnMarkerClickListener(walkingRouteOverlay);
                walkingRouteOverlay.setData(mWalkingRoutes.get(position));
                walkingRouteOverlay.addToMap();
                walkingRouteOverlay.zoomToSpan();
            }
        }
    }

    /**
     * 公交路线查找回调函数
     *
     * @param transitRouteResult 公交路线查找结果
     */
    private void transitRouteResultCallBack(TransitRouteResult transitRouteResult) {
        if (transitRouteResult == null || transitRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            remindNoTransitRouteResult();
        } else if (transitRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            // 起终点或途经点地址有岐义
            remindNoTransitRouteResult();
        } else {
            // The stored list may hold more than three lines, but updateTransitDetail lists at
            // most the first three and the drawn position comes from that panel.
            mTransitRoutes = transitRouteResult.getRouteLines();

            if (mCurrentWay == WAY_TRANSIT) {
                updateDetail();

                addRouteLineToMap();
            }
        }
    }

    /**
     * 提示暂未找到通勤方案
     */
    private void remindNoTransitRouteResult() {
        // Same role as mHasWalkingRouteResult, for transit; choiceOtherWay tries transit first
        // while this is still true.
        mHasTransitRouteResult = false;
        showRemindDialog();
    }

    /**
     * 公交路线添加到地图
     */
    private void addTransitRouteLine() {
        if (null != mBaiduMap) {
            // Same clamp as for walking: a position equal to mTransitMaxPlan (at most 3) is drawn
            // as the line one below it.
            int position = mCurrentTransitPosition;

            // 防止出现从其他路线切换回来超出已有数目的情况
            if (mCurrentTransitPosition == mTransitMaxPlan && mTransitMaxPlan > 0) {
                position = mCurrentTransitPosition - 1;
            }

            // 清空之前所有图标
            mBaiduMap.clear();

            // 添加路线
            if (null != mTransitRoutes && mTransitRoutes.size() > 0) {
                TransitRouteOverlay transitRouteOverlay = new TransitRouteOverlay(mBaiduMap);
                mBaiduMap.setOnMarkerClickListener(transitRouteOverlay);
                transitRouteOverlay.setData(mTransitRoutes.get(position));
                transitRouteOverlay.addToMap();
                transitRouteOverlay.zoomToSpan();
            }
        }
    }

    /**
     * 驾车路线查找回调函数
     *
     * @param drivingRouteResult 驾车路线查找结果
     */
    private void drivingRouteResultCallBack(DrivingRouteResult drivingRouteResult) {
        // 判断是否请求成功
        if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            remindNoDrivingRouteResult();
        } else if (drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            remindNoDrivingRouteResult();
        } else {
            mDrivingRoutes = drivingRouteResult.getRouteLines();

            // Driving results are cached even when the user has moved to another mode; returning
            // to driving then takes the cached branch of requestMapWayRoute.
            if (mCurrentWay == WAY_DRIVING) {
                updateDetail();

                addRouteLineToMap();
            }
        }
    }

    /**
     * 提示暂未找到通勤方案
     */
    private void remindNoDrivingRouteResult() {
        // Clears the driving flag so choiceOtherWay offers driving last and only while it has not
        // failed.
        mHasDrivingRouteResult = false;
        showRemindDialog();
    }

    /**
     * 驾车路线添加到地图
     */
    private void addDrivingRouteLine() {
        if (null != mBaiduMap) {
            // Same clamp as for walking; mDriveMaxPlan is at most 3 because updateDriveDetail caps
            // the list.
            int position = mCurrentDrivingPosition;

            // 防止出现从其他路线切换回来超出已有数目的情况
            if (mCurrentDrivingPosition == mDriveMaxPlan && mDriveMaxPlan > 0) {
                position = mCurrentDrivingPosition - 1;
            }

            // 清空之前所有图标
            mBaiduMap.clear();

            // 添加路线
            if (null != mDrivingRoutes && mDrivingRoutes.size() > 0) {
                DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(mBaiduMap);
                mBaiduMap.setOnMarkerClickListener(drivingRouteOverlay);
                drivingRouteOverlay.setData(mDrivingRoutes.get(position));
                drivingRouteOverlay.addToMap();
                drivingRouteOverlay.zoomToSpan();
            }
        }
    }

    /**
     * 初始化通勤方案仿滑动详情view
     */
    private void initSlidingView() {
        mLayoutRoutePlanDetail = findViewById(R.id.layout_route_plan_detail);

        // The helper owns the detail panel view and receives both points and the target name; its
        // listener reports all three modes' positions in one call.
        mRoutePlaneDetailHelper = new CommutingRoutePlaneActivityDetailHelper(this,
                mLayoutRoutePlanDetail, mStartLatLng, mEndLatLng, mCurrentTargetName, new CommutingRoutePlaneActivityDetailHelper
                .OnPositionChangeListener() {
            @Override
            public void onPositionChange(int walkPosition, int transitPosition, int drivingPosition) {
                // 更新当前选择位置
                mCurrentWalkPosition = walkPosition;
                // Keeps the highest walking position ever reported; the same pattern follows for
                // transit and driving.
                if (mWalkLastPlan < walkPosition) {
                    mWalkLastPlan = walkPosition;
                }

                // All three positions are stored, but addRouteLineToMap redraws only the selected
                // mode, using its own position.
                mCurrentTransitPosition = transitPosition;
                if (mTransitLastPlan < transitPosition) {
                    mTransitLastPlan = transitPosition;
                }

                mCurrentDrivingPosition = drivingPosition;
                if (mDriveLastPlan < drivingPosition) {
                    mDriveLastPlan = drivingPosition;
                }

                // 地图添加标记以及相应的路线
                addRouteLineToMap();
            }
        });
    }

    /**
     * 更新步行方案的Detail
     */
    private void updateWalkDetail() {
        // Walking lists every route line with no cap: duration on the first text line and distance
        // on the second.
        List<CommutingRoutePlaneActivityDetailHelper.Info> datas = new ArrayList<>();

        for (WalkingRouteLine walkingRouteLine : mWalkingRoutes) {
            CommutingRoutePlaneActivityDetailHelper.Info data = new CommutingRoutePlaneActivityDetailHelper.Info();
            data.setTextLine1(StringUtils.secontToHourMinute(walkingRouteLine.getDuration()));

            data.setTextLine2("推荐方案 " + " ·  " + StringUtils.meterToKilometer(walkingRouteLine
                    .getDistance()));

            datas.add(data);
        }

        // Records the panel's entry count so addWalkingRouteLie can clamp a position that equals
        // it.
        mWalkMaxPlan = datas.size();

        mRoutePlaneDetailHelper.updateView(mCurrentWay, datas);
    }

    /**
     * 更新公交方案的Detail
     */
    private void updateTransitDetail() {
        List<CommutingRoutePlaneActivityDetailHelper.Info> datas = new ArrayList<>();

        // Lists at most three plans; for example, 5 lines give 3 entries and 2 lines give 2.
        int maxCount = mTransitRoutes.size() > 3 ? 3 : mTransitRoutes.size();

        for (int i = 0; i < maxCount; i++) {
            TransitRouteLine transitRouteLine = mTransitRoutes.get(i);

            CommutingRoutePlaneActivityDetailHelper.Info data = new CommutingRoutePlaneActivityDetailHelper.Info();

            List<TransitRouteLine.TransitStep> transitSteps = transitRouteLine.getAllStep();

            //线路描述，计算公交站数量，获取预估票价
            String routeDetail = "";
            int stationCount = 0;
            int walkDistance = 0;
            int price = 0;

            // Walking steps add to the walking distance, and every other step adds its stop count
            // and title. For example, walk 400 m, bus A (6 stops), walk 200 m, bus B (4 stops)
            // gives 600 m, 10 stops and the description A-B once the trailing dash is removed.
            for (TransitRouteLine.TransitStep transitStep : transitSteps) {
                TransitRouteLine.TransitStep.TransitRouteStepType routeStepType = transitStep.getStepType();

                if (routeStepType == TransitRouteLine.TransitStep.TransitRouteStepType.WAKLING) {
                    //步行路线
                    walkDistance += transitStep.getDistance();
                } else {
                    //公交路线
                    VehicleInfo vehicleInfo = transitStep.getVehicleInfo();

                    stationCount += vehicleInfo.getPassStationNum();

                    //拼接描述
                    routeDetail += vehicleInfo.getTitle() + "-";

                    price += vehicleInfo.getZonePrice();
                }
            }

            //去掉最后一个“-”符号
            if (routeDetail.length() > 0) {
                // Each vehicle title is appended with a trailing dash, so the last one is removed;
                // a plan with no vehicle steps keeps an empty description.
                routeDetail = routeDetail.substring(0, routeDetail.length() - 1);
            }

            data.setTextLine1(routeDetail);

            // The second line joins the duration, the summed stop count and the total walking
            // distance, separated by dots.
            data.setTextLine2("时间" + StringUtils.secontToHourMinute(transitRouteLine.getDuration()) + " " +
                    " · " + " " + stationCount + "站" + " " + " · " + " " + "步行" + StringUtils
                    .meterToKilometer(walkDistance));

            datas.add(data);
        }

        // Matches the number of entries passed to the helper, which is the bound that
        // addTransitRouteLine checks.
        mTransitMaxPlan = maxCount;
        mRoutePlaneDetailHelper.updateView(mCurrentWay, datas);
    }

    /**
     * 更新驾车方案的Detail
     */
    private void updateDriveDetail() {
        List<CommutingRoutePlaneActivityDetailHelper.Info> datas = new ArrayList<>();

        // Driving uses the same cap of three plans as transit.
        int maxCount = mDrivingRoutes.size() > 3 ? 3 : mDrivingRoutes.size();

        for (int i = 0; i < maxCount; i++) {
            DrivingRouteLine drivingRouteLine = mDrivingRoutes.get(i);
            CommutingRoutePlaneActivityDetailHelper.Info data = new CommutingRoutePlaneActivityDetailHelper.Info();
            data.setTextLine1(StringUtils.secontToHourMinute(drivingRouteLine.getDuration()));

            data.setTextLine2("推荐方案" + "  ·  " + StringUtils.meterToKilometer(drivingRouteLine.getDistance()));

            datas.add(data);
        }

        // Stored before updateView so addDrivingRouteLine clamps against the count the panel
        // shows.
        mDriveMaxPlan = maxCount;

        // 更新详情内容
        mRoutePlaneDetailHelper.updateView(mCurrentWay, datas);
    }

    /**
     * 更换交通方式
     *
     * @param way 交通方式
     */
    private void updateCommutingWay(int way) {
        // cleanDate runs before mCurrentWay changes, so the helper is cleared under the previous
        // mode and the map loses its old line even while a new search is still pending.
        cleanDate();

        // 设置当前模式，刷新view
        mCurrentWay = way;
        // Updates the buttons before any route request, so the highlight changes at once even if
        // the search is slow or fails.
        refreshCommutingWay();

        // 根据所选方式显示路线
        requestMapWayRoute();
    }

    /**
     * 清空数据
     */
    private void cleanDate() {
        // A null list empties the detail panel for the given mode.
        mRoutePlaneDetailHelper.updateView(mCurrentWay, null);
        if (null != mBaiduMap) {
            mBaiduMap.clear();
        }
    }

    //选择方案的提示框
    private void showRemindDialog() {
        // Each failed search opens this dialog. Confirming tries another mode through
        // choiceOtherWay, and the second button closes the screen.
        mOtherMaterialDialog = MaterialDialogUtils.showCustomDaiDlg(this, -1,
                "抱歉，未找到通勤方案，试试其他通勤方案吧", "提示", "确定", "返回",
                new MaterialDialogUtils.ClickCallBack() {
                    @Override
                    public void onOk() {
                        choiceOtherWay();
                    }

                    @Override
                    public void onCancel() {
                        CommutingRoutePlaneActivity.this.finish();
                    }
                }, 1);
    }

    //无方案时，重新选择方案
    private void choiceOtherWay() {
        // Tries transit, then walking, then driving, taking the first mode whose flag is still
        // true. For example, after a transit failure, walking is chosen next; if walking has not
        // been searched yet, its flag is still true.
        if(mHasTransitRouteResult) {
            updateCommutingWay(WAY_TRANSIT);
        }else if(mHasWalkingRouteResult) {
            updateCommutingWay(WAY_WALK);
        }else if(mHasDrivingRouteResult) {
            updateCommutingWay(WAY_DRIVING);
        }else{
            // All three modes have failed, so both buttons close the screen.
            mOtherMaterialDialog = MaterialDialogUtils.showCustomDaiDlg(this, -1,
                    "抱歉，步行、公交、驾车均未找到通勤方案", "提示", "确定", "返回",
                    new MaterialDialogUtils.ClickCallBack() {
                        @Override
                        public void onOk() {
                            finish();
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    }, 1);
        }
    }

    /**
     * Builds one JSON object per mode, holding a type code (0 walk, 1 transit, 2 drive, unlike the
     * WAY constants), the current position and the plan count, and sends them as one ChangeWay
     * event.
     */
    private void statistics() {
        HashMap<String, String> ext = new HashMap<>();

        HashMap<String, Integer> walkMap = new HashMap<>();
        walkMap.put(MAP_KEY_TYPE, 0);
        walkMap.put(MAP_KEY_LAST, mCurrentWalkPosition);
        walkMap.put(MAP_KEY_MAX, mWalkMaxPlan);
        ext.put("walk", JSON.toJSONString(walkMap));

        HashMap<String, Integer> transitMap = new HashMap<>();
        transitMap.put(MAP_KEY_TYPE, 1);
        transitMap.put(MAP_KEY_LAST, mCurrentTransitPosition);
        transitMap.put(MAP_KEY_MAX, mTransitMaxPlan);
        ext.put("transit", JSON.toJSONString(transitMap));

        HashMap<String, Integer> driveMap = new HashMap<>();
        driveMap.put(MAP_KEY_TYPE, 2);
        driveMap.put(MAP_KEY_LAST, mCurrentDrivingPosition);
        driveMap.put(MAP_KEY_MAX, mDriveMaxPlan);
        ext.put("drive", JSON.toJSONString(driveMap));

        Statistics.onEvent(this, "ChangeWay", ext);
    }

    /**
     * Rebuilds the panel for the selected mode from its cached list; any other value leaves the
     * panel alone.
     */
    private void updateDetail() {
        switch (mCurrentWay) {
            case WAY_WALK:
                updateWalkDetail();
                break;
            case WAY_TRANSIT:
                updateTransitDetail();
                break;
            case WAY_DRIVING:
                updateDriveDetail();
                break;
            default:
                break;
        }
    }

    /**
     * Draws the selected mode's route at its current position; each add method clears the map
     * first.
     */
    private void addRouteLineToMap() {
        switch (mCurrentWay) {
            case WAY_WALK:
                addWalkingRouteLie();
                break;
            case WAY_TRANSIT:
                addTransitRouteLine();
                break;
            case WAY_DRIVING:
                addDrivingRouteLine();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping a mode always goes through updateCommutingWay, even for the mode already
        // selected, so the panel and map are rebuilt from cache or a new search.
        switch (v.getId()) {
            case R.id.tv_back:
                // 点击页面返回
                finish();
                break;
            case R.id.tv_walk:
                // 点击步行
                updateCommutingWay(WAY_WALK);
                break;
            case R.id.tv_transit:
                // 点击公交
                updateCommutingWay(WAY_TRANSIT);
                break;
            case R.id.tv_drive:
                // 点击驾车
                updateCommutingWay(WAY_DRIVING);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // MapView has to receive the activity's pause and resume calls to pause and restart its
        // rendering.
        mBaiduMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBaiduMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        // Recorded first, while the positions and plan counts are still intact.
        statistics();
        super.onDestroy();
        if (mBaiduMap != null) {
            // 关闭定位图层
            mBaiduMap.setMyLocationEnabled(false);
        }

        // Releases the route searcher; callbacks for searches still pending are no longer wanted
        // once the screen is closing.
        if (null != mRoutePlanSearcher) {
            mRoutePlanSearcher.destroy();
        }

        mReverseGeoCodeOption=null;

        // The geocoder may already be null if getCityName succeeded, hence the check.
        if (mBaiduGeoCoder != null) {
            mBaiduGeoCoder.destroy();
            mBaiduGeoCoder=null;
        }

        // Destroys the map view last and drops the reference once it is torn down.
        if (null != mBaiduMapView) {
            mBaiduMapView.onDestroy();
            mBaiduMapView = null;
        }
    }
}
