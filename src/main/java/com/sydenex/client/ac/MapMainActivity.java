/*
 * Runs a map screen that shows rental listings and lets the user browse them by area or by subway
 * line. The current zoom (`zoomLevel`) decides how markers look: at community level each marker
 * shows a house count, and at the two coarser levels each shows a name plus a count. Tapping a
 * community marker shifts the map up, opens the bottom panel and asks `ApiClient` for that
 * community's rents. Every network call posts its answer to `resultHandler`. The shared fields
 * `communities`, `rents`, `zoomLevel`, `inMapMode` and `isSubwayMode` link the marker, panel,
 * filter and search paths. `onCreate` must build the views before the map and subway lists,
 * because both use the views found there.
 */
package com.sydenex.client.ac;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.BusLineOverlay;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.busline.BusLineSearch;
import com.baidu.mapapi.search.busline.BusLineSearchOption;
import com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.adapter.RentListAdapter;
import com.sydenex.client.adapter.SubwayAdapter;
import com.sydenex.client.adapter.SubwayStationAdapter;
import com.sydenex.client.db.CartDao;
import com.sydenex.client.api.ApiClient;
import com.sydenex.client.util.RequestParams;
import com.sydenex.client.util.StringUtil;
import com.sydenex.client.util.VersionUtils;
import com.sydenex.client.modle.MapSubway;
import com.sydenex.client.modle.MapXiaoQu;
import com.sydenex.client.modle.Rent;
import com.sydenex.client.modle.TabSubway;
import com.sydenex.client.modle.TabSubwayStation;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: MapMainActivity
 * @Description: 地图找房
 */
public class MapMainActivity extends AFinalActivity implements View.OnClickListener,OnGetBusLineSearchResultListener, OnGetPoiSearchResultListener{
	
	private TextView resblockNameText;
	TextView selectText;
	private ListView subwayList;//地铁线
	private ListView subwayStationList;//地铁站
	ProgressBar loadingBar;
	private TextView searchText;
	TextView rentBgText;
	TextView rentBgTextBottom;
	private ListView rentList;//出租房详情
	private RentListAdapter rentAdapter;
	
	RelativeLayout areaHiddenLayout;//下拉区域
	LinearLayout hiddenLayout;//下半屏房源面板
	private RelativeLayout searchLayout;
	private LinearLayout selectLayout;
	RelativeLayout selectHiddenLayout;
	ImageView selectArrow;
	private TextView roomTypeAllText;
	private TextView roomTypeOneText;
	private TextView roomTypeTwoText;
	private TextView roomTypeThreeText;
	private TextView roomTypeFourText;
	private TextView subwayButton;
	private TextView[] roomTypeTexts;
	
	/**
	 * Set by `computeOffsetCenter` when a community panel opens, and read by `resetMapPosition` to
	 * undo that map shift.
	 */
	private Point mirrorPoint;

	/*************** 百度地图相关start ***************/
	MapView mapView;
	BaiduMap baiduMap;
	private UiSettings uiSettings;
	LocationMode locationMode;
	protected long lastTime;
	protected long endTime;

	/**定位监听**/
	public MyLocationListener myLocationListener = new MyLocationListener(this);
	LocationClient locationClient;

	/**
	 * True while a community's rent panel is open and the map is shifted for it. The back key, the
	 * subway button, the search bar and a second marker tap all check it to close the panel and
	 * restore the map.
	 */
	boolean inMapMode = false;

	double centerLatitude;
	double centerLongitude;
	boolean isFirstLocate = true;
	private LatLng centerPoint;

	/**定位等待**/
	private boolean locationPending = true;

	//屏幕中心位置
	int centerX = 0;
	/**
	 * Read as half the map's pixel size. `loadRentsInView` uses `centerY * 2` as the bottom edge,
	 * and `computeOffsetCenter` mirrors points around (`centerX`, `centerY`).
	 */
	int centerY = 0;
	int screenWidth = 0;
	
	/**
	 * The two marker layouts are inflated once and reused. Each marker copies the current text
	 * into a bitmap through `BitmapDescriptorFactory.fromView`, so the count must be set right
	 * before each snapshot.
	 */
	private View smallMarkerView;
	private View bigMarkerView;
	BitmapDescriptor markerIcon;
	private TextView houseCountText;
	private TextView bigNumText;
	private TextView bigNumText2;
	
	/**
	 * Positions in this list are the keys of the marker map given to `MarkerClickListener`.
	 * `handleMarkerClick` reads `communities.get(index)` with them, so the list and the markers
	 * must be built in the same order.
	 */
	List<MapXiaoQu> communities = new ArrayList();
	Map<String,List<MapXiaoQu>> communitiesCache = new HashMap<String,List<MapXiaoQu>>();//区域缓存
	String selectedSubwayName;
	
