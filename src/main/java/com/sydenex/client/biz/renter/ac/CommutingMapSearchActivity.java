/*
 * Shows a map centered on a commuting target, fetches clustered housing points for the visible
 * area, and lets the user drill down from district to business-area to residential-block markers
 * and then open a block's rental list. Once the map has loaded, the target marker is placed,
 * device location tracking starts and the map listeners are registered. Each settled camera move
 * sends the visible corner coordinates and zoom tier to the presenter, whose results come back
 * through refreshView by tag. Markers are stored in a map keyed by their index in the point list,
 * so a tapped marker can be traced back to its data. Opening or closing the bottom house list
 * shifts the map and uses a shared flag to suppress the fetch that this shift would trigger.
 */
package com.sydenex.client.biz.renter.ac;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.sydenex.client.R;
import com.sydenex.client.biz.common.activity.HouseInfoActivity;
import com.sydenex.client.biz.renter.adapter.HouseListRentAdapter;
import com.sydenex.client.biz.renter.presenter.MapSearcherPresenter;
import com.sydenex.client.common.bean.RentExt;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.oldbiz.modle.MapSubway;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own base view. Presenter results arrive in refreshView, and clicks on the title, the
 * location icon and the filter options all go to onClick.
 */
public class CommutingMapSearchActivity extends BaseActivity implements IBaseView, View.OnClickListener {


    private MapView mBaiduMapView;
    private BaiduMap mBaiduMap;
    /**
     * Latest device coordinates from MyLocationListener; they only feed the my-location overlay
     * and are read nowhere else.
     */
    private double mLocationLat;
    private double mLocationLng;
    private BitmapDescriptor mMyLocationMarker;
    /**
     * Map view size in pixels, read once in onMapLoaded. Both the visible-bounds query and the
     * list-open map shift depend on these values, so they stay zero until the map has loaded.
     */
    private int mMapViewHeight;
    private int mMapVIewWidth;
    private ListView mLvHouseList;
    /**
     * Full list returned by the last house-list request. The room filter always starts from this
     * list, never from the subset currently shown.
     */
    private List<RentExt> mRentItemList;
    // 当前列表中显示的房源
    private List<RentExt> mShownRentItemList;
    private HouseListRentAdapter mRentItemListAdapter;
    private RelativeLayout mHouseListLayout;
    private View mBackCover;

