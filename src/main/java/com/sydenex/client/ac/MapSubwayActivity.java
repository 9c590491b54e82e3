/*
 * A map screen for choosing a subway line and station. The lines are read from CartDao into a side
 * list. Choosing a line caches that line's stations, led by a "no limit" entry, for the station
 * list. It also starts a POI search in a fixed city; that search's SUBWAY_LINE hits trigger
 * bus-line searches that draw the route overlay. Choosing a station opens PayActivity with the
 * line and station names. initMap creates the location client and both search objects, and
 * onDestroy releases them; onPause and onResume forward to the map view, and onResume also slides
 * the panel in.
 */
package com.sydenex.client.ac;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.BusLineOverlay;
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
import com.sydenex.client.TheApplication;
import com.sydenex.client.adapter.SubwayAdapter;
import com.sydenex.client.adapter.SubwayStationAdapter;
import com.sydenex.client.api.ApiClient;
import com.sydenex.client.db.CartDao;
import com.sydenex.client.modle.MapSubway;
import com.sydenex.client.modle.TabSubway;
import com.sydenex.client.modle.TabSubwayStation;
import com.sydenex.client.util.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 地图找房
 */
public class MapSubwayActivity extends AFinalActivity implements OnClickListener, OnGetBusLineSearchResultListener, OnGetPoiSearchResultListener {
	/**
	 * 定位,定位LatLng
	 */
	LocationClient locationClient;
	/**
	 * Stays null until something assigns it; until then the my-position button only shows a toast.
	 */
	LatLng latLng;

	MapView mapView;
	private ListView subwayListView, stationListView;
	TextView rentBgText;
	List<TabSubway> tabSubways;
	List<TabSubwayStation> stations;
	SubwayAdapter subwayAdapter;
	SubwayStationAdapter stationAdapter;

	private ImageView subwayIconView;
	RelativeLayout rentHiddenLayout;

	/**
	 * 地铁线路信息
	 */
	List<MapSubway> mapSubways;
	String subwayName;

	// 自己的监听器
	public SubwayLocationListener locationListener = new SubwayLocationListener(this);
	boolean isFirstLocate = true;// 是否首次定位

	// 检索对象
	private BusLineSearch busLineSearch = null;
	private PoiSearch poiSearch = null;

	// 地图相关的成员变量
	BaiduMap baiduMap = null;

	/**
	 * 已加载的各线路站点
	 */
	private Map<String/* id */, List<TabSubwayStation>/* stations */> stationsBySubway = new HashMap<String, List<TabSubwayStation>>();

	final void findSubwayByName() {
		Iterator<MapSubway> iterator = mapSubways.iterator();
		MapSubway temp = null;

		while (iterator.hasNext()) {
			if ((temp = iterator.next()).getsName().equals(subwayName)) {
				break;
			}
		}
	}

