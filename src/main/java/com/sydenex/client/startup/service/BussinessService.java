/*
 * Runs a short queue of startup network requests (app id, server time, tag list, evaluation types,
 * navigation config) on a background handler thread, retrying failures until the queue is empty or
 * too many failures pile up, then stops itself. mTaskList maps each request key to a status.
 * checkTask sends every entry in init or fail state and marks it queue. The network listener
 * removes an entry on success or marks it fail, then schedules the next check. A connectivity
 * receiver triggers a check when the network returns, while a location client stores each fix and
 * reverse-geocodes it until a city name is found.
 */
package com.sydenex.client.startup.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.sydenex.client.TheApplication;
import com.sydenex.client.common.bean.CommonInfo;
import com.sydenex.client.common.bean.ServerSwitchInfo;
import com.sydenex.client.common.bean.VersionEntity;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.common.database.DBManager;
import com.sydenex.client.common.database.tables.EvaluateType;
import com.sydenex.client.common.database.tables.TagInfo;
import com.sydenex.client.deal.manager.ShareEventManager;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.commons.Entitys.GatewayInfos;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.utils.GatewayUtils;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.utils.NetworkUtils;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.utils.StringUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BussinessService extends Service {

	private String TAG = BussinessService.class.getSimpleName();

	/**
	 * Value of the "mode" extra that reseeds the task queue in onStartCommand; any other mode only
	 * schedules a check over whatever tasks remain.
	 */
	private final String MODE_LAUNCH = "launch";

	/**
	 * The transaction keys serve both as mTaskList keys and as the tag passed to each network
	 * call, so the listener callbacks can tell which entry a response belongs to.
	 */
	private final String TRANSACTION_TIME = "time";

	private final String TRANSACTION_APPID = "appId";

	private final String TRANSACTION_UPDATE = "version_check";

	private final String TRANSACTION_TAGLIST = "tagList";

	private final String TRANSACTION_EVALUATELIST = "evaluateTypesList";
	
	private final String TRANSACTION_SYSNAVIGATION = "sysNavigation";
	
	private final String TRANSACTION_POSITION = "position";

	private final String TRANSACTION_LOGIN = "login";

	/**
	 * init means not yet sent, queue means a request is in flight, fail means it failed and may be
	 * resent; a finished task is removed from the map rather than given a status.
	 */
	private final String STATUS_INIT = "init";

	private final String STATUS_QUEUE = "queue";

	private final String STATUS_FAIL = "fail";

	private final String STATUS_SUCCESS = "success";

	/**
	 * The only message code ServiceHandler reacts to; every path that wants the queue re-examined
	 * posts it.
	 */
	private final int EVENT_TASK_CHECK = 0x01;

	// 保存定位结果数据
	public MyLocationListenner myListener = new MyLocationListenner();

	private Looper mServiceLooper;

	private ServiceHandler mServiceHandler;

	private OnNetworkListener mListener;

	/**
	 * Guarded by the service's monitor: checkTask, checkSystemNavigationTask and onStartCommand
	 * are synchronized, and the listener callbacks lock BussinessService.this before touching it.
	 */
	private HashMap<String, String> mTaskList;

	private DDLoginSDK mDDLoginSDK;

	/**
	 * Counts failures of all tasks since onCreate and is never lowered on success; once it reaches
	 * 20, checkTask stops the service even if tasks remain.
	 */
	private int mFailCount;

	private LocationClient mLocClient;

	/**
	 * Created with the service and destroyed and set to null in onDestroy, which is why the
	 * location callback checks it for null before use.
	 */
	private GeoCoder mBaiduGeoCoder = GeoCoder.newInstance();

	private ReverseGeoCodeOption mReverseGeoCodeOption;

	@Override
	public void onCreate() {
		super.onCreate();

		mDDLoginSDK = DDLoginSDK.initDDSDK(this);

		mTaskList = new HashMap<String, String>();

		initListener();

		// Tasks are checked on a dedicated thread so the request bookkeeping stays off the main
		// thread; onDestroy quits this looper.
		HandlerThread thread = new HandlerThread(BussinessService.class.getSimpleName());
		thread.start();
		mServiceLooper = thread.getLooper();
		mServiceHandler = new ServiceHandler(mServiceLooper);

		// Connectivity broadcasts restart the check loop, which checkTask abandons while offline.
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(mReceiver, filter);

		initLocClient();

		mFailCount = 0;
	}

	@Override
	public synchronized int onStartCommand(Intent intent, int flags, int startId) {

		// A START_STICKY service restarted by the system receives a null intent, so that case
		// seeds the same five tasks as launch mode. Because put replaces an existing status, a
		// task already in queue goes back to init and is sent again on the next check.
		if (intent == null || intent.getStringExtra("mode") == null) {
			mTaskList.put(TRANSACTION_TIME, STATUS_INIT);
			mTaskList.put(TRANSACTION_APPID, STATUS_INIT);
			// 不管是否登录都获取以下两个标签列表
			mTaskList.put(TRANSACTION_TAGLIST, STATUS_INIT);
			mTaskList.put(TRANSACTION_EVALUATELIST, STATUS_INIT);
			mTaskList.put(TRANSACTION_SYSNAVIGATION, STATUS_INIT);
			mServiceHandler.sendEmptyMessageDelayed(EVENT_TASK_CHECK, 50);
		} else {
			String mode = intent.getStringExtra("mode");

			if (mode.equalsIgnoreCase(MODE_LAUNCH)) {
				mTaskList.put(TRANSACTION_TIME, STATUS_INIT);
				mTaskList.put(TRANSACTION_APPID, STATUS_INIT);
				mTaskList.put(TRANSACTION_TAGLIST, STATUS_INIT);
				mTaskList.put(TRANSACTION_EVALUATELIST, STATUS_INIT);
				mTaskList.put(TRANSACTION_SYSNAVIGATION, STATUS_INIT);
			}

			mServiceHandler.sendEmptyMessageDelayed(EVENT_TASK_CHECK, 50);
		}

		// Location updates are restarted on every start command, even if an earlier city lookup
		// had already stopped the client.
		mLocClient.start();

		// START_STICKY asks the system to recreate the service after it is killed, which leads to
		// the null-intent branch above.
		return START_STICKY;
	}

	private void initLocClient() {
		// 定位初始化
		mLocClient = new LocationClient(getApplicationContext());
		mLocClient.registerLocationListener(myListener);
		// With a 3000 ms scan span the client keeps delivering fixes about every three seconds
		// until it is stopped after a city name is found; coordinates are requested as bd09ll.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(3000);
		option.setIsNeedAddress(true);
		mLocClient.setLocOption(option);
	}

	/**
	 * 当超过一天查询一次标签时。返回true
	 * @return
	 */
	private Boolean checkTags() {
		// The day is 24 * 3600 * 1000 = 86,400,000 ms; for example, a stored time of 0 and a
		// current time of 90,000,000 gives true, while 80,000,000 gives false.
		long lastTime = SharedPreferenceManager.getInstance(getApplicationContext()).getHasTagsTime();
		long currentTime = System.currentTimeMillis();
		long dayTime = 24 * 3_600 * 1_000;
		if (currentTime - lastTime > dayTime) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Location is stopped before the looper quits and the geocoder is destroyed, so no further
		// fix reaches a torn-down service.
		if (mLocClient != null) {
			mLocClient.unRegisterLocationListener(myListener);
			mLocClient.stop();
		}
		unregisterReceiver(mReceiver);
		mServiceLooper.quit();
		mReverseGeoCodeOption = null;
		mBaiduGeoCoder.destroy();
		mBaiduGeoCoder = null;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			// Only a connected network triggers a check, and an already pending check is not
			// duplicated.
			if (isNetworkConnected()) {
				if (mServiceHandler.hasMessages(EVENT_TASK_CHECK)) {
					return;
				}

				mServiceHandler.sendEmptyMessageDelayed(EVENT_TASK_CHECK, 100);
			}
		}
	};

	private void initListener() {
		mListener = new OnNetworkListener() {

			@Override
			public void onSuccess(String json, String tag) {
				// Only the map update is locked; processResponse runs outside the lock on whatever
				// thread the network layer calls back on.
				synchronized (BussinessService.this) {
					mTaskList.remove(tag);
				}

				processResponse(tag, json);

				// Schedules the next pass shortly after, which either sends tasks still waiting or
				// stops the service when the map has emptied.
				if (!mServiceHandler.hasMessages(EVENT_TASK_CHECK)) {
					mServiceHandler.sendEmptyMessageDelayed(EVENT_TASK_CHECK, 100);
				}
			}

			@Override
			public void onFailure(String tag) {
				// Failures are retried after 3 s; a single task that always fails reaches the
				// limit of 20 after about 20 such checks.
				mFailCount++;
				synchronized (BussinessService.this) {
					mTaskList.put(tag, STATUS_FAIL);
				}

				if (!mServiceHandler.hasMessages(EVENT_TASK_CHECK)) {
					mServiceHandler.sendEmptyMessageDelayed(EVENT_TASK_CHECK, 3_000);
				}
			}

			@Override
			public void onSuccessExt(ResultObject obj, String tag) {
				synchronized (BussinessService.this) {
					mTaskList.remove(tag);
				}
				processResponse(tag, obj);

				if (!mServiceHandler.hasMessages(EVENT_TASK_CHECK)) {
					mServiceHandler.sendEmptyMessageDelayed(EVENT_TASK_CHECK, 100);
				}

				// Runs after processResponse has saved the navigation config, then passes its
				// activity flags on to ShareEventManager.
				if (TRANSACTION_SYSNAVIGATION.equals(tag)) {
					handleFetchConfigSucceed(obj);
				}
			}
		};
	}

	/**
	 * 处理活动配置信息数据
	 * 
	 * @param result
	 */
	private void handleFetchConfigSucceed(ResultObject result) {
		// Anything other than a non-null ServerSwitchInfo result is ignored.
		if (result != null) {
			Object object = result.getObject();
			if (object != null) {
				if (object instanceof ServerSwitchInfo) {
					ServerSwitchInfo info = (ServerSwitchInfo) object;
					ServerSwitchInfo.ShareEventConfig shareEventConfig = info.getActivityFlags();
					ShareEventManager.getInstance(this).setCouponConfig(shareEventConfig);
				}
			}
		}
	}

	private synchronized void checkTask() {
		// Stops when every task has finished or the failure limit is reached; this is the
		// service's normal way to end.
		if (mTaskList.size() == 0 || mFailCount >= 20) {
			stopSelf();
			return;
		}

		// Offline passes return without rescheduling; the connectivity receiver starts the loop
		// again when the network comes back.
		if (!isNetworkConnected()) {
			return;
		}

		// An app id already stored locally completes this task without a request: it is removed
		// and the push alias and tags are set at once. Otherwise it is requested when its status
		// is init or fail.
		if (mTaskList.containsKey(TRANSACTION_APPID)) {
			String appId = DdbaseManager.getAppId(getApplicationContext());
			if (StringUtils.isNull(appId)) {
				String status = mTaskList.get(TRANSACTION_APPID);
				if (status.equalsIgnoreCase(STATUS_INIT) || status.equalsIgnoreCase(STATUS_FAIL)) {
					HashMap<String, String> paramMap = new HashMap<String, String>();
					NetworkUtils.asyncWithServerExt(getApplicationContext(), ConstantUrls.GET_APPID_URL,
							paramMap, TRANSACTION_APPID, mListener, CommonInfo.class);
					mTaskList.put(TRANSACTION_APPID, STATUS_QUEUE);
				}
			} else {
				mTaskList.remove(TRANSACTION_APPID);
				Log.i("milk", "推送回调设置别名");
				JPushInterface.setAlias(getApplicationContext(), appId, null);

				Set<String> tagSet = new HashSet<String>();
				// Tags hold the user ID when logged in and are an empty set otherwise; the same
				// logic runs in processResponse after a fetched app id.
				if (mDDLoginSDK.isLogin()) {
					tagSet.add(mDDLoginSDK.getUserID());
					JPushInterface.setTags(getApplicationContext(), tagSet, null);
				} else {
					JPushInterface.setTags(getApplicationContext(), tagSet, null);
				}
				// Even after stopping here the remaining blocks still run, but with an empty map
				// none of them sends anything.
				if (mTaskList.size() == 0) {
					stopSelf();
				}
			}
		}

		if (mTaskList.containsKey(TRANSACTION_TIME)) {
			String status = mTaskList.get(TRANSACTION_TIME);
			if (status.equalsIgnoreCase(STATUS_INIT) || status.equalsIgnoreCase(STATUS_FAIL)) {
				HashMap<String, String> paramMap = new HashMap<String, String>();
				NetworkUtils.asyncWithServerExt(getApplicationContext(), ConstantUrls.GET_SYSTEMTIME_URL,
						paramMap, TRANSACTION_TIME, mListener, CommonInfo.class);
				mTaskList.put(TRANSACTION_TIME, STATUS_QUEUE);
			}
		}

		// Follows the same init or fail, then send, then queue pattern as the other tasks,
		// expecting a VersionEntity response.
		if (mTaskList.containsKey(TRANSACTION_UPDATE)) {
			String status = mTaskList.get(TRANSACTION_UPDATE);
			if (status.equalsIgnoreCase(STATUS_INIT) || status.equalsIgnoreCase(STATUS_FAIL)) {
				HashMap<String, String> paramMap = new HashMap<String, String>();
				NetworkUtils.asyncWithServerExt(getApplicationContext(),
						ConstantUrls.GET_LASTEST_VERSION_URL, paramMap, TRANSACTION_UPDATE, mListener,
						VersionEntity.class);
				mTaskList.put(TRANSACTION_UPDATE, STATUS_QUEUE);
			}
		}

		if (mTaskList.containsKey(TRANSACTION_TAGLIST)) {
			String status = mTaskList.get(TRANSACTION_TAGLIST);
			if (status.equalsIgnoreCase(STATUS_INIT) || status.equalsIgnoreCase(STATUS_FAIL)) {
				HashMap<String, String> paramMap = new HashMap<String, String>();
				NetworkUtils.asyncWithServerExt(getApplicationContext(), ConstantUrls.GET_TAGLIST_URL,
						paramMap, TRANSACTION_TAGLIST, mListener, TagInfo.class, true);
				mTaskList.put(TRANSACTION_TAGLIST, STATUS_QUEUE);
			}
		}

		if (mTaskList.containsKey(TRANSACTION_EVALUATELIST)) {
			String status = mTaskList.get(TRANSACTION_EVALUATELIST);
			if (status.equalsIgnoreCase(STATUS_INIT) || status.equalsIgnoreCase(STATUS_FAIL)) {
				HashMap<String, String> paramMap = new HashMap<String, String>();
				NetworkUtils.asyncWithServerExt(getApplicationContext(),
						ConstantUrls.GET_EVALUATETYPELIST_URL, paramMap, TRANSACTION_EVALUATELIST,
						mListener, EvaluateType.class, true, "listData");
				mTaskList.put(TRANSACTION_EVALUATELIST, STATUS_QUEUE);
			}
		}
		
		// The navigation request needs an app id, so it waits here until one is stored;
		// processResponse also calls checkSystemNavigationTask right after fetching the app id, so
		// it need not wait for the next pass.
		if (mTaskList.containsKey(TRANSACTION_SYSNAVIGATION)) {
			String appId = DdbaseManager.getAppId(getApplicationContext());
			if (!StringUtils.isNull(appId)) {//有appId值才能调 导航接口
				checkSystemNavigationTask();
			}
		}
	}
	
	/**
	 * status can be null when called from processResponse after the navigation task has finished
	 * or was never queued, hence the null check.
	 */
	private synchronized void checkSystemNavigationTask(){
		String status = mTaskList.get(TRANSACTION_SYSNAVIGATION);
		if (status != null && (status.equalsIgnoreCase(STATUS_INIT) || status.equalsIgnoreCase(STATUS_FAIL))) {
			HashMap<String, String> paramMap = new HashMap<String, String>();
			NetworkUtils.asyncWithServerExt(getApplicationContext(), ConstantUrls.GET_SYSNAVIGATION_URL,
					paramMap, TRANSACTION_SYSNAVIGATION, mListener, ServerSwitchInfo.class, false);
			mTaskList.put(TRANSACTION_SYSNAVIGATION, STATUS_QUEUE);
		}
	}


	private void processResponse(String tag, String jsonStr) {


	}

	/**
	 * Dispatches on the tag, and each branch checks or casts the payload to the type that was
	 * requested for that tag.
	 */
	private void processResponse(String tag, ResultObject obj) {

		if (tag.equalsIgnoreCase(TRANSACTION_APPID)) {
			if (!(obj.getObject() instanceof CommonInfo)) {
				return;
			}
			CommonInfo commonInfo = (CommonInfo) obj.getObject();
			// The app id is stored as text, then used as the push alias.
			String appId = String.valueOf(commonInfo.getAppId());
			DdbaseManager.setAppId(getApplicationContext(), appId);
			Log.i("milk", "推送回调设置别名");
			JPushInterface.setAlias(getApplicationContext(), appId, null);
			
			Set<String> tagSet = new HashSet<String>();
			if (mDDLoginSDK.isLogin()) {
				tagSet.add(mDDLoginSDK.getUserID());
				JPushInterface.setTags(getApplicationContext(), tagSet, null);
			} else {
				JPushInterface.setTags(getApplicationContext(), tagSet, null);
			}
			// The navigation config can now be requested without waiting for the next checkTask
			// pass.
			checkSystemNavigationTask();
		}

		if (tag.equalsIgnoreCase(TRANSACTION_TIME)) {
			if (!(obj.getObject() instanceof CommonInfo)) {
				return;
			}

			CommonInfo info = (CommonInfo) obj.getObject();

			// The difference is server minus device time: if the server time parses to 1,000,000
			// ms and the device reads 999,000 ms, the gap is +1,000 ms, meaning the server is
			// ahead.
			long currentSysTime = System.currentTimeMillis();

			String inDateTime = info.getDateTime();
			if (inDateTime == null) {
				return;
			}

			// The pattern is parsed in the device's default time zone; on a parse failure the
			// stored offsets keep their old values and the task, already removed, is not retried.
			DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				Date date = formatter.parse(inDateTime);
				long remoteSysTime = date.getTime();
				long gap = remoteSysTime - currentSysTime;// 获取时间差

				/** 设置服务器与本地机器的时差变量,以备使用 */
				DdbaseManager.setTimeDiff(gap);
				GatewayUtils.getInstance().setMistiming(gap);
				TheApplication.mistiming = gap;

			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		if (tag.equalsIgnoreCase(TRANSACTION_UPDATE)) {
			if (!(obj.getObject() instanceof VersionEntity)) {
				Log.d(TAG, "version msg:" + obj.getMessage());
				return;
			}
			VersionEntity versionEntity = (VersionEntity) obj.getObject();
		}

		if (tag.equalsIgnoreCase(TRANSACTION_TAGLIST)) {
			// The cast relies on the network layer having returned a list of TagInfo for this tag;
			// the whole list is then saved to the database.
			@SuppressWarnings("unchecked")
			List<TagInfo> tagInfoList = (List<TagInfo>) obj.getObject();
			DBManager.saveAllTagList(getApplicationContext(), tagInfoList);
		}

		if (tag.equalsIgnoreCase(TRANSACTION_EVALUATELIST)) {
			@SuppressWarnings("unchecked")
			List<EvaluateType> evaluateTypeList = (List<EvaluateType>) obj.getObject();
			DBManager.saveAllEvaluateList(getApplicationContext(), evaluateTypeList);
		}
		
		if (tag.equalsIgnoreCase(TRANSACTION_SYSNAVIGATION)) {
			if(obj.getObject() instanceof ServerSwitchInfo){
				ServerSwitchInfo switchInfo = (ServerSwitchInfo) obj.getObject();
				switchInfo.saveSelfToSharePrefrence(getApplicationContext());
			}
		}
	}

	/**
	 * Connected means an active network that reports isConnected; no active network counts as
	 * offline.
	 */
	private boolean isNetworkConnected() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * Runs on the background looper, so every checkTask call happens on that thread.
	 */
	private final class ServiceHandler extends Handler {
		public ServiceHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case EVENT_TASK_CHECK:
				checkTask();
				break;
			}
		}
	}

	/**
	 * Each fix updates the shared coordinates and location holders and starts a reverse geocode; a
	 * new result listener is attached on every fix, replacing the one before.
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null) {
				return;
			}
			LogUtils.e(TAG, "Latitude===========" + location.getLatitude() + "Longitude=========="
					+ location.getLongitude());

			// Fixes are skipped only when both latitude and longitude equal Double.MIN_VALUE.
			if (location.getLatitude() != Double.MIN_VALUE || location.getLongitude() != Double.MIN_VALUE) {
				final double lat = location.getLatitude();
				final double lng = location.getLongitude();

				TheApplication.lat = lat;
				TheApplication.lng = lng;

				GatewayInfos.getInstance().setLocation(location);
				GatewayUtils.getInstance().setLocation(location);
				LatLng mLatlng = new LatLng(lat, lng);

				mReverseGeoCodeOption = new ReverseGeoCodeOption();
				mReverseGeoCodeOption.location(mLatlng);

				if (null != mBaiduGeoCoder) {
					mBaiduGeoCoder.reverseGeoCode(mReverseGeoCodeOption);
					mBaiduGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

						@Override
						public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

							// Results without address details are ignored and location keeps
							// running, so a later fix gets another try.
							if (null != result.getAddressDetail()) {
								String cityName = result.getAddressDetail().city;
								TheApplication.locationCityName = StringUtils.cityName(cityName);
								LogUtils.e("location", "系统定位到您在" + TheApplication.locationCityName);
								// Stopping here ends the three-second updates once a city is
								// known; the next onStartCommand starts them again.
								mLocClient.stop();
							}

						}

						@Override
						public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
						}
					});

				}

			}


		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
}
