/*
 * Hosts the main screen, which swaps a renter fragment and a landlord fragment inside
 * R.id.main_content and picks the side from the launching intent's "userType" or "flag" extra or
 * from the last stored role. It also asks the server for the latest version record and hands it to
 * UpdateApp, tracking download state so that a forced update keeps coming back until a download
 * succeeds. A network observer repeats the check when connectivity returns and no version record
 * is held yet. Unless the city was already handled in this process, it starts periodic location
 * updates, reverse-geocodes the fix and offers to switch when the detected city differs from the
 * stored one.
 */
package com.sydenex.client.biz.common.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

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
import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.biz.landlord.enums.CityTag;
import com.sydenex.client.biz.landlord.fragments.LandlordMainFragment;
import com.sydenex.client.biz.landlord.widget.RoleSelectPopupWindow;
import com.sydenex.client.biz.renter.fragments.RenterMainFragment;
import com.sydenex.client.common.activity.BaseFragmentActivity;
import com.sydenex.client.common.bean.CityEntity;
import com.sydenex.client.common.bean.VersionEntity;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.common.database.DBManager;
import com.sydenex.client.im.chat.service.ChatManagerAdapterImpl;
import com.sydenex.client.im.leanchatlib.controller.ChatManager;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.oldbiz.ac.MainActivity;
import com.sydenex.client.oldbiz.utils.MaterialDialogUtils;
import com.sydenex.client.oldbiz.utils.UpdateApp;
import com.sydenex.commons.Entitys.GatewayInfos;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.activity.App;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.factory.ObserverManager;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.utils.GatewayUtils;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.utils.NetUtils;
import com.lorletec.ddbase.utils.NetworkUtils;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.utils.UserUtil;