	/*************** 百度地图相关end ***************/
	
	private List<Rent> roomTypeRents;

	//房源集合
	List<Rent> rents;
	/**
	 * Chosen by `updateZoomLevel` from the map zoom. `lastZoomLevel` keeps the level that was in
	 * effect before the latest update.
	 */
	MapLevel zoomLevel = MapLevel.XiaoQu;
	private MapLevel lastZoomLevel = MapLevel.XiaoQu;
	List<TabSubway> tabSubways;
	List<TabSubwayStation> subwayStations;//某条线下的地铁站

	SubwayAdapter subwayAdapter;//地铁线适配器
	SubwayStationAdapter subwayStationAdapter;//某条线下的地铁站适配器

	private BusLineSearch busLineSearch = null;
	private PoiSearch poiSearch = null;
	
	//地铁线下的地铁站缓存
	private Map<String,List<TabSubwayStation>> stationsCache = new HashMap<String,List<TabSubwayStation>>();
	
	//地铁集合
	List<MapSubway> subways = new ArrayList<MapSubway>();
	
	//全部地铁集合
	List<MapSubway> allSubways = new ArrayList<MapSubway>();
	
	/**
	 * Subway mode changes how a community's rents are requested (by house ids) and which search
	 * endpoint `onActivityResult` uses.
	 */
	boolean isSubwayMode = false;
	private boolean isRentPanelShown = false;//下拉面板是否展开
	public int selectedTypeIndex = 0;//选中户型
	private boolean isSelectPanelShown = false;//户型下拉面板是否展开
	
	boolean isReady = false;
	
	/**
	 * Zoom 14.5 falls in the open range 14 to 17, so `updateZoomLevel` maps it to ShangQuan. Zoom
	 * 17.0 maps to XiaoQu, the level at which community markers open the rent panel.
	 */
	static float zoomStation = 14.5f;//地铁缩放倍数
	static float zoomMarker = 17.0f;//小图标缩放倍数
	
	/**
	 * Receives the results of every `ApiClient` request made here, so responses come back through
	 * this one handler.
	 */
	private Handler resultHandler = new ResultHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// `screenWidth` is set before anything else because `loadRentsInView` does nothing while
		// it is 0.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_main);
		
		screenWidth = VersionUtils.getScreenSize(this)[0];
		