	/**
	 * @param subway
	 *            选中的地铁线路
	 */
	private void loadStations(final TabSubway subway) {
		// 加载该地铁[全部]站点线路
		String subwayId = subway.getMyId();

		// 已加载过的线路直接从Map中取，否则重新读取
		if (stationsBySubway.containsKey(subwayId)) {
			stations = stationsBySubway.get(subwayId);
		} else {
			stations = new ArrayList<TabSubwayStation>();
			// The placeholder goes first so that position 0 always means no station restriction.
			stations.add(new TabSubwayStation("不限", subwayId, TheApplication.noLimitId));/*注意站点编号*/
			stations.addAll(CartDao.getStations(this, subwayId));
			stationsBySubway.put(subwayId, stations);
		}

		stationAdapter = new SubwayStationAdapter(this, stations);
		stationListView.setAdapter(stationAdapter);

		stationListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				String subwayLine = subway.getsName();
				String station =  stations.get(position).getsName();
				// Example: tapping row 0 sends an empty station, and tapping row 2 sends that
				// row's short name.
				if(position==0) station = ""; 

				// The line is passed by its short name (getsName), while the map search uses
				// getName.
				Intent intent_subway = new Intent(MapSubwayActivity.this, PayActivity.class);
				intent_subway.putExtra("subwayLine", subwayLine);
				intent_subway.putExtra("station", station);
				startActivity(intent_subway);
			}
		});
	}

	/**
	 * Receives the searchSubway replies and ignores every message code.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					break;
				case 1:
					break;
				default:
					break;
			}
		}
	};

	/**
	 * 该地铁线下的地铁站
	 * @name
	 */
	private void searchPoi(String name) {
		// 设置查询条件
		// <PoiCitySearchOption>设置检索属性。当发起检索时，需要指定检索关键字（必选）和检索城市（必选）。其他参数可不设置，使用系统默认值即可
		poiSearch.searchInCity((new PoiCitySearchOption()).city("北京").keyword(name));

		RequestParams params = new RequestParams();
		// A server search runs alongside the map search, and its reply goes to handler.
		ApiClient.searchSubway(handler, name, params.build());
	}

	/**
	 * 初始化地图, 一些相关监听器
	 */
	private void initMap() {
		mapView = (MapView) findViewById(R.id.bmapView);
		mapView.showZoomControls(false);// 缩放按钮不显示
		baiduMap = mapView.getMap();

		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(this);
		
		busLineSearch = BusLineSearch.newInstance();
		busLineSearch.setOnGetBusLineSearchResultListener(this);

		// Enables the layer that shows the device location on the map.
		baiduMap.setMyLocationEnabled(true);// 设置定位图层

		// 定位客户端所有的定位参数
		locationClient = new LocationClient(this); // 声明LocationClient类
		locationClient.registerLocationListener(locationListener); // 注册监听函数

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度，默认值gcj02
		// Asks for a location update every 1000 ms; the client runs until onDestroy stops it.
		option.setScanSpan(1000);
		locationClient.setLocOption(option);

		locationClient.start();// 开始定位

		// 回到我的位置按钮
		findViewById(R.id.subway_iv_goto_myposition).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (latLng == null) {
					showToast("正在定位...");
				} else {
					baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
					MobclickAgent.onEvent(MapSubwayActivity.this, "map_position_icon");
				}
			}
		});

	}

	private void initViews() {
		subwayIconView = (ImageView) findViewById(R.id.iv_subway);
		subwayListView = (ListView) findViewById(R.id.subway);
		stationListView = (ListView) findViewById(R.id.subway_station);
		rentBgText = (TextView) findViewById(R.id.rent_bg_tv);
		rentHiddenLayout = (RelativeLayout) findViewById(R.id.rent_hidden_quyu_rl);

		subwayIconView.setOnClickListener(this);
		rentBgText.setOnClickListener(this);
	}

	private void initSubwayList() {
		// The line list is read from the database once and reused on later calls.
		if (tabSubways == null) {
			// 读取tab_subway, 获取地铁线路
			tabSubways = CartDao.getSubways(this);
		}

		// 侧面线路列表
		if (subwayAdapter == null) {
			subwayAdapter = new SubwayAdapter(this, tabSubways);
		}

		subwayListView.setAdapter(subwayAdapter);
		// 切换地铁线路
		subwayListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// position indexes tabSubways directly, which is the same list the adapter was
				// built with.
				TabSubway subway = tabSubways.get(position);/*更新脚标*/

				// findSubwayByName iterates mapSubways, so it runs only when that list exists.
				if (mapSubways != null) {
					findSubwayByName();
				}
				loadStations(subway);

				// The line's display name is used as the search keyword.
				searchPoi(subway.getName());

				// The panel slides away after a line is chosen so the drawn route can be seen.
				hidePanel();// 切换线路隐藏panel
				// Marks the chosen row so the adapter can highlight it on redraw.
				subwayAdapter.setSelectOfSubway(position);
				subwayAdapter.notifyDataSetChanged();
				MobclickAgent.onEvent(MapSubwayActivity.this, "map_change_line");
			}
		});

	}
	
    private void showPanel() {
      // Slides the panel from one of its own heights above into place over 200 ms. It becomes
      // visible at the start so the slide can be seen, and the backdrop appears only at the end.
      TranslateAnimation rotate = new TranslateAnimation(
              Animation.RELATIVE_TO_SELF,	//xFromType
              0,							//xFromValue
              Animation.RELATIVE_TO_SELF,	//xToType
              0,							//xToValue
              
              Animation.RELATIVE_TO_SELF,	//yFromType
              -1,							//yFromValue
              Animation.RELATIVE_TO_SELF,	//yToType
              0								//yToValue
      );
      rotate.setDuration(200);
      rotate.setAnimationListener(new AnimationListener() {
          @Override
          public void onAnimationStart(Animation animation) {
              rentHiddenLayout.setVisibility(View.VISIBLE);
          }
          @Override
          public void onAnimationRepeat(Animation animation) {
          }
          @Override
          public void onAnimationEnd(Animation animation) {
              rentBgText.setVisibility(View.VISIBLE);
          }
      });
      rotate.setInterpolator(new DecelerateInterpolator());
      rentHiddenLayout.startAnimation(rotate);
      
      
    }
	final void hidePanel() {
        // Reverses showPanel. The backdrop disappears at the start, and the layout becomes GONE at
        // the end so it doesn't remain in place after sliding out.
        TranslateAnimation rotate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,	//xFromType
                0,							//xFromValue
                Animation.RELATIVE_TO_SELF,	//xToType
                0,							//xToValue
                
                Animation.RELATIVE_TO_SELF,	//yFromType
                0,							//yFromValue
                Animation.RELATIVE_TO_SELF,	//yToType
                -1								//yToValue
        );
        rotate.setDuration(200);
        rotate.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                rentBgText.setVisibility(View.GONE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                rentHiddenLayout.setVisibility(View.GONE);
            }
        });
        rotate.setInterpolator(new AccelerateDecelerateInterpolator());
        rentHiddenLayout.startAnimation(rotate);
    }
	public void goSMback(View view){
		finish();
	}
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_subway:
            finish();
            break;
        case R.id.rent_bg_tv:
            // Tapping the backdrop closes the panel without leaving the screen.
            hidePanel();
            break;
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subway_main);
		// initViews must run before initSubwayList, which uses subwayListView.
		initMap();
		initViews();
		initSubwayList();
	}

	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		locationClient.stop();
		baiduMap.setMyLocationEnabled(false);

		// 释放地图资源
		mapView.onDestroy();
		mapView = null;

		// 释放检索对象
		poiSearch.destroy();
		busLineSearch.destroy();

		super.onDestroy();
	}

	@Override
	public void onGetBusLineResult(BusLineResult result) {
		// Each successful result clears the map before drawing, so when several lines are found,
		// the last result to arrive is the one that stays drawn.
		if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
			// 创建公交车路线覆盖物
			baiduMap.clear();
			BusLineOverlay overlay = new BusLineOverlay(baiduMap);
			// 设置公交车路线数据
			overlay.setData(result);
			// 将公交路线添加到地图
			overlay.addToMap();
		} else {
			showToast("抱歉，未找到结果");
		}
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
			List<PoiInfo> allPoi = result.getAllPoi();

			// 查询所有线路, 遍历线路信息
			for (PoiInfo poiInfo : allPoi) {
				// Entries that are not subway lines are skipped; if none match, nothing is drawn
				// and no toast appears.
				if (poiInfo.type == PoiInfo.POITYPE.SUBWAY_LINE) {
					// 根据线路uid, 搜索线路数据
					BusLineSearchOption overlayOption = new BusLineSearchOption().city("北京").uid(poiInfo.uid);
					busLineSearch.searchBusLine(overlayOption);
				}
			}
		} else {
			showToast("抱歉，未找到结果");
		}
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
		// Runs on every resume, including the first one after onCreate, so the panel slides in
		// each time the screen returns.
		showPanel();
	}
}