import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class LandlordAndRenterActivity extends BaseFragmentActivity {

    protected static final String TAG = "LandlordAndRenterActivity";

    /**
     * Passed as the tag of the version request so that onDestroy can cancel it with
     * cancelRequestByTag.
     */
    private final String TRANSACTION_UPDATE = "version_check";// 给请求更新版本加的标记

	private FragmentManager fragmentManager;
	private RenterMainFragment renterFragment;
	private LandlordMainFragment landlordFragment;

	/**
	 * Time in milliseconds of the last back press that showed the exit toast; a second press
	 * within 2000 ms exits.
	 */
	private long mClickTime;

	// 区分界面来源
	private final int FROM_CITY_SELECT = 1;// 1 城市选择进来
	private final int FROM_RELEASE_SUCCESS = 3;// 3房东发布成功进来
	private final int FROM_DEAL = 4;// 4成交房屋进来
	private final int FROM_SIGNING_MAIN=5;
	private final int FROM_JPUSH=6;//推送消息
	private final int FROM_COLLECTION=7;//房东房源被租户收藏
	private final int FROM_SUBSCRIPTION=8;//房东房源被租户预定
	/**
	 * Defaults to 0 when the extra is absent and is read again from each intent passed to
	 * onNewIntent.
	 */
	private int mFlag;

	private RoleSelectPopupWindow mPopupWindow;

	// #############################升级相关############################
    private boolean mForceDownload;// 是否强制下载
    /**
     * Set by the download dialog on success and consumed once in onResume.
     */
    private boolean mDownloadComplete;// 下载完成
    /**
     * True after the user taps download in the info dialog, until the download dialog closes;
     * while set, the city-switch dialog is suppressed.
     */
    private boolean mDownloadingApk;// 正在下载

	private VersionEntity mVersionEntity;
	private UpdateApp mUpdateApp;
	//##################################################
	
	private boolean isShowPop = true;
	
	private MyOnNetChangedListener myOnNetChangedListener;

	private OnNetworkListener mListener;
	
	
	private ImageView ivLead;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Drops saved fragment state so the manager does not restore old fragments. After
		// recreation renterFragment and landlordFragment start null, so restored copies would be
		// untracked and selectSide would add a second fragment.
		if (savedInstanceState != null) {
			savedInstanceState.remove("android:support:fragments");
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_landlord_and_renter);
		mFlag = getIntent().getIntExtra("flag", 0);
		fragmentManager = this.getSupportFragmentManager();

		// 初始化更新工具类
		mUpdateApp = new UpdateApp(this, new MyUpdateVersionListener());
		// Stores the current network type before the change observer is registered.
		SharedPreferenceManager.getInstance(this).setNetType(NetUtils.getNetType(this));
		myOnNetChangedListener = new MyOnNetChangedListener();
		ObserverManager.getInstance().addNetObserver(myOnNetChangedListener);
		initListener();
		initHomeLead();
		isShowPop = DdbaseManager.isFirstSetRenter(getApplicationContext());
		// When the intent carries a "userType", checkNotifycation has already picked a side, so
		// the update check and checkRole are skipped.
		if (checkNotifycation() == false) {// 不带通知的启动
			if (DDLoginSDK.initDDSDK(getApplicationContext())
					.hasShowUpdateDlg()) {// 是否需要重新显示更新提示框
				checkUpdate();
				DDLoginSDK.initDDSDK(getApplicationContext()).setShowUpdateDlg(
						false);
			}
			checkRole();
		}
		// The static flag is set right after starting location, so location runs at most once
		// until the exit path resets it.
		if (!TheApplication.HAS_CITY_CHANGE) {// 未切换过城市，就定位
			initLocClient();
			TheApplication.HAS_CITY_CHANGE = true;
		}
		
	}
	
	private void initHomeLead() {
		// The guide image is hidden by a tap, which also clears the stored preference, so
		// checkHomeLead shows it only until the first tap.
		ivLead = (ImageView) findViewById(R.id.iv_lead);
		ivLead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ivLead.setVisibility(View.GONE);
				SharedPreferenceManager.getInstance(LandlordAndRenterActivity.this).setIsHomeLeadShow(false);
			}
		});
	}
	
	public void checkHomeLead(){
		if (SharedPreferenceManager.getInstance(this).getIsHomeLeadShow()) {
			ivLead.setVisibility(View.VISIBLE);
		} 
	}
	
	private void initListener() {
		mListener = new OnNetworkListener() {
			@Override
			public void onSuccess(String resultString, String tag) {
			}

			@Override
			public void onFailure(String error) {
			}

			@Override
			public void onSuccessExt(final ResultObject object, String tag) {
				// Any result code other than RESULT_OK clears the new-version flag and leaves
				// mVersionEntity as it was. The version dialog is posted through runOnUiThread
				// because it touches views.
				if (object.getCode() == Constant.RESULT_OK) {
					UserUtil.getInstance().setHasNewVersion(getApplicationContext(),
							true);
					mVersionEntity = (VersionEntity) object.getObject();
					if (mVersionEntity != null) {
						// An isMust of 1 makes the update forced; any other value leaves it
						// optional.
						mForceDownload = mVersionEntity.getIsMust() == 1 ?true:false;
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								mUpdateApp.checkVersion(mVersionEntity);
							}
						});
					}

				} else {
					UserUtil.getInstance().setHasNewVersion(getApplicationContext(),
							false);
				}
			}
		};
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The role popup needs an attached window, so it waits for focus. It appears only while
		// the first-setup flag is set and the screen was opened with flag 1; clearing the flag
		// keeps it to a single showing.
		if (hasFocus && DdbaseManager.isFirstSetRenter(getApplicationContext()) && mFlag==1) {
			selectRole();
			DdbaseManager.setIsFirstSetRenter(getApplicationContext(), false);
		}
		super.onWindowFocusChanged(hasFocus);
	}

	public void selectRole() {
		// The popup is built once and reused. Confirming switches sides on tab 0, and choosing the
		// renter side also shows the guide image.
		if (mPopupWindow==null) {
			mPopupWindow = new RoleSelectPopupWindow(this, new RoleSelectPopupWindow.OnSureClickLitener() {
				@Override
				public void onClick(View view , boolean isZuke) {
					selectSide(isZuke,0);
					if (isZuke) {
						checkHomeLead();
					}
				}
			});
		}
		mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private void initLocClient() {
		mLocClient = new LocationClient(getApplicationContext());

		mLocClient.registerLocationListener(myListener);
		// Asks for GPS, bd09ll coordinates, address data and a fix every 3000 ms. Fixes keep
		// arriving until stop is called in the geocode callback or in onDestroy.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(3000);
		option.setIsNeedAddress(true);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	/**
	 * Saves the chosen city, then opens a new task. Mode 1 starts MainActivity, mode 2 restarts
	 * this screen with flag 1 so the role popup shows, and any other mode only saves.
	 */
	private void gotoMyLocationCity(CityEntity mLocationCityEntity) {
		if (mLocationCityEntity != null) {
			int mode = mLocationCityEntity.getMode();
			saveCityInfo(mLocationCityEntity.getCityId(),
					mLocationCityEntity.getName(),
					mLocationCityEntity.getLat(),
					mLocationCityEntity.getLng(), mode);
			if (mode == 1) {
				Intent i = new Intent(this, MainActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtra("flag", 1);
				startActivity(i);
			} else if (mode == 2) {
				Intent i = new Intent(this, LandlordAndRenterActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtra("flag", 1);
				startActivity(i);
			}

		}
	}

	/**
	 * Writes the same city into GatewayInfos, GatewayUtils, the login SDK and the DdbaseManager
	 * store, so each reader sees one value.
	 */
	private void saveCityInfo(int cityId, String cityName, double lat,
			double lng, int mode) {
		GatewayInfos.getInstance().setCityId(cityId);
		GatewayUtils.getInstance().setCityId(this,cityId);
		mDDLoginSDK.setCityId(cityId);
		mDDLoginSDK.setCityName(cityName);
		mDDLoginSDK.setLat(lat);
		mDDLoginSDK.setLng(lng);

		DdbaseManager.setOperateMode(getApplicationContext(), mode);
		DdbaseManager.setCityId(getApplicationContext(), cityId);
		DdbaseManager.setCityName(getApplicationContext(), cityName);
		DdbaseManager.setLat(getApplicationContext(), lat);
		DdbaseManager.setLng(getApplicationContext(), lng);
	}

	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null)
				return;
			LogUtils.e(
					TAG,
					"Latitude===========" + location.getLatitude()
							+ "Longitude==========" + location.getLongitude());
			// A fix whose latitude and longitude both equal Double.MIN_VALUE is ignored.
			if (location.getLatitude() == Double.MIN_VALUE
					&& location.getLongitude() == Double.MIN_VALUE) {

			} else {
				double lat = location.getLatitude();
				double lng = location.getLongitude();
				// Publishes the coordinates globally before geocoding so that other readers get
				// the fix even if no address comes back.
				TheApplication.lat = lat;
				TheApplication.lng = lng;
				GatewayInfos.getInstance().setLocation(location);
				GatewayUtils.getInstance().setLocation(location);
				
				LatLng lp = new LatLng(lat, lng);

				mReverseGeoCodeOption = new ReverseGeoCodeOption();
				mReverseGeoCodeOption.location(lp);
				if (mBaiduGeoCoder != null) {
					mBaiduGeoCoder.reverseGeoCode(mReverseGeoCodeOption);
					mBaiduGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

						@Override
						public void onGetReverseGeoCodeResult(ReverseGeoCodeResult re) {
							// Stopping the client happens only inside this branch. While the
							// update dialog shows or no address detail comes back, fixes keep
							// arriving every 3 s and each one is geocoded again.
							if (re.getAddressDetail() != null && !mUpdateApp.isShowing()) {
								String addrCityName = re.getAddressDetail().city;
								addrCityName = StringUtils
										.cityName(addrCityName);
								TheApplication.locationCityName = addrCityName;

								// A substring test: a detected name that contains the stored city
								// name counts as the same city, and only then is no dialog
								// offered.
								if (!addrCityName.contains(mDDLoginSDK.getCityName())) {// 说明不是同一个城市
									List<CityEntity> lists = DBManager.getNewCityList(getApplicationContext());
									// Each local city whose name is contained in the detected name
									// raises its own dialog, unless a download is running or the
									// update is forced; confirming hands that city to
									// gotoMyLocationCity.
									for (final CityEntity data : lists) {
										String mCityName = data.getName();
										if (addrCityName.contains(mCityName)) {
											if(!mDownloadingApk && !mForceDownload){
												MaterialDialogUtils
														.showCustomDaiDlg(
																LandlordAndRenterActivity.this,
																-1,
																"系统定位到你在"+ addrCityName+ "，是否切换",
																"","确定", "取消",
																new MaterialDialogUtils.ClickCallBack() {
																	@Override
																	public void onOk() {
																		gotoMyLocationCity(data);
																	}

																	@Override
																	public void onCancel() {
																	}
																}, 1);
											}
											
										}

									}
								}
								mLocClient.stop();
							}
						}

						@Override
						public void onGetGeoCodeResult(GeoCodeResult re) {

						}
					});
				}

			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
			
		}


	}

	private LocationClient mLocClient;
	public MyLocationListenner myListener = new MyLocationListenner();
	private ReverseGeoCodeOption mReverseGeoCodeOption;
	private GeoCoder mBaiduGeoCoder = GeoCoder.newInstance();
	
	/**
	 * Sends an empty parameter map. The response is parsed into VersionEntity and delivered to
	 * mListener.onSuccessExt.
	 */
	private void checkUpdate() {
		HashMap<String, String> paramMap = new HashMap<String, String>();
		NetworkUtils.asyncWithServerExt(getApplicationContext(),
				ConstantUrls.GET_LASTEST_VERSION_URL, paramMap,
				TRANSACTION_UPDATE, mListener, VersionEntity.class);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 取消聊天通知
		ChatManagerAdapterImpl chatManagerAdapter = (ChatManagerAdapterImpl) ChatManager.getInstance().getChatManagerAdapter();
		chatManagerAdapter.cancelNotification();
		// After a forced download completes, returning here shows the version dialog again. The
		// flag is cleared first so that each completion reopens it only once.
		if (mForceDownload && mDownloadComplete) {
			mDownloadComplete = false;
			mUpdateApp.checkVersion(mVersionEntity);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so checkNotifycation reads the new "userType" extra.
		setIntent(intent);
		mFlag = intent.getIntExtra("flag", 0);
		if (mFlag == FROM_SIGNING_MAIN) {
			selectSide(true, 0);
		}else if(mFlag == FROM_JPUSH){//消息提醒pop
			int rule=intent.getIntExtra("rule", 2);
			if (rule==2) {
				selectSide(true, 0);
			}else{
				selectSide(false,0);
			}
		}else if(mFlag == FROM_COLLECTION || mFlag == FROM_SUBSCRIPTION){//房东房源被租户预定或收藏
			// Both flags open the renter side on tab 3.
			selectSide(true, 3);
		}else if (checkNotifycation() == false) {
			checkRole();
		}
	}

	/**
	 * userType 1 opens the renter side on tab 1 and 2 the landlord side on tab 1. Any non-zero
	 * value, including others, loads the city stored under CityTag.LAF, saves it and returns true;
	 * 0 returns false and changes nothing.
	 */
	private boolean checkNotifycation() {
		boolean notified = false;
		int userType = getIntent().getIntExtra("userType", 0);
		if (userType != 0) {
			if (userType == 1) {// 租户
				selectSide(true, 1);

			} else if (userType == 2) {// 房东
				selectSide(false, 1);

			}
			CityEntity cityEntity = DBManager.getNewCityEntity(this,
					CityTag.LAF.getIndex());
			saveCityInfo(cityEntity.getCityId(), cityEntity.getName(),
					cityEntity.getLat(), cityEntity.getLng(),
					cityEntity.getMode());
			notified = true;

		}
		return notified;
	}

	/**
	 * Flag 3 forces the landlord side and flag 4 the renter side; otherwise the role stored by the
	 * last selectSide is restored.
	 */
	private void checkRole() {
		if (mFlag == FROM_RELEASE_SUCCESS) {
			selectSide(false, 0);// 房东
		} else if (mFlag == FROM_DEAL) {
			selectSide(true, 0);// 租户
		} else {
			selectSide(DdbaseManager.isRenter(getApplicationContext()), 0);// 根据上次退出该app的身份状态显示不同界面
		}
	}

	/**
	 * Stores the role, queues removal of the other side's fragment and nulls its field. It then
	 * either adds a new fragment opened at tab pos or, when one is already attached, only switches
	 * its tab. commitAllowingStateLoss lets this run after state is saved, for example from
	 * onNewIntent.
	 */
	public void selectSide(boolean isZuke, int pos) {
		DdbaseManager.setIsRenter(getApplicationContext(), isZuke);
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// 先移除另一身份的Fragment
		if (isZuke) {
			if (landlordFragment != null) {
				transaction.remove(landlordFragment);
				landlordFragment = null;
			}
			if (renterFragment == null) {
				renterFragment = RenterMainFragment.newInstance(pos);
				transaction.add(R.id.main_content, renterFragment);
				transaction.commitAllowingStateLoss();
			} else {
				if (renterFragment.isAdded()) {
					renterFragment.setTabSelection(pos);
				}
			}
		} else {
			if (renterFragment != null) {
				transaction.remove(renterFragment);
				renterFragment = null;
			}
			// Coming from a successful listing, an existing landlord fragment is replaced by a new
			// one rather than reused.
			if (mFlag==FROM_RELEASE_SUCCESS && landlordFragment != null) {
				transaction.remove(landlordFragment);
				landlordFragment = null;
			}
			if (landlordFragment == null) {
				landlordFragment = LandlordMainFragment.newInstance(pos);
				transaction.add(R.id.main_content, landlordFragment);
				transaction.commitAllowingStateLoss();
			} else {
				if (landlordFragment.isAdded()) {
					landlordFragment.setTabSelection(pos);
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long secondTime = System.currentTimeMillis();
			// Example: a press at 10000 ms with mClickTime 0 shows the toast and stores 10000, and
			// a press at 11500 ms (1500 ≤ 2000) exits. Exiting resets the static flags and
			// re-enables the update check, so the next launch locates and checks again.
			if (secondTime - mClickTime > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次可退出程序",
						Toast.LENGTH_SHORT).show();
				mClickTime = secondTime;
				return true;
			} else {
				TheApplication.HAS_CITY_CHANGE = false;
				TheApplication.HAS_EVALUATE = false;
				DDLoginSDK.initDDSDK(getApplicationContext()).setShowUpdateDlg(true);
				App.stopAll();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the listener and stops location so no callbacks reach this destroyed screen.
		if (mLocClient != null) {
			mLocClient.unRegisterLocationListener(myListener);
			mLocClient.stop();
		}
		mReverseGeoCodeOption = null;
		mBaiduGeoCoder.destroy();
		mBaiduGeoCoder = null;
		// Cancels a pending version request and removes the observer so neither calls back into
		// this screen.
		NetworkUtils.cancelRequestByTag(TRANSACTION_UPDATE);

		ObserverManager.getInstance().removeNetObserver(myOnNetChangedListener);
	}

	/**
	 * Records the update dialog outcomes that gate the city dialog and the re-shows in onResume.
	 */
	class MyUpdateVersionListener implements UpdateApp.UpdateVersionListener {
		@Override
		public void onUpdateInfoDialogDismiss(boolean isClickDownLoadButton) {
			mDownloadingApk = isClickDownLoadButton;
		}

		@Override
		public void onDownLoadDialogDismiss(boolean isDownloadSuccess) {
			mDownloadComplete = isDownloadSuccess;
			mDownloadingApk = false;
			// A failed forced download reopens the version dialog at once, so a forced update
			// cannot be dismissed.
			if (mForceDownload && !isDownloadSuccess) {
				mDownloadComplete = false;
				mUpdateApp.checkVersion(mVersionEntity);
			}
		}

		@Override
		public void onInstallAPK() {
		}
	}

	/**
	 * Because mVersionEntity stays null after a non-OK result, each reconnection repeats the
	 * version check until a record arrives.
	 */
	class MyOnNetChangedListener implements ObserverManager.OnNetChangedListener {

		@Override
		public void onNetChanged(boolean isNetOK, int netType) {

			if (isNetOK) {
				if(mVersionEntity==null){
					checkUpdate();
				}
			} 
		}

	}

}
