/*
 * Startup screen that locates the device, registers it with the server or sets its push alias, and
 * settles the current city before moving on. onCreate starts a Baidu LocationClient (GPS on,
 * bd09ll coordinates, 500 ms scan span) that reports to locationListener, then calls
 * registerDevice. The listener, handler, alias callback and delayed runnable are separate objects
 * built with this activity and share its package-visible fields. City selection ends in
 * saveCityAndDelayEnter, which stores the id and posts DelayedEnterRunnable one second later.
 */
package com.sydenex.client.ac;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.api.ApiClient;
import com.sydenex.client.modle.TabCity;
import com.sydenex.client.util.CityPrefs;
import com.sydenex.client.util.PrefsUtil;
import com.sydenex.client.util.VersionUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity extends Activity {
	LocationClient locationClient;
	MapView mapView;
	BaiduMap baiduMap;
	String pendingCityName;
	String localCityName = "";// 当前城市名称
	Integer pendingStatus = 0;

	// 启动时间
	private long startTime;

	// 是否已提交城市
	boolean hasSubmittedCity;

	private boolean firstLaunch = true;

	/**
	 * 与百度地图相关
	 */
	public SplashLocationListener locationListener = new SplashLocationListener(this);

	Handler handler = new SplashHandler(this);

	/**
	 * 跳转到城市列表
	 */
	boolean toSelectCity = false;

	/**
	 * A null list returns without saving anything or posting the delayed step. Cities are checked
	 * in list order and the first match wins. With no saved city (id 0 or empty name), the located
	 * city becomes current. Otherwise the saved id and name are kept in TheApplication. In both
	 * cases the matched city's id is what gets saved.
	 */
	private void handleCityList(List<TabCity> cities) {
		if (cities == null) {
			return;
		}

		Log.e("SplashActivity.class", "getCityInfo = ");
		long cityId = PrefsUtil.getLong(getApplicationContext(),
				"select_city_id");
		String cityName = PrefsUtil.getString(getApplicationContext(),
				"select_city_name");

		for (TabCity city : cities) {
			// A match is a substring test. If localCityName is "Foo City" and a city is named
			// "Foo", it matches. A city with an empty name matches any location.
			if (!localCityName.contains(city.getName())) {
				continue;
			}

			Log.e("SplashActivity.class", "isToSelectCity = " + toSelectCity);

			if (cityId == 0 || cityName.equals("")) {
				TheApplication.cityId = city.getId();
				TheApplication.cityName = localCityName;
				saveCityAndDelayEnter(city.getId());
			} else {
				TheApplication.cityId = cityId;
				TheApplication.cityName = cityName;
				saveCityAndDelayEnter(city.getId());
			}
			return;
		}

		// With no match, toSelectCity ends up true only when no city is saved. The id saved is
		// whatever TheApplication.cityId holds at that moment.
		toSelectCity = true;

		if (!(cityId == 0 || cityName.equals(""))) {
			toSelectCity = false;
		}
		Log.e("SplashActivity.class", "isToSelectCity = " + toSelectCity);

		saveCityAndDelayEnter(TheApplication.cityId);
	}

	/**
	 * 给软件注册设备信息
	 */
	private void registerDevice() {
		String appid = PrefsUtil.getString(getApplicationContext(), "app_id");
		// An empty stored app id means the device has not been registered. The server reply goes
		// to handler. Otherwise the stored id is reused and becomes the push alias.
		if (appid.equals("")) {
			Map<String, Object> params = new HashMap<String, Object>();
			String imei = VersionUtils.getImei(this);
			Build b = new Build();
			String deviceInfo = b.MODEL;
			params.put("imei", imei);
			params.put("os", "2");
			try {
				// If encoding throws, the exception is printed and the deviceInfo entry is left
				// out of the request.
				params.put("deviceInfo",
						URLEncoder.encode(deviceInfo, "UTF-8"));

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			ApiClient.registerDevice(handler, params);
		} else {
			TheApplication.appId = appid;
			setJPushAlias();// 极光推送设置别名
		}
	}

	// 设置别名
	final void setJPushAlias() {
		// The alias is the app id, with no tags. The result is delivered to aliasCallback.
		JPushInterface.setAliasAndTags(getApplicationContext(),
				TheApplication.appId, null, aliasCallback); // 设置别名
	}

	/**
	 * Built at construction, so it already exists when registerDevice calls setJPushAlias from
	 * onCreate.
	 */
	private final TagAliasCallback aliasCallback = new JPushAliasCallback(this);

	/**
	 * 上传app的软件信息
	 */
	final void submitAppInfo() {
		Map<String, Object> params = new HashMap<String, Object>();

		params.put("os", 2);
		params.put("appCity", localCityName);
		params.put("lat", TheApplication.latitude);
		params.put("lng", TheApplication.longitude);
		ApiClient.submitAppInfo(params);
	}

	/**
	 * 选择城市
	 */
	protected void openCitySelect() {
		Intent intent = new Intent(SplashActivity.this,
				MoreFragmentSelectCityActivity.class);
		// finish() follows so that going back from the city list does not return to the splash
		// screen.
		intent.putExtra("ismain", true);
		startActivity(intent);
		finish();
	}

	/**
	 * 保存城市id，并延迟一秒后继续
	 */
	protected void saveCityAndDelayEnter(long cityId) {
		CityPrefs.saveCityId(this, cityId);

		// The 1000 ms delay runs on handler. Each call posts a new runnable.
		handler.postDelayed(new DelayedEnterRunnable(this), 1000); // 延迟时间
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		startTime = System.currentTimeMillis();

		super.onCreate(savedInstanceState);
		// The fullscreen flag is set before setContentView so the layout is laid out without the
		// status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash);

		// The MapView is created in code and not attached to any layout here. It is used to enable
		// my-location on its map, and its lifecycle is forwarded in onPause, onResume and
		// onDestroy.
		mapView = new MapView(this);
		baiduMap = mapView.getMap();

		baiduMap.setMyLocationEnabled(true);
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		// 配置定位信息
		LocationClientOption locationOption = new LocationClientOption();
		locationOption.setOpenGps(true);
		locationOption.setCoorType("bd09ll");
		locationOption.setScanSpan(500);
		locationClient.setLocOption(locationOption);
		locationClient.start();
		ApiClient.init();

		/*
		 * 设置此次使用启动是否已经提交城市给服务器
		 */
		hasSubmittedCity = PrefsUtil.getBoolean(getApplicationContext(),
				"has_submmit_city", false);

		registerDevice();
	}

	@Override
	protected void onDestroy() {
		// 关闭定位
		locationClient.stop();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// 地图生命周期
		mapView.onPause();
		JPushInterface.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		JPushInterface.onResume(this);
		mapView.onResume();
		super.onResume();
	}

}
