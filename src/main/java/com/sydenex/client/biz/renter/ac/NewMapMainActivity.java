/*
 * Shows rental housing on a Baidu map for the login city and lets the user browse it by zoom
 * level, keyword search, area filters or subway lines. Every finished map move ends in
 * onMapStatusChangeFinish, which maps the zoom to one of three levels and asks
 * MapSearcherPresenter for the points inside the visible rectangle. Replies come back through
 * refreshView by tag and are drawn as markers whose map keys are indices into the data lists.
 * Tapping a marker zooms one level deeper or, at the finest level, opens a house list for that
 * resblock together with its follow state. The shared flags mIsFromSearch,
 * mIsValidOnMapStatusChangeFinish and mIsSubwayModel decide whether a finished move redraws search
 * results, is ignored, or requests fresh points.
 */
package com.sydenex.client.biz.renter.ac;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.SubwayLineOverlay;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.busline.BusLineSearch;
import com.baidu.mapapi.search.busline.BusLineSearchOption;
import com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.sydenex.client.R;
import com.sydenex.client.biz.common.activity.CommunityDetailActivity;
import com.sydenex.client.biz.common.activity.HouseInfoActivity;
import com.sydenex.client.biz.renter.ac.helper.NewMapMainActivityLimitSearchHelper;
import com.sydenex.client.biz.renter.adapter.HouseListRentAdapter;
import com.sydenex.client.biz.renter.presenter.MapSearcherPresenter;
import com.sydenex.client.common.bean.CityEntity;
import com.sydenex.client.common.bean.RentExt;
import com.sydenex.client.common.utils.ActivityUtils;
import com.sydenex.client.common.utils.CommonUtils;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.oldbiz.modle.MapResblock;
import com.sydenex.client.oldbiz.modle.MapSubway;
import com.sydenex.client.oldbiz.utils.CityUtils;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.MaterialDialogUtils;
import com.lorletec.ddbase.utils.NetUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewMapMainActivity extends BaseActivity implements
        IBaseView , View.OnClickListener {

    private Context mApplicationContext;
    private DDLoginSDK mDDLoginSDK;

    /**
     * Set once the located city name contains the login city name as a substring; the location
     * button uses it to choose between the device position and the login city center.
     */
    private boolean mIsInCurrentCity = false;


    // 搜索关于
    private ImageView mIvBack;
    private View mLayoutSearch;
    private TextView mTvSearch;

    private String mSearchKey;//搜索关键字


    // 地图关于
    private MapView mBaiduMapView;
    private BaiduMap mBaiduMap;
    private UiSettings mUiSettings;

    /**
     * The map starts as NO_CITY_INFO. The first location fix that carries a city name switches it
     * to HAS_CITY_INFO, and after that the location callback stops calling checkLocationCity.
     */
    private final int MAP_INIT_TYPE_NO_CITY_INFO = -1; // 没有城市信息
    private final int MAP_INIT_TYPE_HAS_CITY_INFO = 0; // 有城市信息

    /**
     * Stays true until the first map movement starts. Automatic moves after a location fix
     * therefore happen only before the user, or any earlier animation, has moved the map.
     */
    private boolean mIsNeedAutoMove = true; // 是否需要地图自动移动
    private int mCurrentMapInitType = MAP_INIT_TYPE_NO_CITY_INFO; // 代表当前地图初始化的类型

    private float mCurrentMapZoom; // 当前地图的缩放级别
    /**
     * Holds ZOOM_CHENGQU, ZOOM_SHANGQUAN or ZOOM_XIAOQU as computed by getZoomLevel, and stays 0
     * until the first move finishes.
     */
    private int mCurrentZoomLevel; // 当前地图的缩放的级别，区分三个级别的地图

    /**
     * Each target zoom falls inside its own range in getZoomLevel: 12.5 is at most 14 (level 1),
     * 14.5 is between 14 and 17 (level 2), and 17 is at least 17 (level 3).
     */
    private static float CHENGQU = 12.5f;   //缩放为等级1的时候的地图缩放值（区域）
    public static final int ZOOM_CHENGQU=1;
    private static float SHANGQUAN = 14.5f;    //缩放为等级2的时候的地图缩放值（商圈）
    public static final int ZOOM_SHANGQUAN=2;
    private static float XIAOQU = 17f;    //缩放为等级3的时候的地图缩放值（小区）
    public static final int ZOOM_XIAOQU=3;
    private static float SUBWAY_FIRST_MOVE = 15.5f;

    /**
     * Resblock ids the user has tapped, stored without duplicates. Markers for these ids get the
     * gray bubble whenever addMarkerByCoordinateLists redraws.
     */
    private List<String> mListClickedResblockId = new ArrayList<>();
    /**
     * Product ids opened from the house list; updateHouseList sets isClicked on matching rows so
     * they keep their gray look after a reload.
     */
    private List<String> mListClickedProductId = new ArrayList<>();

    private List<MapResblock> mResblocksList = new ArrayList<>();   //通过搜索小区获得的小区集合

    /**
     * Flow: updateMapBySearch sets 0 and moves the map. The next valid finish draws
     * mResblocksList, taps its first marker and sets 1. The finish after that resets it to -1.
     */
    private int mIsFromSearch = -1; // 搜索状态 0-搜索结果待绘制 1-已按搜索结果绘制 -1-初始值

    /**
     * showHouseListLayout and hideHouseListLayout clear this before they animate.
     * onMapStatusChangeFinish then consumes exactly one finish event without a request and sets it
     * back to true.
     */
    private boolean mIsValidOnMapStatusChangeFinish = true; // 地图移动完成监听是否有效（打开或关闭房源列表引起的移动不触发请求）

    /**
     * Together with mCurrentStatusChangeFinishTime this forms a 500 ms gate on point requests in
     * onMapStatusChangeFinish.
     */
    private long mLastStatusChangeFinishTime; // 上一次地图移动完成的时间

    private long mCurrentStatusChangeFinishTime; // 最后一次移动地图的时间

    private PoiSearch mPoiSearch; //地铁线路搜索
    private BusLineSearch mBusLineSearch; //公交车线路信息子功能
    private SubwayLineOverlay mSubwayLineOverLay; //地铁路线画图子工具

    private List<MapSubway.ResblocklistEntity> mDataByCoordinateLists = new ArrayList<>();

    //小区的大头针两种样式：小的显示房源数；大的显示小区名加房源数;
    //地铁站的大头针为单独的布局
    private boolean mSearchFromFilter; //是否从筛选处搜索
    /**
     * Keys run from 0 to n-1 and equal the index, in mDataByCoordinateLists or mResblocksList, of
     * the entry that drew the marker. Marker clicks pass the key on as a data index, and
     * removeAllNormalHashMarker reads the keys 0 to size-1.
     */
    private Map<Integer, Marker> mMakerrMap = new HashMap<Integer, Marker>();
    /**
     * Keys run from 0 to n-1 and match the indices of mMapSubwayListDatas, as written by
     * addSubWayMarker.
     */
    private Map<Integer, Marker> mSubwayMarkerMap = new HashMap<Integer, Marker>();
    private Marker mTargetMarker;//搜索目标点


    //小的大头针
    private View mViewSmallMarker;
    private ImageView mSmallMarkerBg;
    private TextView mTvSmallMarker;

    //大的大头针
    private View mViewBigMarker;
    private View mBigMarkerBg;
    private TextView mTvBigMarkerLeft;
    private TextView mTvBigMarkerRight;

    //地铁的大头针
    private View mViewSubwayMarker;
    private TextView mTvSubwayMarkerStation;
    private TextView mTvSubwayMarkerHouseCount;

    // 房源列表关于
    private View mIvHouseListLayoutBackground;//房源列表的背景（点击关闭房源列表）
    private RelativeLayout mHouseListLayout;//房源列表
    private TextView mTvSelectHouseCount;
    private View mLayoutResblockName;
    private TextView mTvResblockName;
    private TextView mTvHouseCount;//总房源数
    private ListView mLvHouseList;//房源列表
    private TextView mTvHouseListEmptyView;//空房源提示
    private List<RentExt> mRentItemList;
    private ProgressBar mPbHouseListLoading;//房源列表加载进度
    private HouseListRentAdapter mRentItemListAdapter;//房源列表适配器
    private Drawable mDrawableFocused; //已关注图标
    private Drawable mDrawableUnFocused; //未关注图标
    private String mCurrentResblockId;
    private String mCurrentResblockName;
    private TextView mTvAttention;

    private boolean mIsFocus; // 当前是否关注当前小区
    private boolean mIsSubwayModel = false; // 当前地铁模式是否开启

    // 顶部条件筛选关于
    private View mLayoutMapLimitSearch;//界面顶部条件筛选外层的大Layout
    private NewMapMainActivityLimitSearchHelper mMapMainActivityLimitSearchHelper;

    private List<MapSubway> mMapSubwayListDatas; // 返回的地铁站列表信息

    // 出租条件相关的东西
    private int mRentType;
    private List<Integer> mRoomCounts;
    private int mMinRent;
    private int mMaxRent;

    private BitmapDescriptor mMyLocationMarker;

    private int mMapViewWidth; // 地图控件的宽度
    private int mMapViewHeight; // 地图控件的高度

    private ImageView mIvLocationIcon;

    // 定位相关东西
    private LocationClient mLocationClient;
    /**
     * Runs on each location fix, which initLocation requests every 1000 ms. It keeps mLocationLat,
     * mLocationLng and the my-location dot up to date. The city check runs only while the init
     * type is unresolved, so the city prompt stops once a fix with a city name arrives.
     */
    private BDLocationListener mLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null && mBaiduMapView != null) {
                mLocationLat = location.getLatitude();
                mLocationLng = location.getLongitude();

                MyLocationData locData = new MyLocationData.Builder().accuracy(
                        location.getRadius()).latitude(mLocationLat).longitude(mLocationLng)
                        .build();
                mBaiduMap.setMyLocationData(locData);

                // 判断当前定位城市是否为用户所在城市
                if (mCurrentMapInitType == MAP_INIT_TYPE_NO_CITY_INFO) {
                    checkLocationCity(location);
                }
            }
        }
    };
    private LocationClientOption.LocationMode mLocationMode;
    private double mLocationLat; // 当前定位的纬度
    private double mLocationLng; // 当前定位的经度
    private String mCurrentLocationCityName; // 当前定位地址的城市名字

    // 当点击房源列表的时候缓存点击位置的屏幕坐标的X和Y（主要用于当点击了之后地图视野中心点对齐，使marker显示在视野中心偏上的位置；当房源列表收起的时候，按照点击定位的屏幕坐标转换成真实点经纬度移动回来，收起）
    private Point mTargetClosePotint;

    // 地铁模式相关
    private String mCurrentSublineName; // 地铁的线路名字
    private String mCurrentSubwayStationName; // 当前选择的车站名字

    // 区域/地铁条件选择的回调
    private NewMapMainActivityLimitSearchHelper.OnMapAreaLimitChoiceListener mMapLimitChoiceListener = new NewMapMainActivityLimitSearchHelper.OnMapAreaLimitChoiceListener() {
        // Closes any open house list and resets the search box before applying the choice. In
        // subway mode it stores the line and station and starts subway mode. Otherwise it leaves
        // subway mode, arms the empty-result toast and moves the map: level 1 goes to the login
        // city center at 12.5 and ignores the passed coordinates, while levels 2 and 3 go to the
        // passed point at 14.5 or 17. Any other level keeps zoom 0.
        @Override
        public void onMapLimitChoice(int zoomLevel, double cityCenterlat, double cityCenterlng,
                                     boolean isSubWayModle, String sublineName,
                                     String subwayStationName) {
            mIvHouseListLayoutBackground.setVisibility(View.GONE);
            mHouseListLayout.setVisibility(View.GONE);
            mIsHouseListOpen=false;
            initSearchText();
            if (isSubWayModle) {
                mCurrentSublineName = sublineName;
                mCurrentSubwayStationName = subwayStationName;
                isRunSubwayModel(true);
            } else {
                isRunSubwayModel(false);
                mSearchFromFilter = true;
                if (zoomLevel == ZOOM_CHENGQU) {
                    moveToMyCityCenter(CHENGQU);
                } else {
                    float zoom = 0;
                    if (zoomLevel == ZOOM_SHANGQUAN) zoom = SHANGQUAN;
                    if (zoomLevel == ZOOM_XIAOQU) zoom = XIAOQU;
                    moveTo(cityCenterlat, cityCenterlng, zoom);
                }
            }
        }
    };

    // 租房条件变化的回调
    private NewMapMainActivityLimitSearchHelper.OnMapConditionChangeListener mMapConditionChangeListener = new NewMapMainActivityLimitSearchHelper.OnMapConditionChangeListener() {
        // Closes the house list, then acts only when some filter value differs. In that case it
        // clears both marker sets, stores the new filter and requests points again, plus subway
        // points in subway mode. Room counts are compared by list reference, so a new list object
        // with the same numbers still counts as a change.
        @Override
        public void onConditionChangeListener(int caType, List<Integer> roomCount, int low,
                                              int higt) {
            mIvHouseListLayoutBackground.setVisibility(View.GONE);
            mHouseListLayout.setVisibility(View.GONE);
            mIsHouseListOpen = false;
            if (mRentType != caType || mRoomCounts != roomCount || mMinRent != low || mMaxRent != higt) {
                removeAllNormalHashMarker();
                removeAllSubwayHashMarker();
                mRentType = caType;
                mRoomCounts = roomCount;
                mMinRent = low;
                mMaxRent = higt;
                mSearchFromFilter = true;
                requestMapPoint();
                if (mIsSubwayModel) requestSubWayModlePoint();
            }
        }
    };

    // 房源列表是否开启
    private boolean mIsHouseListOpen;

    /**
     * The presenter used by initAboutCommon and the context used for inflating markers are both
     * assigned in setPresenter, not in this method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_new_main);

        // 一些共通的直接调用
        initAboutCommon();

        // 获取搜索框组件并且和点击搜索跳转等进行绑定
        initAboutSearch();

        // 初始化地图相关事宜
        initAboutMapArea();

        // 初始化房源列表相关的东西
        initAboutHouseList();

        // 初始化一些有关于筛选器的东西
        initAboutLimitSearch();
    }

    /**
     * 一些共通请求以及初始化
     **/
    private void initAboutCommon() {
        // The reply arrives with tag tagGetSubwayList and reaches the limit-search helper through
        // updateAreaSubwayListData.
        mMapSearcherPresenter.requestAreaSubwayListData();
    }

    /**
     * 搜索框关于初始化
     **/
    private void initAboutSearch() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mLayoutSearch = findViewById(R.id.layout_search);
        mTvSearch = (TextView) findViewById(R.id.tv_search);
        mIvBack.setOnClickListener(this);
        mLayoutSearch.setOnClickListener(this);
        initSearchText();
    }

    //初始化搜索框的字体（灰色）
    private void initSearchText() {
        // Restores the gray hint text; onSearchResultCallBack switches to darker text when it has
        // a keyword.
        mTvSearch.setTextColor(Color.parseColor("#888888"));
        mTvSearch.setText(R.string.text_hint_map_search);
    }

    /**
     * 搜索跳转回来搜索接口回调
     **/
    private void onSearchResultCallBack(Intent data) {
        // The result intent must carry extras, because searchKey, keywordType, lat and lng are all
        // read from them.
        mSearchKey = data.getExtras().getString("searchKey");
        int keywordType = data.getExtras().getInt("keywordType");// 10代表小区，那么经纬度有效
        double searchLat = data.getExtras().getDouble("lat");
        double searchLng = data.getExtras().getDouble("lng");

        if (TextUtils.isEmpty(mSearchKey)) {
            initSearchText();
        } else {
            mTvSearch.setTextColor(Color.parseColor("#222222"));
            mTvSearch.setText(mSearchKey);

            if (!NetUtils.isNetworkConnected(mApplicationContext)) {
                showToast("网络未连接");
            } else {
                mMapMainActivityLimitSearchHelper.showChoiceLayout(-1); // 关闭当前的条件筛选部分
                mMapMainActivityLimitSearchHelper.restoreAreaLimit(); // 重置区域筛选

                // A non-resblock keyword goes to the server, and the reply comes back to
                // updateMapBySearch. A resblock keyword already carries coordinates, so the code
                // drops a target pin and zooms straight to level 3. The finish of that move then
                // requests points in the normal way.
                if (keywordType != 10) {// 非小区直接去请求小区聚合后的marker目标地点
                    mMapSearcherPresenter.requestFromSearch(mSearchKey);
                } else {
                    LatLng targetLatLng = new LatLng(searchLat, searchLng);
                    addTargetMarker(targetLatLng);
                    moveTo(searchLat, searchLng, XIAOQU);
                }
            }
        }
    }

    /**
     * 地图组件初始化
     **/
    private void initAboutMapArea() {
        // Each marker kind uses one inflated view. For every marker the view is refilled and
        // snapshotted with BitmapDescriptorFactory.fromView, so the views are created once here
        // and are not added to the layout.
        mIvLocationIcon = (ImageView) findViewById(R.id.iv_location_icon);
        mIvLocationIcon.setOnClickListener(this);

        // 初始化地图覆盖物相关的东西
        mViewSmallMarker = LayoutInflater.from(mApplicationContext).inflate(
                R.layout.map_zone_house_num_item, null);
        // The layout params are set by hand because inflating with a null parent gives the view no
        // layout params of its own.
        mViewSmallMarker.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mSmallMarkerBg = (ImageView) mViewSmallMarker.findViewById(R.id.map_small_num_iv);
        mTvSmallMarker = (TextView) mViewSmallMarker.findViewById(R.id.map_small_num_tv);
        mViewBigMarker = LayoutInflater.from(mApplicationContext).inflate(
                R.layout.map_quyu_house_num_item, null);
        mViewBigMarker.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mBigMarkerBg = mViewBigMarker.findViewById(R.id.layout_map_big_marker_back);
        mTvBigMarkerLeft = (TextView) mViewBigMarker.findViewById(R.id.map_big_num_tv);
        mTvBigMarkerRight = (TextView) mViewBigMarker.findViewById(R.id.map_big_num_tv2);

        // 初始化地铁图标
        mViewSubwayMarker = LayoutInflater.from(mApplicationContext).inflate(
                R.layout.map_subway_marker_layout, null);
        mViewSubwayMarker.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTvSubwayMarkerStation = (TextView) mViewSubwayMarker.findViewById(R.id.tv_subway_station);
        mTvSubwayMarkerHouseCount = (TextView) mViewSubwayMarker.findViewById(R.id.tv_subway_station_house_count);

        // 初始化地图控件组件
        initMapView();
    }

    /**
     * 初始化地图信息（隐藏了不用的控件组件）
     **/
    private void initMapView() {
        // All later map work depends on mBaiduMap. If the view is missing, none of the UI
        // settings, line search tools or load callback are installed.
        mBaiduMapView = (MapView) findViewById(R.id.baidu_map_View);
        if (mBaiduMapView != null) {
            mBaiduMapView.showZoomControls(false); // 隐藏缩放控件
            mBaiduMap = mBaiduMapView.getMap();
            initMapUiSettings();
            initMapSubLineSearch();
            // The location client and the map listeners wait for this callback; see
            // mMapLoadedCallback.
            mBaiduMap.setOnMapLoadedCallback(mMapLoadedCallback);
        }
    }

    /**
     * 初始化地图的UiSettings（地图的高级设置）
     **/
    private void initMapUiSettings() {
        mUiSettings = mBaiduMap.getUiSettings();
        mUiSettings.setCompassEnabled(false); // 不显示指南针
        mUiSettings.setOverlookingGesturesEnabled(false); // 不允许俯仰
        mUiSettings.setRotateGesturesEnabled(false); // 不允许旋转
    }

    /**
     * 初始化子工具（地铁线路搜索）
     **/
    private void initMapSubLineSearch() {
        // Drawing a subway line takes two searches. A city POI search looks up the line name, then
        // a bus line search runs on the uid of the first SUBWAY_LINE result, and its result
        // replaces the overlay. A failed or empty result leaves the current overlay unchanged.
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                if (poiResult == null || poiResult.error != SearchResult.ERRORNO.NO_ERROR) {
                } else {
                    for (PoiInfo poi : poiResult.getAllPoi()) {// 得到poi的信息
                        if (poi.type == PoiInfo.POITYPE.SUBWAY_LINE) {// 只取第一条地铁线路信息
                            mBusLineSearch.searchBusLine(new BusLineSearchOption().city(mDDLoginSDK.getCityName()).uid(poi.uid));
                            break;
                        }
                    }
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }
        });
        // 公交车（包括地下的）路线画图
        mBusLineSearch = BusLineSearch.newInstance();
        mBusLineSearch.setOnGetBusLineSearchResultListener(new OnGetBusLineSearchResultListener() {
            @Override
            public void onGetBusLineResult(BusLineResult busLineResult) {
                if (busLineResult == null || busLineResult.error != SearchResult.ERRORNO.NO_ERROR) {
                } else {
                    // Removing the old line before setting new data keeps at most one line on the
                    // map.
                    mSubwayLineOverLay.removeFromMap();
                    mSubwayLineOverLay.setData(busLineResult);
                    mSubwayLineOverLay.addToMap();
                }
            }
        });
        mSubwayLineOverLay = new SubwayLineOverlay(mBaiduMap);
    }

    // 地图第一次加载结束后的回调
    private BaiduMap.OnMapLoadedCallback mMapLoadedCallback = new BaiduMap.OnMapLoadedCallback() {
        @Override
        public void onMapLoaded() {
            // The size is read here because the map view has its final size once the map has
            // loaded. requestMapPoint and showHouseListLayout use it as the screen bounds, and
            // both values are 0 before this runs.
            mMapViewHeight = mBaiduMapView.getHeight();
            mMapViewWidth = mBaiduMapView.getWidth();
            mBaiduMap.setMyLocationEnabled(true);
            View mInflaterLocationMarker = LayoutInflater.from(mApplicationContext).inflate(
                    R.layout.my_position_flag, null);
            mInflaterLocationMarker.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mMyLocationMarker = BitmapDescriptorFactory.fromView(mInflaterLocationMarker);
            mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.NORMAL, true, mMyLocationMarker));

            // Location starts before the status and marker listeners are attached. Moves before
            // setMapListener runs neither clear mIsNeedAutoMove nor request points.
            initLocation();
            setMapListener();
        }
    };

    /**
     * 初始化定位相关的东西
     **/
    private void initLocation() {
        // Requests a fix every 1000 ms in Baidu's bd09ll coordinates and asks for the address,
        // which supplies the city name used by checkLocationCity. onDestroy unregisters the
        // listener and stops the client.
        mLocationClient = new LocationClient(mApplicationContext); // 实例化LocationClient类
        mLocationClient.registerLocationListener(mLocationListener); // 注册监听函数
        mLocationMode = LocationClientOption.LocationMode.Hight_Accuracy;// 定位模式
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(mLocationMode);
        option.setScanSpan(1000); // 刷新频率
        option.setCoorType("bd09ll"); // 配置百度定位类型
        option.setIsNeedAddress(true); // 是否需要地址
        option.setOpenGps(true); // 是否打开GPS
        option.setIgnoreKillProcess(false);
        mLocationClient.setLocOption(option); // 设置定位参数
        mLocationClient.start();// 开始监听
    }

    /**
     * 当定位开始的时候，判断当前定位的城市是不是和用户所在城市一致，如果不是则提示用户切换城市。
     **/
    private void checkLocationCity(BDLocation location) {
        // Covers three cases, all moving at zoom 14.5. With no city name the init type stays
        // unresolved, so the next fix tries again, and the map goes to the login city center if
        // auto-move is still allowed. A located city containing the login city name goes to the
        // device position. Any other city swaps the location icon, goes to the login city center
        // and, when CommonUtils finds that city, offers to switch to it.
        mCurrentLocationCityName = location.getCity(); // 当前定位城市

        if (TextUtils.isEmpty(mCurrentLocationCityName)) {
            if (mIsNeedAutoMove) moveToMyCityCenter(SHANGQUAN);
        } else {
            mCurrentMapInitType = MAP_INIT_TYPE_HAS_CITY_INFO;
            mIsInCurrentCity = mCurrentLocationCityName.contains(mDDLoginSDK.getCityName());
            if (mIsInCurrentCity) {
                if (mIsNeedAutoMove)
                    moveToMyLocation(SHANGQUAN);
            } else {
                mIvLocationIcon.setBackgroundResource(R.drawable.btn_goto_mycity);
                if (mIsNeedAutoMove)
                    moveToMyCityCenter(SHANGQUAN);

                //定位城市和当前城市不一致，跳转城市
                final CityEntity cityEntity = CommonUtils.getCityEntityByCityName(this, mCurrentLocationCityName);
                if (cityEntity != null) {
                    // Confirming calls gotoMyLocationCity; cancelling keeps the current map and
                    // city.
                    mOtherMaterialDialog = MaterialDialogUtils.showCustomDaiDlg(this, -1, "系统定位到你在" + mCurrentLocationCityName + "，是否切换",
                            null, "确定", "取消", new MaterialDialogUtils.ClickCallBack() {
                                @Override
                                public void onOk() {
                                    gotoMyLocationCity(cityEntity);
                                }

                                @Override
                                public void onCancel() {
                                    //什么都不干
                                }
                            }, 1);
                }
            }
        }
    }

    private void gotoMyLocationCity(CityEntity cityEntity) {
        // Saves the new city id first, then opens the main screen for its mode: 1 opens the order
        // main screen and 2 the renter main screen. Any other mode only saves the id.
        int mode = cityEntity.getMode();
        CityUtils.saveCityInfo(this, cityEntity.getCityId());

        switch (mode) {
            case 1:
                ActivityUtils.toOrderMain(this);
                break;
            case 2:
                ActivityUtils.toRenterMain(this);
                break;
            default:
                break;
        }
    }

    /**
     * 设置地图的监听
     **/
    private void setMapListener() {
        mBaiduMap.setOnMapStatusChangeListener(mMapStatusChangeListener);
        mBaiduMap.setOnMarkerClickListener(mMarkerClickListener);
    }

    private BaiduMap.OnMapStatusChangeListener mMapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {

        public void onMapStatusChangeStart(MapStatus status) {
            // Any movement start, including the animated moves from moveTo, turns automatic moves
            // off for the rest of the activity's life.
            if (mIsNeedAutoMove) mIsNeedAutoMove = false;
        }

        public void onMapStatusChangeFinish(MapStatus status) {
            // A level change clears the normal markers because each level uses a different bubble
            // style and point set.
            mCurrentMapZoom = status.zoom;
            int newLevel = getZoomLevel(mCurrentMapZoom);
            if (mCurrentZoomLevel != newLevel) {
                removeAllNormalHashMarker();
            }
            mCurrentZoomLevel = newLevel;

            if (mIsFromSearch == 1) {// 已按搜索结果绘制，重置搜索状态
                mIsValidOnMapStatusChangeFinish = true;
                mIsFromSearch = -1;
            }

            // A move caused by opening or closing the house list is consumed here and requests
            // nothing.
            if (!mIsValidOnMapStatusChangeFinish) {
                mIsValidOnMapStatusChangeFinish = true;
            } else {
                mCurrentStatusChangeFinishTime = System.currentTimeMillis();

                long interval = mCurrentStatusChangeFinishTime - mLastStatusChangeFinishTime;

                // Example: finishes at 10000 ms and 10300 ms give an interval of 300, so the
                // second is only recorded. A finish at 10900 ms is 600 ms after the last record
                // and requests again.
                if (interval < 500) { // 频繁移动地图时只记录时间，不请求
                    mLastStatusChangeFinishTime = mCurrentStatusChangeFinishTime;
                } else {
                    mLastStatusChangeFinishTime = mCurrentStatusChangeFinishTime;
                    // On the search path the first search marker is tapped automatically. This has
                    // to happen before mIsFromSearch becomes 1, because showHouseListLayout reads
                    // mResblocksList only while the state is 0.
                    if (mIsFromSearch == 0) {// 由搜索触发到这里
                        removeAllNormalHashMarker();
                        addMarkerBySearchLists();
                        onNormalMarkerClicked(mMakerrMap.get(0), 0);
                        mIsFromSearch = 1;
                    } else {
                        requestMapPoint();
                    }
                }
            }
        }

        public void onMapStatusChange(MapStatus status) {
        }
    };

    //marker点击（搜索目标点、地铁站、普通小区三种marker）
    private BaiduMap.OnMarkerClickListener mMarkerClickListener = new BaiduMap.OnMarkerClickListener() {
        // Always returns true, so the SDK's default marker handling never runs. Markers are
        // matched by identity: the search pin does nothing, a subway marker zooms in, and a normal
        // marker passes its key on as the data index.
        @Override
        public boolean onMarkerClick(Marker marker) {
            //搜索目标点
            if (marker == mTargetMarker)
                return true;

            // 如果是地铁的覆盖物点击
            for (Map.Entry<Integer, Marker> entry : mSubwayMarkerMap.entrySet()) {
                if (entry.getValue() == marker) {
                    onSunwayMarkerClicked(marker);// 点击了地铁站marker
                    return true;
                }
            }
            //普通marker点击
            for (Map.Entry<Integer, Marker> entry : mMakerrMap.entrySet()) {
                if (entry.getValue() == marker) {
                    Statistics.onEvent(NewMapMainActivity.this, "MapHouseList");
                    onNormalMarkerClicked(marker, entry.getKey());// 点击了某些小区的聚合marker（包括单套的）
                    return true;
                }
            }

            return true;
        }
    };

    /**
     * Example: 16.0 lies between 14 and 17 and gives 2, exactly 14.0 gives 1, and exactly 17.0
     * gives 3. Every ordinary float falls into one range, so 0 comes back only for NaN.
     */
    private int getZoomLevel(float mapZoom) {
        int level = 0;
        if (mapZoom >= 17.0f) level = ZOOM_XIAOQU;
        if (mapZoom > 14.0f && mapZoom < 17.0f) level = ZOOM_SHANGQUAN;
        if (mapZoom <= 14.0f) level = ZOOM_CHENGQU;
        return level;
    }

    /**
     * Uses the last fix. Both values stay 0 until a location arrives, which is why the location
     * button checks them first.
     */
    private void moveToMyLocation(float zoom) {
        moveTo(mLocationLat, mLocationLng, zoom);
    }

    private void moveToMyCityCenter(float zoom) {
        moveTo(mDDLoginSDK.getLat(), mDDLoginSDK.getLng(),
                zoom);
    }

    /**
     * Every programmatic move animates over 500 ms and ends in onMapStatusChangeFinish, which is
     * how these moves lead to new point requests.
     */
    private void moveTo(double lat, double lng, float zoom) {
        if (mBaiduMapView != null && mBaiduMap != null) {
            LatLng ll = new LatLng(lat, lng);
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll, zoom);
            mBaiduMap.animateMapStatus(u, 500);
        }
    }

    private void requestMapPoint() {
        // In subway mode at levels 1 and 2, resblock markers are cleared and no request is made,
        // so only the subway station markers remain.
        if (mIsSubwayModel && (mCurrentZoomLevel == ZOOM_SHANGQUAN || mCurrentZoomLevel == ZOOM_CHENGQU)) {
            removeAllNormalHashMarker();
        } else {
            // 重新获取到地图的右上和左下两个点位
            Point topRight = new Point(mMapViewWidth, 0);
            Point bottomLeft = new Point(0, mMapViewHeight);

            // The screen corners (width, 0) and (0, height) become the north-east and south-west
            // corners of the visible area. They are sent with the level and the rent filter, and
            // the reply comes back to updateMapMarker.
            LatLng topRightGeo = mBaiduMap.getProjection().fromScreenLocation(topRight);
            LatLng bottomLeftGeo = mBaiduMap.getProjection().fromScreenLocation(bottomLeft);
            mMapSearcherPresenter.requestMainMapPoint(bottomLeftGeo.latitude,
                    bottomLeftGeo.longitude, topRightGeo.latitude, topRightGeo.longitude,
                    mCurrentZoomLevel, mRentType, mRoomCounts, mMinRent, mMaxRent);
        }
    }

    /**
     * The reply comes back with tag tagGetSubwayMapPoint and is handled by updateSubwayMarker.
     */
    private void requestSubWayModlePoint() {
        mMapSearcherPresenter.reqeuestSubwayMapPoint(mCurrentSublineName,
                mCurrentSubwayStationName, mRentType, mRoomCounts, mMinRent, mMaxRent);
    }

    /**
     * 正常的小区覆盖物点击
     **/
    private void onNormalMarkerClicked(Marker marker, int index) {

        // At level 3 this opens the house list. At levels 1 and 2 it records the tapped entry as
        // clicked and zooms to the next level at its coordinates; for example, a tap at level 1
        // moves to 14.5. An index past the end of the list does nothing.
        int zoomLevel = mCurrentZoomLevel;
        if (zoomLevel == ZOOM_XIAOQU) {
            showHouseListLayout(marker, index);
        } else {
            if (mDataByCoordinateLists != null && mDataByCoordinateLists.size() > index) {
                MapSubway.ResblocklistEntity mSearchResultInfo = mDataByCoordinateLists.get(index);
                String id = mSearchResultInfo.getId();
                if (!TextUtils.isEmpty(id) && !mListClickedResblockId.contains(id))
                    mListClickedResblockId.add(id);
                if (zoomLevel == ZOOM_CHENGQU) {
                    moveTo(mSearchResultInfo.getLat(), mSearchResultInfo.getLng(), SHANGQUAN);
                } else if (zoomLevel == ZOOM_SHANGQUAN) {
                    moveTo(mSearchResultInfo.getLat(), mSearchResultInfo.getLng(), XIAOQU);
                }
            }
        }
    }

    /**
     * 地铁站点marker点击
     **/
    private void onSunwayMarkerClicked(Marker marker) {
        // A station tap always zooms to level 3, whatever the current level is.
        LatLng latlng = marker.getPosition();
        // 直接放大
        moveTo(latlng.latitude, latlng.longitude, XIAOQU);
    }

    /**
     * 初始化房源列表
     **/
    private void initAboutHouseList() {
        // 背景部分（用户点击关闭房源列表）
        mIvHouseListLayoutBackground = findViewById(R.id.house_list_layout_background);
        mIvHouseListLayoutBackground.setOnClickListener(this);

        // 内容区域
        mHouseListLayout = (RelativeLayout) findViewById(R.id.house_list_layout);
        mTvSelectHouseCount = (TextView) findViewById(R.id.tv_select_house_count);
        mTvSelectHouseCount.setVisibility(View.GONE);
        mLayoutResblockName = findViewById(R.id.layout_resblockName);
        mLayoutResblockName.setOnClickListener(this);
        mTvResblockName = (TextView) findViewById(R.id.tv_resblockName);
        mTvHouseCount = (TextView) findViewById(R.id.tv_house_count);
        mLvHouseList = (ListView) findViewById(R.id.lv_house_list);
        mTvHouseListEmptyView = (TextView) findViewById(R.id.tv_map_search_house_empty);
        mPbHouseListLoading = (ProgressBar) findViewById(R.id.pb_house_list_loading);
        mLvHouseList.setEmptyView(mTvHouseListEmptyView);
        mTvAttention = (TextView) findViewById(R.id.tv_attention);
        mTvAttention.setVisibility(View.VISIBLE);
        mTvAttention.setOnClickListener(this);
        // The bounds are set because setCompoundDrawables draws nothing when a drawable has no
        // bounds.
        mDrawableFocused = getResources().getDrawable(R.drawable.icon_attention_checked);
        mDrawableFocused.setBounds(0, 0, mDrawableFocused.getMinimumWidth(),
                mDrawableFocused.getMinimumHeight());
        mDrawableUnFocused = getResources().getDrawable(R.drawable.icon_attention_unchecked);
        mDrawableUnFocused.setBounds(0, 0, mDrawableUnFocused.getMinimumWidth(),
                mDrawableUnFocused.getMinimumHeight());
        // 适配器
        mRentItemListAdapter = new HouseListRentAdapter(mApplicationContext, mRentItemList);
        mLvHouseList.setAdapter(mRentItemListAdapter);
        mLvHouseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Marks the row as clicked so it turns gray at once. The product id is stored too,
                // so the row stays gray after updateHouseList reloads the list.
                mRentItemListAdapter.clickItem(position);
                mRentItemListAdapter.notifyDataSetChanged();

                RentExt mHouseListEntityBean = (RentExt) mRentItemListAdapter.getItem(position);
                if (mHouseListEntityBean != null) {
                    String productId = mHouseListEntityBean.getProductId();
                    if (!TextUtils.isEmpty(productId) && !mListClickedProductId.contains(productId))
                        mListClickedProductId.add(productId);
                    Intent intent = new Intent(NewMapMainActivity.this, HouseInfoActivity.class);
                    intent.putExtra("productId", "" + productId);
                    intent.putExtra("source", 1);
                    intent.putExtra("from", "map");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 关闭房源列表部分
     **/
    private void hideHouseListLayout() {
        // Moves the map back by turning the cached close point into coordinates at the zoom in use
        // when the list opened; clearing the flag keeps this move from requesting points.
        // mTargetClosePotint must already have been set by showHouseListLayout.
        mIsValidOnMapStatusChangeFinish = false;

        // 通过缓存的屏幕坐标获得经纬度
        LatLng oldLatLng = mBaiduMap.getProjection().fromScreenLocation(mTargetClosePotint);
        if (oldLatLng != null)
            moveTo(oldLatLng.latitude, oldLatLng.longitude, mCurrentMapZoom); // 移动回来

        mIvHouseListLayoutBackground.setVisibility(View.GONE);
        mHouseListLayout.setVisibility(View.GONE);
        mIsHouseListOpen = false;
        mTvHouseCount.setText("0 套在租房源");
        updateResblockFocus(false);
    }

    /**
     * 打开房源列表部分
     **/
    private void showHouseListLayout(Marker marker, int index) {//index：marker存放的下标
        // Example on a 1080x1920 map with the marker at screen (300, 900): openPoint becomes (300,
        // 1380), and centering on it shifts the map by (240, -420). The marker then sits at (540,
        // 480), a quarter of the height above the center.
        mIsValidOnMapStatusChangeFinish = false;

        // 获取当前marker的屏幕坐标
        Point truePoint = mBaiduMap.getProjection().toScreenLocation(marker.getPosition());

        // 根据真实的点，找到地图视野相对应的中心点(中心点下移1/4的屏幕高度)
        Point openPoint = new Point(truePoint.x, truePoint.y + mMapViewHeight / 4);

        // 根据打开时的屏幕坐标计算关闭时的屏幕坐标
        int newX = mMapViewWidth - openPoint.x;
        // In the same example the old center (540, 960) moves to (540+240, 960-420) = (780, 540).
        // This equals (width - x, height - y) = (1080-300, 1920-1380), so centering there later
        // restores the original view.
        int newY = mMapViewHeight - openPoint.y;
        mTargetClosePotint = new Point(newX, newY);

        // 移动
        LatLng mTargetLLng = mBaiduMap.getProjection().fromScreenLocation(openPoint);
        moveTo(mTargetLLng.latitude, mTargetLLng.longitude, mCurrentMapZoom);

        // 请求房源列表数据
        int productSize;
        String resblockId;
        String resblockName;
        // While a search result is pending, the index points into mResblocksList. Otherwise it
        // points into mDataByCoordinateLists, whose id is turned into a String.
        if (mIsFromSearch == 0) {// 直接通过搜索结果请求
            MapResblock resblock = mResblocksList.get(index);
            productSize = resblock.getHouseCount();
            resblockName = resblock.getResblockName();
            resblockId = resblock.getResblockId();
        } else {
            MapSubway.ResblocklistEntity resblocklist = mDataByCoordinateLists.get(index);
            productSize = resblocklist.getHouseCount();
            resblockName = resblocklist.getName();
            resblockId = "" + resblocklist.getId();

        }
        mCurrentResblockId = resblockId;
        mCurrentResblockName = resblockName;

        mTvResblockName.setText(resblockName);

        // Both replies come back by tag: the list goes to updateHouseList and the follow state to
        // updateFocusState.
        mMapSearcherPresenter.requestHouseListData(productSize, mCurrentResblockId,
                mCurrentZoomLevel, mRentType, mRoomCounts, mMinRent, mMaxRent);

        mMapSearcherPresenter.queryConcernState(mCurrentResblockId); // 检测是否关注该小区

        // The first tap on a resblock redraws every coordinate marker so this one gets the gray
        // background, except on the search path, which keeps the search markers. Later taps skip
        // the redraw.
        if (!TextUtils.isEmpty(resblockId) && !mListClickedResblockId.contains(resblockId)) {
            mListClickedResblockId.add(resblockId);
            if (mIsFromSearch != 0) {
                removeAllNormalHashMarker();
                addMarkerByCoordinateLists();
            }
        }

        // 界面改变
        mIvHouseListLayoutBackground.setVisibility(View.VISIBLE);
        // The list opens in its loading state; updateHouseList hides the progress bar once data
        // arrives.
        mHouseListLayout.setVisibility(View.VISIBLE);
        mPbHouseListLoading.setVisibility(View.VISIBLE);
        mLvHouseList.setVisibility(View.GONE);
        mTvHouseListEmptyView.setVisibility(View.GONE);
        mIsHouseListOpen = true;
    }

    /**
     * 展现房源列表获取到的结果
     **/
    public void updateHouseList(ResultObject ro) {
        // On failure the message is shown and any previous list is cleared. On success an empty
        // result only refreshes the adapter, so the count text keeps its earlier value. A
        // non-empty result sets the count, grays products opened before and scrolls to the top.
        mPbHouseListLoading.setVisibility(View.GONE);
        mLvHouseList.setVisibility(View.VISIBLE);

        if (!ro.getSuccess()) {
            showToast(ro.getMessage());

            if (mRentItemList != null) mRentItemList.clear();

            mRentItemListAdapter.setAdapterData(mRentItemList);
            mRentItemListAdapter.notifyDataSetChanged();
        } else {
            mRentItemList = (List<RentExt>) ro.getObject();
            boolean isHasData = mRentItemList != null && mRentItemList.size() > 0;

            if (!isHasData) {
                mRentItemListAdapter.setAdapterData(mRentItemList);
                mRentItemListAdapter.notifyDataSetChanged();
            } else {
                mTvHouseCount.setText(mRentItemList.size() + " 套在租房源");

                mRentItemListAdapter.setAdapterData(mRentItemList);
                // 判断列表中点击过的项目直接置灰
                for (RentExt entity : mRentItemList) {
                    if (mListClickedProductId.contains(entity.getProductId()))
                        entity.isClicked = true;
                }
                mRentItemListAdapter.notifyDataSetChanged();
                mLvHouseList.setSelection(0);
            }
        }
    }

    /**
     * 更新当前小区是否被关注
     **/
    private void updateFocusState(ResultObject ro) {
        // Status 2 means followed; a null result, null map or missing status reads as not
        // followed. The result is dropped if the list has already closed, so a late reply leaves
        // the hidden panel alone.
        boolean isFocused = false;
        if (ro != null) {
            Map<String, Object> resMap = (Map<String, Object>) ro.getObject();
            if (resMap != null && resMap.get("status") != null) {
                if (((Integer) resMap.get("status")).intValue() == 2) isFocused = true;
                else isFocused = false;
            }
        }

        // 列表正在开启
        if (mHouseListLayout.getVisibility() == View.VISIBLE) updateResblockFocus(isFocused);
    }

    /**
     * 关注小区结果回调
     **/
    private void addFocus(ResultObject ro) {
        // A successful add shows the followed state; a null or failed result shows not followed.
        boolean isSuccess = false;
        if (ro != null) isSuccess = ro.getSuccess();

        updateResblockFocus(isSuccess);
        if (isSuccess)
            showToast("关注成功");
        else
            showToast("关注失败");
    }

    /**
     * 取消关注小区
     **/
    private void deleteFocus(ResultObject ro) {
        // A successful removal shows not followed. A failure keeps the followed look and shows the
        // server message, or the default text when the message is null.
        boolean isSuccess = false;
        String errorMsg = "取消关注失败";
        if (ro != null) {
            isSuccess = ro.getSuccess();
            errorMsg = ro.getMessage();
        }
        updateResblockFocus(!isSuccess);

        if (isSuccess) {
            showToast("取消关注成功");
        } else {
            showToast((errorMsg == null) ? "取消关注失败" : errorMsg);
        }
    }

    /**
     * 更新关注界面
     **/
    private void updateResblockFocus(boolean isFocus) {
        // mIsFocus decides whether the next tap on the attention button cancels or adds the
        // follow.
        if (isFocus) {
            mTvAttention.setCompoundDrawables(mDrawableFocused, null, null, null);
            mTvAttention.setText("已关注");
            mIsFocus = true;
        } else {
            mTvAttention.setCompoundDrawables(mDrawableUnFocused, null, null, null);
            mTvAttention.setText("关注小区");
            mIsFocus = false;
        }
    }

    /**
     * 初始化顶部条件筛选部分
     **/
    private void initAboutLimitSearch() {
        mLayoutMapLimitSearch = findViewById(R.id.layout_map_limit_search);
        mMapMainActivityLimitSearchHelper = new NewMapMainActivityLimitSearchHelper(this,
                mLayoutMapLimitSearch, mMapLimitChoiceListener, mMapConditionChangeListener);
    }

    /**
     * 添加一堆标记点
     **/
    private void addMarkerByCoordinateLists() {
        // The one shared marker view is refilled for each entry and snapshotted before the next
        // entry overwrites it, so text and background must be set before fromView. Level 3 uses
        // small count bubbles and levels 1 and 2 use big name-and-count bubbles; level 0 draws
        // nothing. Gray marks visited resblocks and orange marks the rest.
        if (mDataByCoordinateLists == null) return;

        int level = mCurrentZoomLevel;
        if (level == ZOOM_XIAOQU) {

            for (int i = 0; i < mDataByCoordinateLists.size(); i++) {
                MapSubway.ResblocklistEntity resBlockInfo = mDataByCoordinateLists.get(i);

                LatLng llNew = new LatLng(resBlockInfo.getLat(), resBlockInfo.getLng());
                mTvSmallMarker.setText("" + resBlockInfo.getHouseCount());

                if (mListClickedResblockId != null && mListClickedResblockId.contains(resBlockInfo.getId()))
                    mSmallMarkerBg.setBackgroundResource(R.drawable.bg_bubbles_gray);
                else mSmallMarkerBg.setBackgroundResource(R.drawable.bg_bubbles_orange);

                BitmapDescriptor mRentMarkerSmall = BitmapDescriptorFactory.fromView(mViewSmallMarker);
                OverlayOptions oo = new MarkerOptions().position(llNew).icon(mRentMarkerSmall).zIndex(9).draggable(false);
                Marker marker = (Marker) mBaiduMap.addOverlay(oo);

                mMakerrMap.put(i, marker);

            }

        } else if (level == ZOOM_SHANGQUAN || level == ZOOM_CHENGQU) {

            for (int i = 0; i < mDataByCoordinateLists.size(); i++) {
                MapSubway.ResblocklistEntity resBlockInfo = mDataByCoordinateLists.get(i);
                LatLng llNew = new LatLng(resBlockInfo.getLat(), resBlockInfo.getLng());
                mTvBigMarkerLeft.setText(resBlockInfo.getName());
                mTvBigMarkerRight.setText("" + resBlockInfo.getHouseCount());

                if (mListClickedResblockId != null && mListClickedResblockId.contains(resBlockInfo.getId()))
                    mBigMarkerBg.setBackgroundResource(R.drawable.bg_bubbles_gray);
                else mBigMarkerBg.setBackgroundResource(R.drawable.bg_bubbles_orange);

                BitmapDescriptor mRentMarkerBig = BitmapDescriptorFactory.fromView(mViewBigMarker);
                OverlayOptions oo = new MarkerOptions().position(llNew).icon(mRentMarkerBig).zIndex(9).draggable(false);
                Marker marker = (Marker) mBaiduMap.addOverlay(oo);
                mMakerrMap.put(i, marker);
            }
        }
    }

    /**
     * 通过搜索返回结果绘制标记点
     **/
    private void addMarkerBySearchLists() {
        // Works like addMarkerByCoordinateLists but reads mResblocksList and always uses the
        // orange-free default background of the shared view, with no visited check.
        int level = mCurrentZoomLevel;

        if (level == ZOOM_XIAOQU) {
            if (mResblocksList == null) return;

            for (int i = 0; i < mResblocksList.size(); i++) {
                MapResblock resBlockInfo = mResblocksList.get(i);

                LatLng llNew = new LatLng(resBlockInfo.getResblockLat(), resBlockInfo.getResblockLng());
                mTvSmallMarker.setText("" + resBlockInfo.getHouseCount());

                BitmapDescriptor mRentMarkerSmall = BitmapDescriptorFactory.fromView(mViewSmallMarker);
                OverlayOptions oo = new MarkerOptions().position(llNew).icon(mRentMarkerSmall).zIndex(9).draggable(false);
                Marker marker = (Marker) mBaiduMap.addOverlay(oo);
                mMakerrMap.put(i, marker);
            }

        }

        if ((level == ZOOM_SHANGQUAN || level == ZOOM_CHENGQU) && mResblocksList != null) {
            for (int i = 0; i < mResblocksList.size(); i++) {
                MapResblock resBlockInfo = mResblocksList.get(i);

                LatLng llNew = new LatLng(resBlockInfo.getResblockLat(), resBlockInfo.getResblockLng());
                mTvBigMarkerLeft.setText(resBlockInfo.getResblockName());
                mTvBigMarkerRight.setText("" + resBlockInfo.getHouseCount());

                BitmapDescriptor mRentMarkerBig = BitmapDescriptorFactory.fromView(mViewBigMarker);
                OverlayOptions oo = new MarkerOptions().position(llNew).icon(mRentMarkerBig).zIndex(9).draggable(false);
                Marker marker = (Marker) mBaiduMap.addOverlay(oo);
                mMakerrMap.put(i, marker);
            }
        }
    }

    /**
     * 更新地铁部分marker
     **/
    public void updateSubwayMarker(ResultObject ro) {
        // On failure only the message is shown and the current markers stay. With no stations,
        // resblock markers are cleared.
        if (!ro.getSuccess()) showToast(ro.getMessage());
        else {
            mMapSubwayListDatas = (List<MapSubway>) ro.getObject();
            boolean isHasData = mMapSubwayListDatas != null && mMapSubwayListDatas.size() > 0;

            if (!isHasData) {
                showToast("未搜索到相关地铁站信息");
                removeAllNormalHashMarker();
            } else {
                MapSubway mCurrentSelectSubway = null;
                float zoom = XIAOQU;// 选择了具体车站
                // With a named station the map zooms to that station at level 3. With "不限" it
                // takes the first station at 14.5. A named station missing from the list only
                // shows a toast.
                if (!mCurrentSubwayStationName.equals("不限")) {
                    // ms指代的是这条线中所有的车站的信息
                    for (MapSubway ms : mMapSubwayListDatas) {
                        String subwayStationName = ms.getName();
                        boolean isEq = subwayStationName != null && subwayStationName.equals(mCurrentSubwayStationName);
                        if (isEq) {
                            mCurrentSelectSubway = ms;
                            break;
                        }
                    }
                } else {
                    mCurrentSelectSubway = mMapSubwayListDatas.get(0); // 不限车站时取第一个站
                    zoom = SHANGQUAN;
                }

                if (mCurrentSelectSubway == null) {
                    showToast("未找到此站先关信息");
                } else {
                    double lat = mCurrentSelectSubway.getLat();
                    double lng = mCurrentSelectSubway.getLng();
                    // Station markers are replaced before the move, and the finish of that move
                    // requests resblock points for the new view.
                    removeAllSubwayHashMarker();
                    addSubWayMarker();
                    moveTo(lat, lng, zoom);
                }
            }
        }
    }

    /**
     * 添加地铁小标记点
     **/
    private void addSubWayMarker() {
        // Uses the shared subway marker view the same way as the resblock markers: refill the
        // text, then snapshot it for each station.
        if (mMapSubwayListDatas == null) return;

        for (int i = 0; i < mMapSubwayListDatas.size(); i++) {
            MapSubway ms = mMapSubwayListDatas.get(i);

            LatLng llNew = new LatLng(ms.getLat(), ms.getLng());
            mTvSubwayMarkerStation.setText(ms.getName());
            mTvSubwayMarkerHouseCount.setText("" + ms.getHouseCount());

            BitmapDescriptor mRentMarkerBig = BitmapDescriptorFactory.fromView(mViewSubwayMarker);
            OverlayOptions oo = new MarkerOptions().position(llNew).icon(mRentMarkerBig).zIndex(9).draggable(false);
            Marker marker = (Marker) mBaiduMap.addOverlay(oo);
            mSubwayMarkerMap.put(i, marker);
        }
    }

    /**
     * 添加搜索目标点图标
     **/
    private void addTargetMarker(LatLng targetLatLng) {
        // At most one search pin exists; the old one is removed before the new one is added.
        if (mTargetMarker != null) {
            mTargetMarker.remove();
            mTargetMarker = null;
        }

        // 添加
        BitmapDescriptor mRentMarkerSmall = BitmapDescriptorFactory
                .fromResource(R.drawable.search_target_map);
        OverlayOptions oo = new MarkerOptions().icon(mRentMarkerSmall).position(targetLatLng);
        mTargetMarker = (Marker) mBaiduMap.addOverlay(oo);
    }

    /**
     * 清除所有的正常点标记的marker
     **/
    private void removeAllNormalHashMarker() {
        // The keys are 0 to size-1 as written by the add methods, so reading each index reaches
        // every marker before the map is cleared.
        if (mMakerrMap != null) {
            for (int i = 0; i < mMakerrMap.size(); i++) {
                mMakerrMap.get(i).remove();
            }
            mMakerrMap.clear();
        }
    }

    /**
     * 清除所有的地铁子线路站相关的marker
     **/
    private void removeAllSubwayHashMarker() {
        if (mSubwayMarkerMap != null) {
            // Relies on the same 0 to size-1 keys, written by addSubWayMarker.
            for (int i = 0; i < mSubwayMarkerMap.size(); i++) {
                mSubwayMarkerMap.get(i).remove();
            }
            mSubwayMarkerMap.clear();
        }
    }

    /**
     * 是否运行子线路模式
     **/
    private void isRunSubwayModel(boolean isRunSubwayModel) {
        // Turning the mode off removes the line overlay and station markers. Turning it on with a
        // network requests station points and starts the two-step line search for
        // mCurrentSublineName. Without a network the flag is still set but nothing is requested.
        mIsSubwayModel = isRunSubwayModel;
        if (!isRunSubwayModel) {
            mSubwayLineOverLay.removeFromMap();
            removeAllSubwayHashMarker();
        } else {
            if (!NetUtils.isNetworkConnected(mApplicationContext)) {
                showToast("网络未连接");
            } else {
                // 请求一次marker点
                requestSubWayModlePoint();
                // 请求地铁线路
                mPoiSearch.searchInCity(new PoiCitySearchOption().city(mDDLoginSDK.getCityName())
                        .keyword(mCurrentSublineName));
            }
        }
    }

    /**
     * 更新地图marker
     **/
    public void updateMapMarker(ResultObject ro) {
        // Old markers are cleared first, even on failure. The empty-result toast shows only after
        // a filter or area choice, and the flag is then cleared, so panning that finds nothing
        // later stays silent.
        removeAllNormalHashMarker();
        if (!ro.getSuccess()) {
            showToast(ro.getMessage());
        } else {
            mDataByCoordinateLists = (List<MapSubway.ResblocklistEntity>) ro.getObject();
            boolean isHasData = mDataByCoordinateLists != null && mDataByCoordinateLists.size() > 0;

            if (isHasData) {
                addMarkerByCoordinateLists();
            } else {
                if (mSearchFromFilter) {
                    mSearchFromFilter = false;
                    showToast("可视范围无结果，换个位置或条件试试");
                }
            }
        }
    }

    public void updateMapBySearch(ResultObject ro) {
        if (!ro.getSuccess()) {
            showToast(ro.getMessage());
        } else {
            List<MapResblock> datas = (List<MapResblock>) ro.getObject();
            boolean isHasDatas = datas != null && datas.size() > 0;

            if (!isHasDatas) {
                showToast("没有搜索到该小区");
            } else {
                // Storing the list and setting state 0 makes the finish of the following move draw
                // these results. A latitude or longitude of 0 counts as missing and falls back to
                // the login city center.
                mResblocksList = datas;
                mIsFromSearch = 0;
                MapResblock resBlockInfo = mResblocksList.get(0);
                double lat = resBlockInfo.getResblockLat();
                double lng = resBlockInfo.getResblockLng();

                if (lat == 0 || lng == 0) {
                    moveToMyCityCenter(XIAOQU);
                } else {
                    moveTo(lat, lng, XIAOQU);
                }
            }
        }
    }

    /**
     * 更新区域地铁
     **/
    public void updateAreaSubwayListData(ResultObject ro) {
        if (!ro.getSuccess()) {
            showToast(ro.getMessage());
        } else {
            mMapMainActivityLimitSearchHelper.updateAreaSubwayListData(ro);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_search: // 搜索
                // Subway mode is switched off before the search screen opens. The search reply is
                // handled in onActivityResult.
                isRunSubwayModel(false);
                Intent intent = new Intent(NewMapMainActivity.this, RenterSearchActivityForMap.class);
                intent.putExtra("type", RenterSearchActivityForMap.TYPE_MAP_NEW);
                startActivityForResult(intent, 1);
                Statistics.onEvent(NewMapMainActivity.this, "MapSearch");
                break;
            case R.id.iv_location_icon: {

                // 百度定位的值不为0
                if (mIsInCurrentCity && mLocationLat != 0 && mLocationLng != 0)
                    moveToMyLocation(XIAOQU);
                else
                    moveToMyCityCenter(SHANGQUAN);
            }
            break;
            case R.id.house_list_layout_background: // 关闭房源列表
                hideHouseListLayout();
                break;
            case R.id.tv_attention: // 关注小区
                Statistics.onEvent(NewMapMainActivity.this, "ClickAttentionRes");
                // Uses mCurrentResblockId from the last opened house list, and the reply comes
                // back with the district_focus tags.
                if (mIsFocus) mMapSearcherPresenter.cancelConcern(mCurrentResblockId);
                else mMapSearcherPresenter.addConcern(mCurrentResblockId);
                break;
            case R.id.layout_resblockName:
                Intent communityDetailIntent = new Intent(this, CommunityDetailActivity.class);
                communityDetailIntent.putExtra("resblockId", mCurrentResblockId);
                communityDetailIntent.putExtra("resblockName", mCurrentResblockName);
                startActivity(communityDetailIntent);

                HashMap<String, String> pMap = new HashMap<>();
                pMap.put("from", "map");
                Statistics.onEvent(this, "ClickResDetail", pMap);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1001 is handled, and the request code is not checked.
        if (resultCode == 1001) onSearchResultCallBack(data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBaiduMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBaiduMapView.onResume();
        // Refreshes the follow state while the list is open, for example after returning from the
        // community detail screen opened from the resblock name.
        if (mIsHouseListOpen) mMapSearcherPresenter.queryConcernState(mCurrentResblockId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown stops the my-location layer, the location client and both searches, frees the
        // location bitmap, and destroys the map view last.
        if (mBaiduMap != null) mBaiduMap.setMyLocationEnabled(false);

        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient.stop();
            mLocationClient = null;
        }

        if (mPoiSearch != null) {
            mPoiSearch.destroy();
            mPoiSearch = null;
        }

        if (mBusLineSearch != null) {
            mBusLineSearch.destroy();
            mBusLineSearch = null;
        }

        if (mMyLocationMarker != null) mMyLocationMarker.recycle();
        if (mBaiduMapView != null) {
            mBaiduMapView.onDestroy();
            mBaiduMapView = null;
        }
    }

    /**
     * Created in setPresenter together with mDDLoginSDK and mApplicationContext, which are
     * assigned nowhere else.
     */
    private MapSearcherPresenter mMapSearcherPresenter;

    @Override
    public IBaseView setBaseView() {
        return this;
    }

    @Override
    public IBaseView getBaseView() {
        return this;
    }

    @Override
    public BasePresenter setPresenter() {
        // Lazy creation makes repeated calls return the same presenter, and the login SDK and
        // application context are set up only on the first call.
        if (mMapSearcherPresenter == null) {
            mDDLoginSDK = DDLoginSDK.initDDSDK(this);
            mApplicationContext = getApplicationContext();
            mMapSearcherPresenter = new MapSearcherPresenter(this, mDDLoginSDK.getCityId());
        }
        return mMapSearcherPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mMapSearcherPresenter;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    public void showLoadingDlg() {

    }

    @Override
    public void hideLoadingDlg() {

    }

    @Override
    public void showErrInfo(String msg, String tag) {

    }

    @Override
    public void hideErrInfo(String tag) {

    }

    @Override
    public void refreshView(Object result, String tag) {

    }

    @Override
    public void refreshView(ResultObject ro, String tag) {
        // Sends each presenter reply to its handler by tag; an unknown tag is ignored.
        switch (tag) {
            case "tagGetHouseList":
                updateHouseList(ro); // 更新房源列表
                break;
            case "tagGetMainMapPoint":
                updateMapMarker(ro);
                break;
            case "mapGetMapPointBySearcher":
                updateMapBySearch(ro);
                break;
            case "tagGetSubwayMapPoint":
                updateSubwayMarker(ro);
                break;
            case "tagGetSubwayList":
                updateAreaSubwayListData(ro);
                break;
            case "district_focus_state":
                updateFocusState(ro);
                break;
            case "district_focus_add":
                addFocus(ro);
                break;
            case "district_focus_del":
                deleteFocus(ro);
                break;
        }
    }
}