    /**
     * Result code that presenter results are compared against; any other code makes the screen
     * show the result's message instead.
     */
    private int MESSAGE_CODE＿SUCCESS = 100000;
    /**
     * Duration taken from the intent, which defaults to 0 there. It is multiplied by 60 for the
     * title text and sent unchanged with both requests.
     */
    private int mCommutingDuation = 50;
    private LocationClient mLocationClient;
    private LocationClientOption.LocationMode mLocationMode;
    private MyLocationListener mLocationListener = new MyLocationListener();
    private MapSearcherPresenter mMapSearcherPresenter;
    private DDLoginSDK mDDLoginSDK;
    /**
     * Commute mode from the intent, matched against CommutingMainActivity's WAY constants; it is
     * -1 when the extra is absent.
     */
    private int mCommutingWay;
    private View mTvBack;
    private TextView mTvTarget;
    private TextView mTvWayDuration;
    private String mTargetPositionName;
    private double mTargetLng;
    private double mTargetLat;
    private LatLng mTargetLatLng;
    /**
     * 地图放大级别常数
     **/
    private static float NEAR = 17;
    /**
     * FAR (14.5) falls in the business-area tier of getZoomLevel and NEAR (17) in the block tier,
     * so a move at either zoom also decides which markers the next fetch returns.
     */
    private static float FAR = 14.5F;
    /**
     * The small and big marker views are inflated once and reused: each marker's text is set on
     * them, and the view is then snapshotted into a bitmap.
     */
    private View mViewSmallMarker;
    private TextView mTvSmallMarker;
    private View mViewBigMarker;
    private TextView mTvBigMarkerLeft;
    private TextView mTvBigMarkerRight;
    private boolean mIsFirstLocated = true;
    /**
     * Cleared just before the list panel moves the map. The status-change finish that follows
     * still updates the camera fields but skips the fetch, and it then sets this flag back to
     * true.
     */
    private boolean mIsValidOnMapStatusChangeFinish = true;
    private double mCurrentMapLat;
    private double mCurrentMapLng;
    /**
     * Zoom of the last settled camera, null until the first status-change finish. Markers only
     * appear after such a finish, so the list panel can reuse this value and keep the zoom when it
     * moves the map.
     */
    private Float mCurrentMapZoom;
    private Marker mTargetMarker;
    /**
     * Zoom tier of the last settled camera, as computed by getZoomLevel. It decides the marker
     * style, what a marker tap does and whether a fetch is made.
     */
    private int mCurrentZoomLevel;
    private final int ZOOM_CHENGQU = 1;
    private final int ZOOM_SHANGQUAN = 2;
    private final int ZOOM_XIAOQU = 3;
    private ImageView mIvLocationIcon;
    /**
     * Times of settled camera moves, used to skip the fetch for a move that settles within 500 ms
     * of the previous one.
     */
    private long mCurrentStatusChangeFinishTime;
    private long mLastStatusChangeFinishTime;
    /**
     * Points from the last successful map request, in response order; a point's index is also the
     * key of its marker.
     */
    private List<MapSubway.ResblocklistEntity> mDataByCoordinateLists = new ArrayList<>();
    /**
     * Holds one marker per index of mDataByCoordinateLists, with keys 0 to n-1 and no gaps.
     * removeAllHashMarker relies on this when it walks the markers by index.
     */
    private Map<Integer, Marker> mMakerrMap = new HashMap<>();
    /**
     * Screen point that, after the list has opened, shows where the map center was before it
     * opened; see showHouseListLayout.
     */
    private Point mTargetClosePotint;
    private View mLayoutSelectHouseCount;
    private TextView mTvSelectHouseCount;
    private TextView mTvResblockName;
    private TextView mTvSelect0;
    private TextView mTvSelect1;
    private TextView mTvSelect2;
    private TextView mTvSelect3;
    private TextView mTvSelect4;
    /**
     * Open flags for the house list panel and the room-count filter panel; touches, marker taps
     * and option taps branch on them.
     */
    private boolean mIsHouseListOpen = false;
    private boolean mIsSelectHouseCountOpen = false;
    private UiSettings mUiSettings;
    /**
     * Filter option currently drawn as selected, kept so setHouseSelectedTextColor can restyle it
     * when another option is chosen.
     */
    private TextView mCurrentSelectHouseCountText;
    private ProgressBar mPbHouseListLoading;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the target name, coordinates, mode and duration from the intent. Missing
        // coordinates default to 0.0, which places the target marker at latitude and longitude 0.
        // Title, map and list are then set up in that order.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commuting_map_search);
        Intent intent = getIntent();
        mTargetPositionName = intent.getStringExtra("name");
        mTargetLat = intent.getDoubleExtra("lat", 0.0);
        mTargetLng = intent.getDoubleExtra("lng", 0.0);
        mCommutingWay = intent.getIntExtra("way", -1);
        mCommutingDuation = intent.getIntExtra("duration", 0);
        initTitle();
        initMap();
        initHouseList();
    }

    private void initTitle() {
        mTvBack = findViewById(R.id.tv_back);
        mTvBack.setOnClickListener(this);
        mTvTarget = (TextView) findViewById(R.id.tv_target);
        mTvWayDuration = (TextView) findViewById(R.id.tv_way_duration);
        mTvTarget.setText(mTargetPositionName);
        // A mode outside the three WAY constants leaves this empty, so the label then begins with
        // a space. Example: WALK with a duration of 50 shows the walk text and passes 3000 to the
        // formatter.
        String way = "";
        switch (mCommutingWay) {
            case CommutingMainActivity.WAY_WALK:
                way = "步行";
                break;
            case CommutingMainActivity.WAY_TRANSIT:
                way = "公交";
                break;
            case CommutingMainActivity.WAY_DRIVING:
                way = "驾车";
                break;
        }
        mTvWayDuration.setText(way + " " + StringUtils.secontToHourMinute(mCommutingDuation * 60));
    }

    private void initMap() {
        mIvLocationIcon = (ImageView) findViewById(R.id.iv_location_icon);
        mIvLocationIcon.setOnClickListener(this);
        //小聚点marker
        mViewSmallMarker = LayoutInflater.from(getApplicationContext()).inflate(R.layout.map_zone_house_num_item, null);
        mViewSmallMarker.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mTvSmallMarker = (TextView) mViewSmallMarker.findViewById(R.id.map_small_num_tv);


        //大聚点marker
        mViewBigMarker = LayoutInflater.from(getApplicationContext()).inflate(R.layout.map_quyu_house_num_item, null);
        mViewBigMarker.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mTvBigMarkerLeft = (TextView) mViewBigMarker.findViewById(R.id.map_big_num_tv);
        mTvBigMarkerRight = (TextView) mViewBigMarker.findViewById(R.id.map_big_num_tv2);


        //百度地图显示
        mBaiduMapView = (MapView) findViewById(R.id.baidu_map_View);
        // Without a map view, everything below is skipped, including the listeners.
        if (mBaiduMapView != null) {
            mBaiduMapView.showZoomControls(false);
            mBaiduMap = mBaiduMapView.getMap();
            mUiSettings = mBaiduMap.getUiSettings();
            mUiSettings.setCompassEnabled(false);
            //禁止3D手势操作地图，禁止俯仰视角
            mUiSettings.setOverlookingGesturesEnabled(false);
            mUiSettings.setRotateGesturesEnabled(false);
            // Sizes, target marker, location tracking and listeners all wait for the map to load.
            // That way getHeight and getWidth return laid-out values, and no fetch can run before
            // the sizes are known.
            mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    mMapViewHeight = mBaiduMapView.getHeight();
                    mMapVIewWidth = mBaiduMapView.getWidth();
                    // Enables the blue-dot layer that MyLocationListener feeds; onDestroy turns it
                    // off again.
                    mBaiduMap.setMyLocationEnabled(true);

                    mTargetLatLng = new LatLng(mTargetLat, mTargetLng);
                    addTargetMarker(mTargetLatLng);
                    // The opening camera centers on the target at FAR, which is the business-area
                    // tier.
                    moveTo(mTargetLatLng.latitude, mTargetLatLng.longitude, FAR);
                    initLocation();
                    setMapListener();
                }
            });
        }
    }

    private void initLocation() {
        //定位初始化  // 注册定位监听函数，开始定位
        View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.my_position_flag, null);
        v.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The my-location overlay draws a bitmap made from the inflated flag layout; onDestroy
        // recycles it.
        mMyLocationMarker = BitmapDescriptorFactory.fromView(v);
        MyLocationConfiguration configuration = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, mMyLocationMarker);
        mBaiduMap.setMyLocationConfigeration(configuration);

        //定位初始化
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(mLocationListener);
        // 设置定位参数
        mLocationMode = LocationClientOption.LocationMode.Hight_Accuracy;
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(mLocationMode);
        option.setScanSpan(1000);//每隔1s定位一次
        option.setCoorType("bd09ll"); //设置返回值类型是百度经纬度
        option.setOpenGps(true); // 打开gps
        option.setIgnoreKillProcess(false);
        mLocationClient.setLocOption(option);
        // From here on, fixes arrive in MyLocationListener about every second until onDestroy
        // stops the client.
        mLocationClient.start();
    }

    private void setMapListener() {
        // Any touch on the map closes an open house list, and closing it also moves the map back.
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                if (mIsHouseListOpen) {
                    hideHouseListLayout();
                }
            }
        });
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // The camera fields are updated even when the fetch is skipped, so the list panel
                // always works from the latest center and zoom.
                mCurrentMapLat = mapStatus.target.latitude;
                mCurrentMapLng = mapStatus.target.longitude;
                mCurrentMapZoom = mapStatus.zoom;
                int zoomLevel = getZoomLevel(mCurrentMapZoom);
                // Markers are cleared when the tier changes, except when entering the district
                // tier: no fetch follows there and the earlier markers stay. Example: zooming from
                // 16 to 17.5 moves from tier 2 to tier 3, clears the big markers and, unless
                // debounced, fetches block points.
                if (mCurrentZoomLevel != zoomLevel && zoomLevel != ZOOM_CHENGQU) {
                    removeAllHashMarker();
                }
                mCurrentZoomLevel = zoomLevel;
                if (mIsValidOnMapStatusChangeFinish) {
                    mCurrentStatusChangeFinishTime = System.currentTimeMillis();
                    // A finish within 500 ms of the previous one fetches nothing but still moves
                    // the reference time. Example: finishes at 1000 and 1300 ms fetch once, and a
                    // third at 1900 ms, 600 ms later, fetches again. The first finish is never
                    // debounced because the reference time starts at 0.
                    if (mCurrentStatusChangeFinishTime - mLastStatusChangeFinishTime < 500) {
                        mLastStatusChangeFinishTime = mCurrentStatusChangeFinishTime;
                    } else {
                        mLastStatusChangeFinishTime = mCurrentStatusChangeFinishTime;
                        // The district tier (zoom 14 or below) never triggers a fetch.
                        if (mCurrentZoomLevel != ZOOM_CHENGQU) {
                            requestCommutingMapPoint();
                        }
                    }

                } else {
                    mIsValidOnMapStatusChangeFinish = true;
                }
            }
        });

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Taps on the target marker go to onTargetMarkerClicked. Other markers are matched
                // by identity against the stored ones to find their list index; a marker that is
                // not found does nothing.
                if (marker != mTargetMarker) {
                    for (Map.Entry<Integer, Marker> entry : mMakerrMap.entrySet()) {
                        if (entry.getValue() == marker) {
                            onMarkerClicked(marker, entry.getKey());
                            break;
                        }
                    }
                } else {
                    onTargetMarkerClicked();
                }
                // Returning true consumes every marker tap.
                return true;
            }
        });
    }


    /**
     * Splits the zoom into three tiers: 17 and above is 3 (block), above 14 and below 17 is 2
     * (business area), and 14 and below is 1 (district). Example: FAR 14.5 gives 2 and NEAR 17
     * gives 3. A NaN zoom matches no branch and gives 0, which no caller handles as a tier.
     */
    private int getZoomLevel(float zoom) {
        int zoomLevel = 0;
        if (zoom >= 17) {
            //小区
            zoomLevel = ZOOM_XIAOQU;
        } else if (zoom > 14 && zoom < 17) {
            //商圈
            zoomLevel = ZOOM_SHANGQUAN;
        } else if (zoom <= 14) {
            //大区
            zoomLevel = ZOOM_CHENGQU;
        }
        return zoomLevel;
    }

    /**
     * Animates center and zoom together over 500 ms. Any exception is printed and the camera stays
     * where it is.
     */
    private void moveTo(double myLat, double myLng, float zoom) {
        try {
            LatLng mLL = new LatLng(myLat, myLng);
            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(mLL, zoom);
            mBaiduMap.animateMapStatus(msu, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestCommutingMapPoint() {
        // Projects the top-right and bottom-left screen corners to coordinates, so the request
        // covers exactly the visible area. The pixel sizes come from onMapLoaded.
        Point mRightTopPoint = new Point(mMapVIewWidth, 0);
        Point mLeftBottomPoint = new Point(0, mMapViewHeight);
        LatLng mRightTopLl = mBaiduMap.getProjection().fromScreenLocation(mRightTopPoint);
        LatLng mLeftBottomLl = mBaiduMap.getProjection().fromScreenLocation(mLeftBottomPoint);
        // Along with the bounds it sends the target, mode, duration and current tier; results
        // tagged getCommutingMap are handled by updateMapMarker.
        mMapSearcherPresenter.requestCommutingMapPoint(mTargetLat, mTargetLng,
                mCommutingWay, mCommutingDuation, mLeftBottomLl.latitude, mLeftBottomLl.longitude,
                mRightTopLl.latitude, mRightTopLl.longitude, mCurrentZoomLevel);
    }


    private void onTargetMarkerClicked() {

    }


    /**
     * Drills down one tier per tap: a district marker recenters on its point at FAR and a
     * business-area marker at NEAR, and the next settled move fetches the deeper tier. A block
     * marker toggles the house list instead. An exception during the lookup is caught and leaves
     * the map unchanged.
     */
    private void onMarkerClicked(Marker marker, int position) {
        if (mCurrentZoomLevel == ZOOM_SHANGQUAN || mCurrentZoomLevel == ZOOM_CHENGQU) {
            try {
                MapSubway.ResblocklistEntity data = mDataByCoordinateLists.get(position);
                if (mCurrentZoomLevel == ZOOM_CHENGQU) {
                    moveTo(data.getLat(), data.getLng(), FAR);
                } else if (mCurrentZoomLevel == ZOOM_SHANGQUAN) {
                    moveTo(data.getLat(), data.getLng(), NEAR);
                }
            } catch (Exception e) {
            }
        } else { //mCurrentZoomLevel = 3
            if (mIsHouseListOpen) {
                hideHouseListLayout();
            } else {
                showHouseListLayout(marker, position);
            }
        }
    }

    private void addMarkerByCoordinateLists() {
        // The block tier uses the small view with only the house count, while the two coarser
        // tiers use the big view with name and count. Because one view serves every marker, the
        // text must be set before fromView snapshots it. A tier of 0 draws nothing.
        try {
            if (mCurrentZoomLevel == ZOOM_XIAOQU) {
                for (int i = 0; i < mDataByCoordinateLists.size(); i++) {
                    MapSubway.ResblocklistEntity xiaoQu = mDataByCoordinateLists.get(i);
                    LatLng llNew = new LatLng(xiaoQu.getLat(), xiaoQu.getLng());
                    mTvSmallMarker.setText("" + xiaoQu.getHouseCount());
                    BitmapDescriptor mRentMarkerSmall = BitmapDescriptorFactory.fromView(mViewSmallMarker);
                    OverlayOptions oo = new MarkerOptions().position(llNew).icon(mRentMarkerSmall).zIndex(9).draggable(false);
                    Marker marker = (Marker) (mBaiduMap.addOverlay(oo));
                    // Keyed by list index so a marker tap can find its data and removal can walk
                    // the keys.
                    mMakerrMap.put(i, marker);
                }
            } else if (mCurrentZoomLevel == ZOOM_SHANGQUAN || mCurrentZoomLevel == ZOOM_CHENGQU) {
                for (int i = 0; i < mDataByCoordinateLists.size(); i++) {
                    MapSubway.ResblocklistEntity xiaoQu = mDataByCoordinateLists.get(i);
                    LatLng llNew = new LatLng(xiaoQu.getLat(), xiaoQu.getLng());
                    mTvBigMarkerLeft.setText(xiaoQu.getName());
                    mTvBigMarkerRight.setText("" + xiaoQu.getHouseCount());
                    BitmapDescriptor mRentMarkerBig = BitmapDescriptorFactory.fromView(mViewBigMarker);
                    OverlayOptions oo = new MarkerOptions().position(llNew).icon(mRentMarkerBig).zIndex(9).draggable(false);
                    Marker marker = (Marker) (mBaiduMap.addOverlay(oo));
                    mMakerrMap.put(i, marker);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any earlier target marker so at most one exists, and keeps the reference so taps on
     * it can be told apart from cluster markers.
     */
    private void addTargetMarker(LatLng latLng) {
        if (mTargetMarker != null) {
            mTargetMarker.remove();
            mTargetMarker = null;
        }
        BitmapDescriptor mRentMarkerSmall = BitmapDescriptorFactory.fromResource(R.drawable.search_target_map);
        OverlayOptions oo = new MarkerOptions().icon(mRentMarkerSmall).position(latLng);
        mTargetMarker = (Marker) (mBaiduMap.addOverlay(oo));
    }


    /**
     * Removes every cluster marker from the map and empties the map. The index walk works because
     * keys run from 0 to size-1, as addMarkerByCoordinateLists stores them. The target marker is
     * not in this map, so it stays.
     */
    private void removeAllHashMarker() {
        if (mMakerrMap != null && mMakerrMap.size() > 0) {
            for (int i = 0; i < mMakerrMap.size(); i++) {
                mMakerrMap.get(i).remove();
            }
            mMakerrMap.clear();
        }
    }

    /**
     * Finds the bottom panel views and wires up row taps. The adapter is built with mRentItemList,
     * which has not been assigned yet, and later receives its rows through setAdapterData.
     */
    private void initHouseList() {
        mHouseListLayout = (RelativeLayout) findViewById(R.id.house_list_layout);
        mTvSelectHouseCount = (TextView) findViewById(R.id.tv_select_house_count);
        mTvResblockName = (TextView) findViewById(R.id.tv_resblockName);
        mLvHouseList = (ListView) findViewById(R.id.lv_house_list);
        mPbHouseListLoading = (ProgressBar) findViewById(R.id.pb_house_list_loading);

        mTvSelectHouseCount.setOnClickListener(this);

        mRentItemListAdapter = new HouseListRentAdapter(getApplicationContext(), mRentItemList);
        mLvHouseList.setAdapter(mRentItemListAdapter);
        mLvHouseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the tapped row from mShownRentItemList, the list the adapter currently
                // shows, so positions stay correct after filtering.
                Intent intent = new Intent(CommutingMapSearchActivity.this, HouseInfoActivity.class);
                intent.putExtra("productId", mShownRentItemList.get(position).getProductId() + "");
                intent.putExtra("source", 1);
                intent.putExtra("from", "workmap");
                startActivity(intent);
            }

        });
        mRentItemListAdapter.setCommutingListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter stores the row's RentExt in the clicked view's tag. The route runs
                // from that house to the commute target using the current mode.
                RentExt rent = (RentExt) v.getTag();
                Intent intent = new Intent(CommutingMapSearchActivity.this, CommutingRoutePlaneActivity.class);
                intent.putExtra("commutingMode", mCommutingWay);
                intent.putExtra(CommutingRoutePlaneActivity.INTENT_KEY_START_LAT, rent.getLat());
                intent.putExtra(CommutingRoutePlaneActivity.INTENT_KEY_START_LNG, rent.getLng());
                intent.putExtra(CommutingRoutePlaneActivity.INTENT_KEY_END_LAT, mTargetLat);
                intent.putExtra(CommutingRoutePlaneActivity.INTENT_KEY_END_LNG, mTargetLng);
                intent.putExtra("name", mTargetPositionName);
                startActivity(intent);
                Statistics.onEvent(CommutingMapSearchActivity.this, "RoutePlanMap");
            }
        });

        //户型筛选
        mLayoutSelectHouseCount = findViewById(R.id.layout_select_house_count);
        mBackCover = findViewById(R.id.view_cover);
        mTvSelect0 = (TextView) findViewById(R.id.tv_select0);
        mTvSelect1 = (TextView) findViewById(R.id.tv_select1);
        mTvSelect2 = (TextView) findViewById(R.id.tv_select2);
        mTvSelect3 = (TextView) findViewById(R.id.tv_select3);
        mTvSelect4 = (TextView) findViewById(R.id.tv_select4);

        // Option 0 (all sizes) starts as the selected option.
        mCurrentSelectHouseCountText = mTvSelect0;

        mTvSelect0.setOnClickListener(this);
        mTvSelect1.setOnClickListener(this);
        mTvSelect2.setOnClickListener(this);
        mTvSelect3.setOnClickListener(this);
        mTvSelect4.setOnClickListener(this);


    }

    private void hideHouseListLayout() {
        // Moving back would fire a status-change finish, and clearing the flag stops that finish
        // from fetching. The saved screen point maps to the center from before opening, so the map
        // returns there at the current zoom. Closing also resets the filter label and highlight to
        // option 0 but leaves the adapter's rows as they are.
        mIsValidOnMapStatusChangeFinish = false;
        LatLng targetCloseLLng = mBaiduMap.getProjection().fromScreenLocation(mTargetClosePotint);
        moveTo(targetCloseLLng.latitude, targetCloseLLng.longitude, mCurrentMapZoom);
        mTvSelectHouseCount.setText("户型筛选");
        setHouseSelectedTextColor(mTvSelect0);
        mLayoutSelectHouseCount.setVisibility(View.GONE);
        mBackCover.setVisibility(View.GONE);
        mIsSelectHouseCountOpen = false;
        mHouseListLayout.setVisibility(View.GONE);
        mIsHouseListOpen = false;
    }


    private void showHouseListLayout(Marker marker, int position) {
        mIsValidOnMapStatusChangeFinish = false;
        // Example: with a 720x1200 map and the marker at (300, 500), the new center is the point
        // at (300, 800), so the marker ends up a quarter of the height (300 px) above center. The
        // close point (720-300, 1200-500) = (420, 400) is exactly where the old center (360, 600)
        // will sit after the move.
        Point truePoint = mBaiduMap.getProjection().toScreenLocation(marker.getPosition());
        Point targetOpenedPoint = new Point(truePoint.x, truePoint.y + mMapViewHeight / 4);
        int targetX = mMapVIewWidth - targetOpenedPoint.x;
        int targetY = mMapViewHeight - targetOpenedPoint.y;
        mTargetClosePotint = new Point(targetX, targetY);
        LatLng targetOpenedLLng = mBaiduMap.getProjection().fromScreenLocation(targetOpenedPoint);
        moveTo(targetOpenedLLng.latitude, targetOpenedLLng.longitude, mCurrentMapZoom);
        // position must be valid in mDataByCoordinateLists; onMarkerClicked passes the key of the
        // tapped marker.
        MapSubway.ResblocklistEntity xl = mDataByCoordinateLists.get(position);
        int houseCount = xl.getHouseCount();
        String name = xl.getName();
        String resblockId = "" + xl.getId();
        double lat = xl.getLat();
        double lng = xl.getLng();
        mTvResblockName.setText(name);
        // The list request uses the block's house count and id. Until updateHouseList runs, the
        // spinner is shown and the list stays hidden.
        mMapSearcherPresenter.requestCommutingHouseListData(houseCount, resblockId, mCommutingWay, mCommutingDuation, mTargetLat, mTargetLng);
        mHouseListLayout.setVisibility(View.VISIBLE);
        mPbHouseListLoading.setVisibility(View.VISIBLE);
        mLvHouseList.setVisibility(View.GONE);
        mIsHouseListOpen = true;
    }

    /**
     * Only acts while the filter panel is open. It then sets the label and highlight, closes the
     * panel and filters the last fetched list. Option 0 restores the full list, options 1 to 3
     * keep houses with exactly that room count, and option 4 keeps four rooms or more. Example:
     * with room counts 1, 2, 2, 5, option 2 shows the two 2-room houses and option 4 shows the
     * 5-room one. If the fetched list is empty or nothing matches, a toast appears and the adapter
     * keeps its current rows.
     */
    private void selectHouseByCount(int count) {
        if (mIsSelectHouseCountOpen) {
            switch (count) {
                case 0:
                    mTvSelectHouseCount.setText("户型筛选");
                    setHouseSelectedTextColor(mTvSelect0);
                    break;
                case 1:
                    mTvSelectHouseCount.setText("一室");
                    setHouseSelectedTextColor(mTvSelect1);
                    break;
                case 2:
                    mTvSelectHouseCount.setText("二室");
                    setHouseSelectedTextColor(mTvSelect2);
                    break;
                case 3:
                    mTvSelectHouseCount.setText("三室");
                    setHouseSelectedTextColor(mTvSelect3);
                    break;
                case 4:
                    mTvSelectHouseCount.setText("四室及以上");
                    setHouseSelectedTextColor(mTvSelect4);
                    break;
            }
            // The panel closes whatever the count, even when the filter finds nothing.
            mLayoutSelectHouseCount.setVisibility(View.GONE);
            mBackCover.setVisibility(View.GONE);
            mIsSelectHouseCountOpen = false;

            if (mRentItemList == null || mRentItemList.size() < 1) {
                showToast("没找到符合条件的房源");
            } else {
                if (count == 0) {
                    mRentItemListAdapter.setAdapterData(mRentItemList);
                    mShownRentItemList = mRentItemList;
                    mRentItemListAdapter.notifyDataSetChanged();
                    mLvHouseList.setSelection(0);
                } else {
                    //先检验是否有该户型房源
                    List<RentExt> selectList = new ArrayList<>();
                    for (RentExt item : mRentItemList) {
                        // Matches houses whose room count equals count, or is at least 4 for the last option.
                        if (item.getRoomCount() == count || (count == 4 && item.getRoomCount() > 4)) {
                            selectList.add(item);
                        }
                    }
                    if (selectList.size() < 1) {
                        showToast("没找到符合条件的房源");
                    } else {
                        mRentItemListAdapter.setAdapterData(selectList);
                        // mShownRentItemList has to change together with the adapter data, because
                        // row taps index into it.
                        mShownRentItemList = selectList;
                        mRentItemListAdapter.notifyDataSetChanged();
                        mLvHouseList.setSelection(0);
                    }
                }
            }
        }
    }


    /**
     * Resets the previously selected option to the normal style before highlighting the new one.
     * Passing the current option just redraws it as highlighted.
     */
    private void setHouseSelectedTextColor(TextView textView) {
        mCurrentSelectHouseCountText.setBackgroundResource(R.drawable.map_house_count_select_layout_bg);
        mCurrentSelectHouseCountText.setTextColor(getResources().getColor(R.color.main_black_color));
        textView.setBackgroundResource(R.drawable.map_house_count_selected_text_bg);
        textView.setTextColor(getResources().getColor(R.color.main_red_color));
        mCurrentSelectHouseCountText = textView;
    }


    /**
     * On the success code the fetched list replaces mRentItemList and, if it is non-empty, fills
     * and reveals the list view. An empty or null list leaves the list hidden behind nothing but
     * the name. Any other code shows the result's message.
     */
    public void updateHouseList(ResultObject ro) {
        if (ro.getCode() == MESSAGE_CODE＿SUCCESS) {
            mRentItemList = (List<RentExt>) ro.getObject();
            if (mRentItemList != null && mRentItemList.size() > 0) {
                mRentItemListAdapter.setAdapterData(mRentItemList);
                mShownRentItemList = mRentItemList;
                mRentItemListAdapter.notifyDataSetChanged();
                mLvHouseList.setSelection(0);
                mLvHouseList.setVisibility(View.VISIBLE);
            }
        } else {
            showToast(ro.getMessage());
        }
        // The spinner is hidden on every path, including failure.
        mPbHouseListLoading.setVisibility(View.GONE);


    }


    public void updateMapMarker(ResultObject ro) {
        // Markers are removed before the code is checked. A failed request therefore leaves the
        // map without markers while mDataByCoordinateLists keeps the previous points.
        removeAllHashMarker();
        if (ro.getCode() == MESSAGE_CODE＿SUCCESS) {
            mDataByCoordinateLists = (List<MapSubway.ResblocklistEntity>) ro.getObject();
            if (mDataByCoordinateLists != null && mDataByCoordinateLists.size() > 0) {
                addMarkerByCoordinateLists();
            }
        } else {
            showToast(ro.getMessage());
        }
    }


    /**
     * 实时更新当前位置
     */
    private class MyLocationListener implements BDLocationListener {
        /**
         * Only feeds the my-location overlay; the camera is never moved here. Fixes whose two
         * coordinates both equal Double.MIN_VALUE are dropped.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mBaiduMapView == null)
                return;
            if (location.getLatitude() == Double.MIN_VALUE &&
                    location.getLongitude() == Double.MIN_VALUE) {
                return;
            }
            mLocationLat = location.getLatitude();
            mLocationLng = location.getLongitude();
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .latitude(mLocationLat)
                    .longitude(mLocationLng).build();
            mBaiduMap.setMyLocationData(locData);
        }
    }


    @Override
    public IBaseView setBaseView() {
        return this;
    }

    @Override
    public IBaseView getBaseView() {
        return this;
    }

    /**
     * Creates the presenter once, first initializing the login SDK if needed and passing its city
     * id; later calls return the same instance.
     */
    @Override
    public BasePresenter setPresenter() {
        if (mMapSearcherPresenter == null) {
            if (mDDLoginSDK == null) {
                mDDLoginSDK = DDLoginSDK.initDDSDK(this);
            }
            mMapSearcherPresenter = new MapSearcherPresenter(this, mDDLoginSDK.getCityId());
        }
        return mMapSearcherPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mMapSearcherPresenter;
    }

    /**
     * Returns null, so no extra parameters are added.
     */
    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    /**
     * The loading, error and generic refresh callbacks do nothing; the house list shows its own
     * spinner instead.
     */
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

    /**
     * Routes results by tag: tagGetHouseList goes to the house list and getCommutingMap goes to
     * the markers. Other tags are ignored.
     */
    @Override
    public void refreshView(ResultObject ro, String tag) {
        switch (tag) {
            case "tagGetHouseList":
                updateHouseList(ro);
                break;
            case "getCommutingMap":
                updateMapMarker(ro);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_location_icon:
                // The location icon recenters on the commute target at NEAR, not on the device
                // position.
                moveTo(mTargetLatLng.latitude, mTargetLatLng.longitude, NEAR);
                break;
            case R.id.tv_select_house_count:
                if (mIsSelectHouseCountOpen) {
                    mLayoutSelectHouseCount.setVisibility(View.GONE);
                    mBackCover.setVisibility(View.GONE);
                } else {
                    mLayoutSelectHouseCount.setVisibility(View.VISIBLE);
                    mBackCover.setVisibility(View.VISIBLE);
                }
                // Flips the flag to match the visibility that was just set, so the next tap
                // reverses it.
                mIsSelectHouseCountOpen = mIsSelectHouseCountOpen ? false : true;
                break;
            case R.id.tv_select0:
                selectHouseByCount(0);
                break;
            case R.id.tv_select1:
                selectHouseByCount(1);
                break;
            case R.id.tv_select2:
                selectHouseByCount(2);
                break;
            case R.id.tv_select3:
                selectHouseByCount(3);
                break;
            case R.id.tv_select4:
                selectHouseByCount(4);
                break;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Forwarded so the map view pauses and resumes together with the activity.
        mBaiduMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBaiduMapView.onResume();
    }

    @Override
    protected void onDestroy() { // 页面销毁后停止定位
        super.onDestroy();
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient.stop();
            mLocationClient = null;
        }

        if (mMyLocationMarker != null) {
            mMyLocationMarker.recycle();
        }

        mBaiduMapView.onDestroy();
        mBaiduMapView = null;
    }


}