		initViews();
		initMap();
		initSubwayList();
	}

	/**
	 * Stops location updates before the map is destroyed, then releases both search objects.
	 * `mapView` is nulled after its own `onDestroy`, so it must not be used after this point.
	 */
	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		locationClient.stop();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
		poiSearch.destroy();
		busLineSearch.destroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// `MapView` needs the activity's pause and resume forwarded to it. The "map" page end here
		// pairs with the page start in `onResume`.
		mapView.onPause();
		// 页面统计
		MobclickAgent.onPageEnd("map");
		// 友盟统计
		MobclickAgent.onPause(this);
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		mapView.onResume();
		// 页面统计
		MobclickAgent.onPageStart("map");
		// 友盟统计
		MobclickAgent.onResume(this);
		super.onResume();
	}

	/**
	 * Gives every clickable view this activity as its listener, so all their taps go through the
	 * switch in `onClick`. The marker views are inflated with no parent, so they get WRAP_CONTENT
	 * params to size to their text when they are turned into bitmaps.
	 */
	private void initViews(){
		hiddenLayout = (LinearLayout) findViewById(R.id.rl_hidden);
		subwayButton = (TextView) findViewById(R.id.tv_subway);
		subwayList = (ListView) findViewById(R.id.subway);
		subwayStationList = (ListView) findViewById(R.id.subway_station);
		rentBgText = (TextView) findViewById(R.id.rent_bg_tv);
		rentBgTextBottom = (TextView) findViewById(R.id.rent_bg_tv_bot);
		areaHiddenLayout = (RelativeLayout) findViewById(R.id.rent_hidden_quyu_rl);
		searchLayout = (RelativeLayout) findViewById(R.id.map_rl_search);
		rentList = (ListView) findViewById(R.id.lv);
		resblockNameText = (TextView) findViewById(R.id.hidden_resblockName);
		searchText = (TextView) findViewById(R.id.map_tv_sarch);
		loadingBar = (ProgressBar) findViewById(R.id.pb_no_rent);
		selectLayout = (LinearLayout) findViewById(R.id.map_ll_select);
		selectHiddenLayout = (RelativeLayout) findViewById(R.id.map_ll_select_hidden);
		selectArrow = (ImageView) findViewById(R.id.iv_select);
		selectText = (TextView) findViewById(R.id.tv_select);
		roomTypeAllText = (TextView) findViewById(R.id.tv_select0);
		roomTypeOneText = (TextView) findViewById(R.id.tv_select1);
		roomTypeTwoText = (TextView) findViewById(R.id.tv_select2);
		roomTypeThreeText = (TextView) findViewById(R.id.tv_select3);
		roomTypeFourText = (TextView) findViewById(R.id.tv_select4);
		
		smallMarkerView = LayoutInflater.from(this).inflate(R.layout.map_zone_house_num_item,null);
		smallMarkerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		houseCountText = (TextView) smallMarkerView.findViewById(R.id.map_small_num_tv);
		
		bigMarkerView = LayoutInflater.from(this).inflate(R.layout.map_quyu_house_num_item,null);
		bigMarkerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		bigNumText = (TextView) bigMarkerView.findViewById(R.id.map_big_num_tv);
		bigNumText2 = (TextView) bigMarkerView.findViewById(R.id.map_big_num_tv2);

		roomTypeAllText.setOnClickListener(this);
		roomTypeOneText.setOnClickListener(this);
		roomTypeTwoText.setOnClickListener(this);
		roomTypeThreeText.setOnClickListener(this);
		roomTypeFourText.setOnClickListener(this);
		rentBgText.setOnClickListener(this);
		rentBgTextBottom.setOnClickListener(this);
		subwayButton.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		selectLayout.setOnClickListener(this);
	}

	/**
	 * Turns on the my-location layer and starts a location client. It asks for GPS, bd09ll
	 * coordinates and a 1000 ms scan span, so `myLocationListener` gets a new fix about every
	 * second. Search, map-click and map-status callbacks are wired here, and the search callbacks
	 * land in `onGetPoiResult` and `onGetBusLineResult`.
	 */
	private void initMap() {
		locationMode = LocationMode.NORMAL;

		mapView = (MapView) findViewById(R.id.bmapView);

		mapView.showZoomControls(false);//隐藏缩放按钮

		baiduMap = mapView.getMap();
		uiSettings = baiduMap.getUiSettings();

		//显示定位图标
		baiduMap.setMyLocationEnabled(true);
		
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);
		busLineSearch = BusLineSearch.newInstance();
		busLineSearch.setOnGetBusLineSearchResultListener(this);

		// 定位初始化
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(myLocationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		int span=1000;
		option.setScanSpan(span);
		locationClient.setLocOption(option);
		locationClient.start();

		//回到我在的位置
		findViewById(R.id.subway_iv_goto_myposition).setOnClickListener(new MyPositionClickListener(this));
		
		//地图点击事件
		baiduMap.setOnMapClickListener(new MapClickListener2(this));
		
		//地图状态改变事件
		baiduMap.setOnMapStatusChangeListener(new MapStatusChangeListener(this));
		
	}

	/**还原地图位置**/
	protected void resetMapPosition() {
		// Brings to the centre the map point now under `mirrorPoint`, which undoes the shift made
		// by `centerOnSelected` (see the example at `computeOffsetCenter`). It also clears
		// `inMapMode` and resets `selectedTypeIndex` to -1.
		this.selectedTypeIndex=-1;
		inMapMode = false;
		LatLng center = baiduMap.getProjection().fromScreenLocation(
				mirrorPoint);
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(center);
		baiduMap.animateMapStatus(u);
	}

	/** 移动到地图坐标方法 **/
	final void moveToLocation(double lat, double lng,float zoom) {
		// Sets the zoom at once, then animates the pan, so the move ends at the requested zoom.
		// Any exception is printed and the map stays where it was.
		try {
			
			LatLng ll = new LatLng(lat, lng);
			MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(zoom);
			baiduMap.setMapStatus(u);
			
			u = MapStatusUpdateFactory.newLatLng(ll);
			baiduMap.animateMapStatus(u);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 点击地图标记：小区级别时展示该小区房源，其它级别时放大到该位置
	 */
	final void handleMarkerClick(Marker marker, Integer index) {
		// At XiaoQu level, a tap opens the tapped community's panel, or closes the panel if one is
		// already open. At the two coarser levels it only zooms to 17, which reaches XiaoQu level.
		// In subway mode the index points into `subways`; otherwise it points into `communities`.
		if (zoomLevel != MapLevel.ShangQuan && zoomLevel != MapLevel.ChengQu) {
			if (!inMapMode) {
				centerPoint = marker.getPosition();
				// Empties the previous list before the new request, so the panel never shows
				// another community's rents while loading.
				if (rents != null && rentAdapter != null) {
					rents.clear();
					rentAdapter.notifyDataSetInvalidated();
				}
				centerOnSelected();
				showHiddenPanel();
				loadingBar.setVisibility(View.VISIBLE);
				MapXiaoQu community = communities.get(index);
				resblockNameText.setText(community.getName());
				RequestParams requestParams = new RequestParams(1L, community.getHouseCount());
				// When offline, the panel stays open with an empty list and the spinner hidden. In
				// subway mode rents are fetched by the community's house-id list with search type
				// 1; otherwise they are fetched by community id.
				if (!isNetworkAvailable(this)) {
					showToast("网络未连接");
					loadingBar.setVisibility(View.GONE);
				} else if (isSubwayMode) {
					requestParams.setSearchType(1);
					ApiClient.getRents(resultHandler, requestParams.buildByHouseIds(community.getHouseIdList()));
				} else {
					ApiClient.getRents(resultHandler, requestParams.buildByCommunityId(community.getId() + ""));
				}
			} else {
				resetMapPosition();
				hideHiddenPanel();
			}
		} else if (isSubwayMode) {
			MapSubway subway = subways.get(index);
			baiduMap.clear();
			moveToLocation(subway.getsLat(), subway.getsLng(), zoomMarker);
		} else {
			MapXiaoQu community = communities.get(index);
			moveToLocation(community.getLat(), community.getLng(), zoomMarker);
		}
	}
	
	/**
	 * 根据当前地图状态加载出租房源
	 */
	final void loadRentsInView() {
		// Returns at once while `screenWidth` is unknown. The map is cleared before the network
		// check, so going offline removes the old markers.
		if(screenWidth==0){
			return;
		}
		
		baiduMap.clear();
		
		
		if(!isNetworkAvailable(this)){
			showToast("网络未连接");
			return;
		}
		
		// The screen corners (`screenWidth`, 0) and (0, `centerY * 2`) become the northeast and
		// southwest corners of the visible box sent with `zoomLevel`.
		Point topRightPoint = new Point(screenWidth, 0);
		Point bottomLeftPoint = new Point(0, centerY * 2);
		
		LatLng topRightLatLng = baiduMap.getProjection().fromScreenLocation(topRightPoint);
		LatLng bottomLeftLatLng = baiduMap.getProjection().fromScreenLocation(bottomLeftPoint);
		
		RequestParams requestParams = new RequestParams();
		ApiClient
		.getMapData(resultHandler,
				bottomLeftLatLng.latitude, bottomLeftLatLng.longitude,
				topRightLatLng.latitude, topRightLatLng.longitude, 0, 0,
				0, 0, zoomLevel, requestParams.build());
		
	}

	/**
	 * 显示小区标记点
	 */
	final void showMarkers() {
		// Draws one marker per community and keys each marker by its index in `communities`. Only
		// XiaoQu, ShangQuan and ChengQu levels draw markers, but the click listener is replaced in
		// every case.
		try {
			Map<Integer,Marker> markers = new HashMap<Integer,Marker>();
			
			if(zoomLevel == MapLevel.XiaoQu){
				for (int i = 0; i < communities.size(); i++) {
					MapXiaoQu community = communities.get(i);
					LatLng point = new LatLng(community.getLat(),community.getLng());
					
					houseCountText.setText(community.getHouseCount()+"");
					
					BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(smallMarkerView);

					OverlayOptions option = new MarkerOptions()
							.position(point).icon(bitmap).zIndex(9)
							.draggable(false);
	
					Marker marker = (Marker) baiduMap.addOverlay(option);
					markers.put(i, marker);
				}				
			}else if(zoomLevel == MapLevel.ShangQuan || zoomLevel == MapLevel.ChengQu){
				for (int i = 0; i < communities.size(); i++) {
					MapXiaoQu community = communities.get(i);
					LatLng point = new LatLng(community.getLat(),community.getLng());
					
					bigNumText.setText(community.getName());
					bigNumText2.setText(community.getHouseCount()+"");
					
					BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(bigMarkerView);

					OverlayOptions option = new MarkerOptions()
							.position(point).icon(bitmap).zIndex(9)
							.draggable(false);
	
					Marker marker = (Marker) baiduMap.addOverlay(option);
					markers.put(i, marker);
				}
			}
			setMarkerClickListener(markers);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 显示地铁站标记
	 * @param subwayStations2
	 */
	private void showSubwayMarkers(List<MapSubway> subwayStations2){
		// Clears the map first. At XiaoQu level, markers come from each station's child
		// communities, and an empty or null station list returns with no markers and the old
		// listener still set.
		try {
			Map<Integer,Marker> markers = new HashMap<Integer,Marker>();
			baiduMap.clear();
			if(zoomLevel == MapLevel.XiaoQu){
				if(subwayStations2!=null && subwayStations2.size()>0){
					int mark=0;
					for (int i = 0; i < subwayStations2.size(); i++) {
						List<MapXiaoQu> childList = subwayStations2.get(i).getsList();
						for (int j = 0; j < childList.size(); j++) {
							LatLng point = new LatLng(childList.get(j).getLat(),childList.get(j).getLng());
							
							houseCountText.setText(childList.get(j).getHouseCount()+"");
							
							BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(smallMarkerView);

							OverlayOptions option = new MarkerOptions()
									.position(point).icon(bitmap).zIndex(9)
									.draggable(false);
			
							Marker marker = (Marker) baiduMap.addOverlay(option);
							
							// Keys run on across stations. For example, station A with 3
							// communities gives keys 0 to 2, and station B with 2 gives keys 3 and
							// 4. The same child lists are appended to `communities` in that order.
							markers.put(mark+j, marker);
						}
						mark +=childList.size();
						communities.addAll(childList);
					}
					
				}else{
					return;
				}
				
			}else if(zoomLevel == MapLevel.ShangQuan || zoomLevel == MapLevel.ChengQu){
				for (int i = 0; i < this.subways.size(); i++) {
					if(subways==null || subways.size()==0){
						return;
					}
					MapSubway subway = subways.get(i);
					LatLng point = new LatLng(subway.getsLat(),subway.getsLng());
					
					bigNumText.setText(subway.getsName());
					bigNumText2.setText(subway.getsNum()+"");
					
					BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(bigMarkerView);

					OverlayOptions option = new MarkerOptions()
							.position(point).icon(bitmap).zIndex(9)
							.draggable(false);
	
					Marker marker = (Marker) baiduMap.addOverlay(option);
					markers.put(i, marker);
				}
			}
			setMarkerClickListener(markers);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces any earlier listener, so only the markers from the latest draw react to taps.
	 */
	private void setMarkerClickListener(final Map<Integer,Marker> markers) {
		baiduMap.setOnMarkerClickListener(new MarkerClickListener(this, markers));
	}
	
	/**
	 * 移动到所点击的地铁
	 */
	final void moveToSelectedSubway() {
		// `selectedSubwayName` must be set and `subways` must be non-empty. For the "不限" entry the
		// camera goes to the station with the largest `getsNum`, and ties keep the earlier one.
		// For example, counts 5, 9, 9 pick the second.
		if (selectedSubwayName.equals("不限")) {
			MapSubway dSubway = null;
			
			dSubway = this.subways.get(0);
			int max = dSubway.getsNum();
			
			for(MapSubway dd : this.subways){
				if(dd.getsNum()>max){
					dSubway = dd;
					max = dd.getsNum();
				}
			}

			moveToLocation(dSubway.getsLat(),dSubway.getsLng(),zoomStation);
			
			updateZoomLevel(zoomStation);
			return;
		}

		// Stops at the first station whose name matches. If no name matches, neither the camera
		// nor `zoomLevel` changes.
		for (MapSubway subway : this.subways) {
			if (subway.getsName().equals(selectedSubwayName)) {
				moveToLocation(subway.getsLat(),subway.getsLng(),zoomStation);
				updateZoomLevel(zoomStation);
				return;
			}
		}
	}

	/**
	 * 刷新出租房列表,地图找房
	 * 
	 * */
	final void refreshRentList() {
		// The adapter is created once from `rents`, and later calls swap in the current list. The
		// item listener is set again on every call.
		if (rentAdapter == null) {
			rentAdapter = new RentListAdapter(this, rents);
			rentList.setAdapter(rentAdapter);
		}else{
			rentAdapter.setData(rents);//刷新数据
			rentAdapter.notifyDataSetChanged();
		}
		
		rentList.setOnItemClickListener(new RentListItemClickListener(this));
	}

	/**
	 * Sets `inMapMode`, then pans so the selected marker sits above the bottom panel.
	 */
	private void centerOnSelected() {
		inMapMode = true;
		LatLng newPoint = computeOffsetCenter();
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(newPoint);
		baiduMap.animateMapStatus(u);
	}

	/**
	 * Moves the marker's screen point down by `centerY / 2` and centres the map on that point, and
	 * it stores the mirror of that point for `resetMapPosition`. For example, with centre (540,
	 * 800) and the marker at (300, 500), the offset point is (300, 900) and `mirrorPoint` is (780,
	 * 700). After the pan, the marker sits at (540, 400) and the old centre sits at (780, 700).
	 */
	private LatLng computeOffsetCenter() {
		Point selectedPoint = baiduMap.getProjection().toScreenLocation(centerPoint);
		Point offsetCenterPoint = new Point(selectedPoint.x, selectedPoint.y
				+ centerY / 2);
		
		int offsetPointX = centerX * 2 - offsetCenterPoint.x;
		int offsetPointY = centerY * 2 - offsetCenterPoint.y;
		mirrorPoint = new Point(offsetPointX, offsetPointY);
		return baiduMap.getProjection().fromScreenLocation(offsetCenterPoint);
	}

	/**显隐待租房源列表部分开始***/
	
	//户型筛选
	private void showSelectPanel() {
		// The flag flips before the 200 ms slide down from one panel-height above. This way a
		// quick second tap in `onClick` sees the new state, not the state when the animation ends.
		isSelectPanelShown = true;
		TranslateAnimation shownAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1,
				Animation.RELATIVE_TO_SELF, 0);
		shownAnim.setDuration(200L);
		shownAnim.setAnimationListener(new SelectPanelShowListener(this));
		shownAnim.setInterpolator(new DecelerateInterpolator());
		selectHiddenLayout.startAnimation(shownAnim);
	}

	//户型筛选
	private void hideSelectPanel() {
		isSelectPanelShown = false;
		TranslateAnimation hiddenAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1);
		hiddenAnim.setDuration(200L);
		hiddenAnim.setAnimationListener(new SelectPanelHideListener(this));
		hiddenAnim.setInterpolator(new AccelerateDecelerateInterpolator());
		selectHiddenLayout.startAnimation(hiddenAnim);
	}

	/**
	 * Slides the subway drop-down in from above and marks it open, so the subway button and
	 * backdrop taps know to close it.
	 */
	private void showRentPanel() {
		isRentPanelShown = true;
		TranslateAnimation shownAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1,
				Animation.RELATIVE_TO_SELF, 0);
		shownAnim.setDuration(200L);
		shownAnim.setAnimationListener(new RentPanelShowListener(this));
		shownAnim.setInterpolator(new DecelerateInterpolator());
		areaHiddenLayout.startAnimation(shownAnim);
	}

	final void hideRentPanel() {
		isRentPanelShown = false;
		TranslateAnimation hiddenAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1);
		hiddenAnim.setDuration(200L);
		hiddenAnim.setAnimationListener(new RentPanelHideListener(this));
		hiddenAnim.setInterpolator(new AccelerateDecelerateInterpolator());
		areaHiddenLayout.startAnimation(hiddenAnim);
	}

	/**
	 * 地铁线初始化
	 **/
	private void initSubwayList() {
		// `roomTypeTexts` is built here, so `selectRoomType` must not run before `onCreate`
		// finishes.
		roomTypeTexts = new TextView[] { roomTypeAllText, roomTypeOneText,
				roomTypeTwoText, roomTypeThreeText, roomTypeFourText };
		
		// The stored line list is read only once. When it has more than one entry, its first entry
		// is dropped.
		if(tabSubways==null){
			tabSubways = CartDao.getSubways(this);
			if (tabSubways !=null && tabSubways.size()>1) {
				tabSubways.remove(0);
			}
		}
		
		if (subwayAdapter == null) {
			subwayAdapter = new SubwayAdapter(this,tabSubways);
		}
		
		subwayList.setAdapter(subwayAdapter);
		
		subwayList.setOnItemClickListener(new SubwayItemClickListener(this));

		// Starts with the stations of line id "1" so the station list is filled before the user
		// picks a line.
		showSubwayStations(new TabSubway("1号线", "1",TheApplication.cityId));
	}

	/**
	 * 查询某条线下的地铁站
	 **/
	private void showSubwayStations(TabSubway subway) {
		// Station lists are cached by line id, and each list starts with a "不限" entry that
		// `moveToSelectedSubway` treats as choosing the busiest station. A cached list is the same
		// instance each time, but a new adapter is created on every call.
		try {
			String myId = subway.getMyId();
			//缓存
			if(stationsCache.containsKey(myId)){
				subwayStations = stationsCache.get(myId);
			}else{
				subwayStations = new ArrayList<TabSubwayStation>();
				subwayStations.add(new TabSubwayStation("不限",myId,TheApplication.cityId));
				subwayStations.addAll(CartDao.getSubwayStations(this,myId));
				stationsCache.put(myId, subwayStations);
			}
			subwayStationAdapter = new SubwayStationAdapter(this,subwayStations);
			subwayStationList.setAdapter(subwayStationAdapter);
			// 地铁站列表点击事件
			subwayStationList.setOnItemClickListener(new SubwayStationClickListener(this,subway));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Highlights only the entry at `selectIndex` and greys the other four. An index outside 0 to
	 * 4, such as -1, leaves all five unselected.
	 */
	public void selectRoomType(int selectIndex) {
		for (int i = 0; i < 5; i++) {
			if (selectIndex == i) {
				roomTypeTexts[i].setBackgroundColor(Color.parseColor("#f0f0f0"));
				roomTypeTexts[i].setTextColor(getResources().getColor(
						R.color.main_red_color));
			} else {
				roomTypeTexts[i].setBackgroundColor(Color.parseColor("#f4f4f4"));
				roomTypeTexts[i].setTextColor(getResources().getColor(
						R.color.main_black_color));
			}
		}
	}

	/**
	 * 更新缩放级别
	 */
	public void updateZoomLevel(Float zoom) {
		// Values of 17 and above give XiaoQu, values above 14 and below 17 give ShangQuan, and 14
		// or less gives ChengQu. A null argument throws when unboxed and is caught. In that case
		// `lastZoomLevel` is updated but `zoomLevel` stays the same.
		try {
			lastZoomLevel = zoomLevel;
			
			if (zoom>=17.0f) {
				zoomLevel = MapLevel.XiaoQu;
			} else if (zoom>14.0f&&zoom<17.0f) {
				zoomLevel = MapLevel.ShangQuan;
			}else if (zoom <=14.0f){
				zoomLevel = MapLevel.ChengQu;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Slides the bottom panel down by its own height and turns map gestures back on.
	 */
	protected void hideHiddenPanel() {
		isSelectPanelShown = false;
		TranslateAnimation hiddenAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1);
		hiddenAnim.setDuration(200L);
		hiddenAnim.setAnimationListener(new HiddenPanelHideListener(this));
		hiddenAnim.setInterpolator(new AccelerateDecelerateInterpolator());
		hiddenLayout.startAnimation(hiddenAnim);
		
		uiSettings.setAllGesturesEnabled(true);
	}

	/** 显示下半屏开始 **/
	protected void showHiddenPanel() {
		// Slides the panel up from one panel-height below. Map gestures are turned off so the
		// shifted map cannot move while the panel is open, because moving it would make
		// `mirrorPoint` restore the wrong position.
		TranslateAnimation shownAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1,
				Animation.RELATIVE_TO_SELF, 0);
		shownAnim.setDuration(200L);
		shownAnim.setAnimationListener(new HiddenPanelShowListener(this));
		shownAnim.setInterpolator(new AccelerateDecelerateInterpolator());
		hiddenLayout.startAnimation(shownAnim);
		
		uiSettings.setAllGesturesEnabled(false);//地图上的手势操作（移动、缩放等）的关闭和打开
	}

	/**显隐待租房源列表部分结束***/

	/**
	 * 按户型筛选房源
	 * 
	 * @param roomCount
	 * @return
	 */
	private List<Rent> filterRentsByRoomCount(int roomCount) {
		try {
			// Room counts are matched exactly, except that 4 also takes larger counts. A null rents
			// list throws inside the try, and the method returns null.
			roomTypeRents = new ArrayList<Rent>();
			for(Rent rent:rents){
				if(rent.getRoomCount() == roomCount || (roomCount == 4 && rent.getRoomCount() > 4)){
					roomTypeRents.add(rent);
				}
			}
			return roomTypeRents;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Does nothing but show a toast when offline. Otherwise the answer comes back through
	 * `resultHandler`.
	 */
	private void searchRentsByName(String input) {
		if(!isNetworkAvailable(this)){
			showToast("网络未连接");
			return;
		}
		
		RequestParams requestParams = new RequestParams();
		ApiClient.searchRents(resultHandler, input,requestParams.build());
	}

	/**
	 * A null or empty list shows a toast but is still passed to the adapter, so old rows go away.
	 * The item listener is replaced only for a non-empty list, and it is bound to that filtered
	 * list so row positions index into it.
	 */
	private void showRentList(List<Rent> rents) {
		if (rents != null && rents.size() != 0) {
			if (rentAdapter == null) {
				rentAdapter = new RentListAdapter(this, rents);
				rentList.setAdapter(rentAdapter);
			} else {
				rentAdapter.setData(rents);
				rentAdapter.notifyDataSetChanged();
			}
			
			rentList.setOnItemClickListener(new RentItemClickListener(this,rents));
		} else {
			showToast("没找到符合条件的房源");
			if (rentAdapter == null) {
				rentAdapter = new RentListAdapter(this, rents);
				rentList.setAdapter(rentAdapter);
			} else {
				rentAdapter.setData(rents);
				rentAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Takes a View so it can be bound as a click handler, and it closes the screen.
	 */
	public void goMMback(View v) {
		finish();
	}

	@Override
	public void onActivityResult(int requestCodes, int resultCode, Intent data) {
		super.onActivityResult(requestCodes, resultCode, data);
		// Only result code 1001 is handled, and `data` must then carry extras. An empty key brings
		// back the hint text but is still sent as the search.
		if (resultCode == 1001) {
			Bundle bundle = data.getExtras();
			String searchKey = bundle.getString("searchKey");
			if (StringUtil.isEmpty(searchKey)) {
				searchText.setText("请输入小区名称");
			} else {
				searchText.setText(searchKey);
			}
			
			if(!isNetworkAvailable(this)){
				showToast("网络未连接");
				return;
			}
			
			RequestParams requestParams = new RequestParams();
			if (isSubwayMode) {
				ApiClient.searchSubway(resultHandler, searchKey, requestParams.build());
			} else {
				ApiClient.searchCommunity(resultHandler, searchKey,requestParams.build());
			}
		}
	}
		
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_subway:
			// Any open community panel is closed first so the map goes back to its unshifted
			// position.
			if (inMapMode) {
				hideHiddenPanel();
				resetMapPosition();
			}
			// Entering subway mode opens the line and station drop-down. Leaving it closes the
			// drop-down if it is open and reloads the markers for the current view.
			if (!isSubwayMode) {
				showRentPanel();
				isSubwayMode = true;
				subwayButton.setText("取消");
			} else {
				if(isRentPanelShown){
					hideRentPanel();
				}
				isSubwayMode = false;
				subwayButton.setText("地铁");
				loadRentsInView();
			}
			break;
		// Searching always ends subway mode. The current search text goes to the search screen as
		// "input" only when it is non-empty, with request code 1.
		case R.id.map_rl_search:
			if (inMapMode) {
				hideHiddenPanel();
				resetMapPosition();
			}
			if(isRentPanelShown){
				hideRentPanel();
			}
			isSubwayMode = false;
			subwayButton.setText("地铁");
			
			String input = searchText.getText().toString();
			Intent intent = new Intent(MapMainActivity.this,SearchActivityForMap.class);
			if(!StringUtil.isEmpty(input)){
				intent.putExtra("input", input);
			}
			startActivityForResult(intent,1);
			break;
		case R.id.rent_bg_tv:
			hideRentPanel();
			isSubwayMode = false;
			subwayButton.setText("地铁");
			break;
		case R.id.map_ll_select:
			if (isSelectPanelShown) {
				selectArrow.setBackgroundResource(R.drawable.tab_icon_down_new);
				selectText.setTextColor(getResources().getColor(
						R.color.gray_text_color2));
				hideSelectPanel();
			} else {
				selectArrow.setBackgroundResource(R.drawable.tab_icon_up_new);
				selectText.setTextColor(getResources().getColor(
						R.color.main_red_color));
				showSelectPanel();
			}
			break;
		case R.id.rent_bg_tv_bot:
			hideSelectPanel();
			break;
		// Index 0 shows the full unfiltered `rents`. Indexes 1 to 4 show the list from
		// `filterRentsByRoomCount`.
		case R.id.tv_select0:
			selectRoomType(0);
			hideSelectPanel();
			selectText.setText("户型筛选");
			showRentList(rents);
			break;
		case R.id.tv_select1:
			selectRoomType(1);
			hideSelectPanel();
			selectText.setText("一室");
			showRentList(filterRentsByRoomCount(1));
			break;
		case R.id.tv_select2:
			selectRoomType(2);
			hideSelectPanel();
			selectText.setText("二室");
			showRentList(filterRentsByRoomCount(2));
			break;
		case R.id.tv_select3:
			selectRoomType(3);
			hideSelectPanel();
			selectText.setText("三室");
			showRentList(filterRentsByRoomCount(3));
			break;
		case R.id.tv_select4:
			selectRoomType(4);
			hideSelectPanel();
			selectText.setText("四室及...");
			showRentList(filterRentsByRoomCount(4));
			break;
		default:
			break;
		}
	}

	@Override
	public void onGetBusLineResult(BusLineResult result) {
		// A found line is drawn as an overlay on a cleared map, so each new result replaces the
		// one before it.
		if (result == null || result.error != ERRORNO.NO_ERROR) {
			showToast("抱歉，未找到结果");
		}else{
			baiduMap.clear();
			BusLineOverlay overlay = new BusLineOverlay(baiduMap);
			overlay.setData(result);
			overlay.addToMap();
		}
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		if (result == null || result.error != ERRORNO.NO_ERROR) {
			showToast("抱歉，未找到结果");
		} else{
			// Every result of type SUBWAY_LINE starts its own line search in a fixed city. When
			// several match, each reply clears the map, so the last reply to arrive stays on
			// screen.
			for(PoiInfo info : result.getAllPoi()){
				if (info.type == PoiInfo.POITYPE.SUBWAY_LINE) {
					BusLineSearchOption subwayOption = new BusLineSearchOption().city("北京").uid(info.uid); 
					busLineSearch.searchBusLine(subwayOption);
				}
			}
		}
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// With a community panel open, Back closes the panel and restores the map. It returns
		// false without calling super, so the key press does not leave the screen.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if(inMapMode){
				hideHiddenPanel();
				resetMapPosition();
				return false;
			}else{
				return super.onKeyUp(keyCode, event);
			}
		}else{
			return super.onKeyUp(keyCode, event);
		}
	}
	
}
