/*
 * Runs the three-tab home screen. setTabSelection hides every fragment already created and then
 * adds or shows the chosen one in one container: tab 1 holds OrderHomeFragment, tab 2 holds
 * OrderListFragment and needs a login, and tab 3 holds UserFragment. DataService replies arrive at
 * the shared handler, which redraws the pending-count badge, toggles the home fragment's track
 * markers, stores a comment count, starts the update check or opens the evaluation screen. The
 * version request has its own OnNetworkListener, and the UpdateApp listener tracks download state
 * so that a forced update is offered again after a failed download. When the application's
 * HAS_CITY_CHANGE flag is false, a location client feeds a reverse geocoder, and the city it
 * returns may trigger a prompt to save a known city and reopen the screen for that city's mode.
 */
package com.sydenex.client.oldbiz.ac;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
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
import com.sydenex.client.biz.common.activity.LandlordAndRenterActivity;
import com.sydenex.client.biz.landlord.activity.ReleaseHouseListActivity;
import com.sydenex.client.biz.landlord.net.DataService;
import com.sydenex.client.biz.landlord.net.MesType;
import com.sydenex.client.common.bean.CityEntity;
import com.sydenex.client.common.bean.Order;
import com.sydenex.client.common.bean.SubscriptionInfo;
import com.sydenex.client.common.bean.UserRelevantCountsInfo;
import com.sydenex.client.common.bean.VersionEntity;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.common.database.DBManager;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.loginsdk.DDSDKInterface;
import com.sydenex.client.oldbiz.fragments.OrderHomeFragment;
import com.sydenex.client.oldbiz.fragments.OrderListFragment;
import com.sydenex.client.oldbiz.fragments.UserFragment;
import com.sydenex.client.oldbiz.modle.CommentCount;
import com.sydenex.client.oldbiz.utils.MaterialDialogUtils;
import com.sydenex.client.oldbiz.utils.UpdateApp;
import com.sydenex.commons.Entitys.GatewayInfos;
import com.sydenex.commons.FabricEs;
import com.sydenex.commons.ResultFactory;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.activity.App;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.utils.GatewayUtils;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.utils.NetworkUtils;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.utils.UserUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主页
 *
 */
public class MainActivity extends AFinalActivity implements View.OnClickListener {

    protected static final String TAG = "MainActivity";
    // 用于对Fragment进行管理
    private FragmentManager fragmentManager;
    private OrderHomeFragment homeFragment;
    private OrderListFragment planFragment;
    private UserFragment userFragment;
    /**
     * Tab last drawn as selected. It is set only by setTextColor, is 0 before the first tab is
     * shown, and is read by setTabSelection and onActivityResult.
     */
    private int currentFrg;
    /**
     * Set to 1 by the home tab and 3 by the user tab; tab 2 leaves it unchanged.
     */
    private int currentFrgLimited;

    private boolean isRentRefresh = false;

    /**
     * True when the latest VersionEntity has isMust equal to 1. While it is true, the city-switch
     * dialog is suppressed and a failed download reopens the update prompt.
     */
    private boolean mForceDownload;
    /**
     * Set when the download dialog closes. onResume clears it and runs checkVersion again if the
     * update is forced.
     */
    private boolean mDownloadComplete;
    private UpdateApp mUpdateApp;
    private VersionEntity mVersionEntity;
    /**
     * True from the moment the update dialog is dismissed through its download button until the
     * download dialog closes. City prompts are suppressed in that window.
     */
    private boolean mDownloadingApk;
    private ImageView mIvLead;

    private ImageView iv_1;
    private ImageView iv_2;
    private ImageView iv_3;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private RelativeLayout rl_1;
    private RelativeLayout rl_2;
    private RelativeLayout rl_3;
    /**
     * The tab views and icon arrays are indexed 0 to 2 for tabs 1 to 3. setTextColor maps tab i to
     * index i-1.
     */
    private TextView[] tvs;
    private ImageView[] ivs;

    private int[] normals;
    private int[] presseds;
    private TextView main_kfrc_tv_dai_ban;

    /**
     * Last successful counts reply. It is null until the first one arrives, and the badge treats
     * null as zero.
     */
    private UserRelevantCountsInfo userRelevantCountsInfo;

    /**
     * Sent as the tag with the version request so that onSuccessExt can tell its reply from other
     * replies on mListener.
     */
    private final String TRANSACTION_UPDATE = "version_check";
    private final String COMMENT_COUNT = "comment_count";
    /**
     * Time of the last back press that showed the exit toast. Its starting value of 0 means the
     * first press always shows the toast.
     */
    private long firstTime;
    /**
     * Set from the newest-track reply or from an onNewIntent extra, then handed to the home
     * fragment or to ReleaseHouseListActivity. toMyHouseList clears it once the intent carries it.
     */
    protected String productId;

    /**
     * Built while the activity is constructed, so the handler is bound to the main thread's looper
     * and replies may touch views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message is cast to a ResultObject, and that object is recycled after the
            // switch. Keep only values taken out of ro, never ro itself.
            ResultObject ro = (ResultObject) msg.obj;

            switch (msg.what) {
                case MesType.GET_USER_RELEVANT_COUNT:
                    // On success, the counts are stored and the badge is redrawn. On failure, the
                    // old counts and badge stay as they were.
                    if (ro.getCode() == Constant.RESULT_OK) {
                        ResultObject roShop = (ResultObject) msg.obj;
                        if (roShop.getCode() == Constant.RESULT_OK) {
                            userRelevantCountsInfo = (UserRelevantCountsInfo) roShop.getObject();
                            setAllDaiBanState();
                        }
                    }
                    break;

                case MesType.GET_COMMENTS_COUNT:
                    // Any reply, success or failure, makes an existing user fragment reload its
                    // user data.
                    if (userFragment != null) {
                        userFragment.initUser();
                    }
                    break;
                case MesType.GET_SUBSCRIPTION_COUNT://关注的房源有没有新动态

                    // The marker shows only for a successful reply whose SubscriptionInfo is
                    // non-null and has a non-zero count. Every other outcome hides it.
                    if (ro.getCode() == Constant.RESULT_OK) {
                        if (ro.getObject() != null) {
                            SubscriptionInfo info = (SubscriptionInfo) ro.getObject();
                            if (info.getCount() != 0) {
                                showSubscriptionTrack();
                            } else {
                                hideSubscriptionTrack();
                            }
                        } else {
                            hideSubscriptionTrack();
                        }
                    } else {
                        hideSubscriptionTrack();
                    }

                    break;
                case MesType.GET_HAS_NEW_HOUSE_TRACK://有没有新动态
                    // The marker is hidden first, so it stays visible only when this reply is a
                    // success that carries a productId. That id is kept for the home fragment and
                    // for toMyHouseList.
                    hideNewTrack();
                    if (ro.getCode() == Constant.RESULT_OK) {
                        if (ro.getObject() != null) {
                            Map<String, Object> map = (Map<String, Object>) ro.getObject();
                            if (map.get("productId") != null) {
                                productId = (String) map.get("productId");
                                showNewTrack();
                            }
                        }
                    }
                    break;
                case 65557:
                    // A code of 0 stores the CommentCount value in shared preferences. Nothing on
                    // screen changes here.
                    if (ro.getCode() == 0) {
                        CommentCount mCount = (CommentCount) ro.getObject();
                        int count = mCount.getCount();
                        SharedPreferenceManager.getInstance(getApplicationContext()).setUserCommentCount(count);
                    }
                    break;
                case MesType.VERSION:/********************版本更新***********************/
                    // Success means a newer version exists. The flag is saved, isMust equal to 1
                    // marks the update as forced, and the entity goes to UpdateApp.checkVersion.
                    // Any other code saves the flag as false.
                    if (ro.getCode() == Constant.RESULT_OK) {
                        SharedPreferenceManager.getInstance(getApplicationContext()).setHasNewVersion(true);
                        mVersionEntity = (VersionEntity) ro.getObject();
                        if (mVersionEntity != null) {
                            mForceDownload = mVersionEntity.getIsMust() == 1;
                            mUpdateApp.checkVersion(mVersionEntity);
                        }
                    } else {
                        SharedPreferenceManager.getInstance(getApplicationContext()).setHasNewVersion(false);
                    }

                    break;

                case MesType.TO_APPRAISE_LIST:
                    if (ro.getCode() == Constant.RESULT_OK) {
                        List<Order> commentsList = (List<Order>)ro.getObject();
                        // Only the first order in the list opens the evaluation screen. A null or
                        // empty list does nothing.
                        if (commentsList != null && commentsList.size() > 0) {
                            Order toCommentInfo = commentsList.get(0);
                            toEvaluate(toCommentInfo);
                        }
                    }
                    break;


            }
            ResultFactory.recyle(ro);
        }

        ;
    };

    /**
     * These four methods forward to the home fragment and do nothing while it is null, for
     * instance right after onNewIntent removes it. A reply that arrives in that window is lost.
     */
    public void hideNewTrack() {
        if (homeFragment != null) {
            homeFragment.hideLandlordNewTrack();
        }
    }

    public void showNewTrack() {
        if (homeFragment != null) {
            homeFragment.showLandlordNewTrack(productId);
        }
    }

    public void hideSubscriptionTrack() {
        if (homeFragment != null) {
            homeFragment.hideSubscriptionTrack();
        }
    }

    public void showSubscriptionTrack() {
        if (homeFragment != null) {
            homeFragment.showSubscriptionTrack();
        }
    }

    /**
     * 弹出评价
     */
    private void toEvaluate(Order item) {
        // Uses request code 1. onActivityResult switches on the result code instead, so this
        // screen returning result 1 reselects the current tab.
        Intent intent = new Intent(this, AgentAppraiseActivity.class);
        intent.putExtra("order", item);
        intent.putExtra("isFirst", true);
        intent.putExtra("flag", 0);
        startActivityForResult(intent, 1);
        FabricEs.CusEvent("mine_evaluating");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Removing the saved support-fragment state stops old fragments from being restored behind
        // the null fragment fields. setTabSelection then builds fresh ones.
        if (savedInstanceState != null) {
            final String FRAGMENTS_TAG = "android:support:fragments";

            savedInstanceState.remove(FRAGMENTS_TAG);
        }
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_main);
        fragmentManager = getSupportFragmentManager();
        // Must exist before any version reply arrives, because both reply paths and the dialog
        // listener call checkVersion on it.
        mUpdateApp = new UpdateApp(this, new MyUpdateVersionListener());
        // Order matters here. initView fills the tab arrays that setTabSelection in initData
        // writes to, and initData creates the receiver that registBrodcast registers.
        initView();
        initData();
        registBrodcast();
        getShopping();

        // The update check runs only while the login SDK's flag is set. The flag is then cleared
        // so later creations skip the check, and a double back-press exit sets it again.
        // initListener must run before checkUpdate so the request has a listener.
        if (mDDLoginSDK.hasShowUpdateDlg()) {
            initListener();
            checkUpdate();
            mDDLoginSDK.setShowUpdateDlg(false);
        }

        // Location starts only while the application flag is false. The flag is set right away and
        // reset only by the double back-press exit, so later creations skip location.
        if (!TheApplication.HAS_CITY_CHANGE) {

            initLocClient();
            TheApplication.HAS_CITY_CHANGE = true;
        }
        // initHomeLead assigns mIvLead, so it must run before checkHomeLead reads it.
        initHomeLead();
        checkHomeLead();
    }

    private void initHomeLead() {
        mIvLead = (ImageView) findViewById(R.id.iv_lead);
        // Tapping the guide hides it and clears the preference, so checkHomeLead leaves it hidden
        // on later creations.
        mIvLead.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mIvLead.setVisibility(View.GONE);
                SharedPreferenceManager.getInstance(MainActivity.this).setIsOrderHomeGuideShow(false);
            }
        });
    }

    /***
     * 按需显示首页引导图
     */
    public void checkHomeLead() {
        // This method can only make the guide visible. When the preference is false, the layout's
        // own visibility is kept.
        boolean isShowLocationLead = SharedPreferenceManager.getInstance(MainActivity.this).getIsOrderHomeGuideShow();
        if (isShowLocationLead) {
            mIvLead.setVisibility(View.VISIBLE);
        }
    }

    private LocationClient mLocClient;

    /**
     * Configures GPS, address lookup and a scan span of 3000, the request interval in
     * milliseconds. Fixes keep arriving until the geocoder callback stops the client.
     */
    private void initLocClient() {
        // 定位初始化
        mLocClient = new LocationClient(getApplicationContext());
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(3000);
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * Rebuilt for each fix. It is held in a field only so that onDestroy can drop it.
     */
    private ReverseGeoCodeOption mReverseGeoCodeOption;

    /**
     * Turns each location fix into a reverse-geocode request on the shared geocoder and acts on
     * the city it reports.
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                LogUtils.e(TAG, "Latitude===========" + location.getLatitude() + "Longitude==========" + location.getLongitude());
                // Double.MIN_VALUE marks a missing coordinate, and the fix is used when either
                // coordinate differs from it. The coordinates go to the application and to both
                // gateway holders before geocoding.
                if (location.getLatitude() != Double.MIN_VALUE || location.getLongitude() != Double.MIN_VALUE) {
                    double lat = location.getLatitude();
                    double lng = location.getLongitude();
                    TheApplication.lat = lat;
                    TheApplication.lng = lng;
                    GatewayInfos.getInstance().setLocation(location);
                    GatewayUtils.getInstance().setLocation(location);
                    LatLng lp = new LatLng(lat, lng);
                    mReverseGeoCodeOption = new ReverseGeoCodeOption();
                    mReverseGeoCodeOption.location(lp);
                    if (mBaiduGeoCoder != null) {
                        mBaiduGeoCoder.reverseGeoCode(mReverseGeoCodeOption);
                        // The result listener is set again on the same geocoder for every fix,
                        // right after the request is sent.
                        mBaiduGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

                            @Override
                            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                            }

                            @Override
                            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                                // A reply without address detail is ignored and the client keeps
                                // running, so a later fix tries again.
                                if (reverseGeoCodeResult.getAddressDetail() != null) {
                                    // While the update dialog is showing, the reply is dropped
                                    // without stopping the client, so a later fix tries again.
                                    if (mUpdateApp.isShowing()) {
                                        return;
                                    }
                                    String cityName = reverseGeoCodeResult.getAddressDetail().city;
                                    cityName = StringUtils.cityName(cityName);
                                    TheApplication.locationCityName = cityName; //存储定位的城市名称
                                    // There is no prompt when the located name already contains
                                    // the saved city name. Otherwise each database city whose name
                                    // appears inside the located name gets its own dialog, unless
                                    // an APK is downloading or the update is forced. For example,
                                    // a located name "ABC" with saved city "XY" yields one dialog
                                    // per stored name that is a substring of "ABC".
                                    if (!cityName.contains(mDDLoginSDK.getCityName())) {
                                        /*************************************查找定位**********************************************/
                                        List<CityEntity> lists = DBManager.getNewCityList(getApplicationContext());
                                        for (final CityEntity data : lists) {
                                            String mCityName = data.getName();

                                            if (cityName.contains(mCityName) && !mDownloadingApk && !mForceDownload) {
                                                MaterialDialogUtils.showCustomDaiDlg(
                                                        MainActivity.this, -1, "系统定位到你在"
                                                                + cityName + "，是否切换", "",
                                                        "确定", "取消",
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
                                    // Stops location after the first usable address, whether or
                                    // not a dialog was shown.
                                    mLocClient.stop();
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters the receiver that registBrodcast registered during onCreate.
        if (userInfoReceiver != null) {
            unregisterReceiver(userInfoReceiver);
            userInfoReceiver = null;
        }

        // The location client exists only if onCreate ran initLocClient.
        if (mLocClient != null) {

            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
        }
        if (mReverseGeoCodeOption != null) {
            mReverseGeoCodeOption = null;
        }
        // The geocoder is created by the field initializer below and released here.
        mBaiduGeoCoder.destroy();
        mBaiduGeoCoder = null;

    }

    /**
     * 定位SDK监听函数
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    private GeoCoder mBaiduGeoCoder = GeoCoder.newInstance();

    /**
     * 切换到定位所在的城市
     */
    private void gotoMyLocationCity(CityEntity mLocationCityEntity) {
        // Saves the chosen city, then opens the screen for its mode. Order mode reopens this
        // activity with flag 1, and landlord mode opens LandlordAndRenterActivity with flag 1. Any
        // other mode only saves.
        if (mLocationCityEntity != null) {
            int mode = mLocationCityEntity.getMode();
            saveCityInfo(mLocationCityEntity.getCityId(),
                    mLocationCityEntity.getName(),
                    mLocationCityEntity.getLat(),
                    mLocationCityEntity.getLng(), mode);
            if (mode == Constant.OPERATE_MODE_ORDER) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("flag", 1);
                startActivity(intent);
            } else if (mode == Constant.OPERATE_MODE_LLH) {
                Intent intent = new Intent(this, LandlordAndRenterActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("flag", 1);
                startActivity(intent);
            }
        }
    }

    private void saveCityInfo(int cityId, String cityName, double lat,
                              double lng, int mode) {
        // The same city is written to several stores. The gateway holders get only the id, the
        // login SDK gets the id, name and coordinates, and DdbaseManager gets those plus the
        // operate mode.
        GatewayInfos.getInstance().setCityId(cityId);
        GatewayUtils.getInstance().setCityId(this, cityId);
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

    @Override
    protected void onNetConnectChanged(boolean isNetOK, int netType) {
        super.onNetConnectChanged(isNetOK, netType);
        // Retries the version check when the network comes back and no version entity has been
        // stored yet.
        if (isNetOK && mVersionEntity == null) {
            checkUpdate();
        }
    }

    private void checkUpdate() {
        // Sends an empty parameter map. The reply reaches mListener tagged TRANSACTION_UPDATE and
        // parsed as a VersionEntity.
        HashMap<String, String> paramMap = new HashMap<String, String>();
        NetworkUtils.asyncWithServerExt(getApplicationContext(), ConstantUrls.GET_LASTEST_VERSION_URL,
                paramMap, TRANSACTION_UPDATE, mListener, VersionEntity.class);
    }

    private void initListener() {
        // Only onSuccessExt acts; raw bodies and failures are ignored. A failed check therefore
        // leaves mVersionEntity null, which lets onNetConnectChanged retry.
        mListener = new OnNetworkListener() {

            @Override
            public void onSuccess(String body, String tag) {


            }

            @Override
            public void onFailure(String tag) {

            }

            @Override
            public void onSuccessExt(ResultObject object, String tag) {

                // Replies tagged COMMENT_COUNT are accepted and do nothing.
                if (tag.equalsIgnoreCase(COMMENT_COUNT)) {


                } else if (tag.equalsIgnoreCase(TRANSACTION_UPDATE)) {
                    if (object.getCode() == Constant.RESULT_OK) {//有新版本
                        UserUtil.getInstance().setHasNewVersion(getApplicationContext(), true);
                        mVersionEntity = (VersionEntity) object.getObject();
                        if (mVersionEntity != null) {
                            mForceDownload = mVersionEntity.getIsMust() == 1;
                            // checkVersion is posted through runOnUiThread so that its dialog work
                            // runs on the main thread, whatever thread delivers this callback.
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    mUpdateApp.checkVersion(mVersionEntity);
                                }
                            });
                        }
                    } else {
                        UserUtil.getInstance().setHasNewVersion(getApplicationContext(), false);
                    }
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.i("main", "onResume");
        // After a forced update's download has finished, resuming clears the flag and calls
        // checkVersion again with the same entity. The forced prompt therefore comes back each
        // time the screen resumes after such a download.
        if (mForceDownload && mDownloadComplete) {
            mDownloadComplete = false;
            mUpdateApp.checkVersion(mVersionEntity);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initData() {
        // The "num" extra picks the first tab, and a missing extra or 0 means tab 1. For example,
        // num 2 asks for the order list, which first requires a login.
        int id = getIntent().getIntExtra("num", 0);
        if (id == 0) {
            setTabSelection(1);
        } else {
            setTabSelection(id);
        }
        // The receiver is only created here, and registBrodcast registers it afterwards. A city
        // change re-requests counts and also reloads the home and list fragments.
        userInfoReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent data) {
                if ("com.sydenex.updateUserInfo".equals(data.getAction())) {
                    getShopping();

                } else if ("com.sydenex.updateCityInfo".equals(data.getAction())) {
                    getShopping();
                    refreshData();

                } else if ("com.sydenex.updateUserLoginOut".equals(data.getAction())) {
                    getShopping();
                }
            }
        };
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing "num" selects tab 1, and a missing "flag" means 1, which takes the
        // counts-refresh branch below.
        int flag = intent.getIntExtra("flag", 1);
        int id = intent.getIntExtra("num", 1);

        // The home fragment is removed and nulled so that setTabSelection builds a new one when
        // tab 1 is selected.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (homeFragment != null) {
            transaction.remove(homeFragment);
            homeFragment = null;
        }
        transaction.commitAllowingStateLoss();

        setTabSelection(id);

        // Flag 3 takes the productId extra and opens the house list. Any other flag only
        // re-requests counts and tracks.
        if (flag == 3) {
            productId = intent.getStringExtra("productId");
            toMyHouseList();
        } else {
            getShopping();
        }
    }

    /**
     * 跳转到我的房源列表
     */
    public void toMyHouseList() {
        // Uses request code 10. onActivityResult reloads the home fragment on result code 10, not
        // on this request code. productId is cleared afterwards, so the next call sends null
        // unless a new id arrives.
        Intent intent = new Intent(this, ReleaseHouseListActivity.class);
        intent.putExtra("productId", productId);
        startActivityForResult(intent, 10);
        FabricEs.CusEvent("home_landlord");
        Statistics.onEvent(this, "HomeOwner");
        productId = null;
    }

    /**
     * 获取用户待办数量，并检查房源动态
     */
    protected void getShopping() {
        // The counts request always goes out. The two track checks send requests only when logged
        // in and otherwise hide their markers. All replies come back through handler.
        Map<String, Object> map = new HashMap<String, Object>();
        DataService.UserRelevantCounts(handler, map);
        checkHasNewtrack();
        checkHasSubscriptiontrack();
    }

    /**
     * 判断租客有没有最新动态
     */
    public void checkHasNewtrack() {
        if (mDDLoginSDK.isLogin()) {
            Map<String, Object> map = new HashMap<String, Object>();
            DataService.getHasNewestHousingTrack(handler, map);
        } else {
            hideNewTrack();
        }
    }

    /**
     * 判断租客有没有关注过的房源有没有动态
     */
    public void checkHasSubscriptiontrack() {
        if (mDDLoginSDK.isLogin()) {
            Map<String, Object> map = new HashMap<String, Object>();
            DataService.getSubscriptionTrack(handler, map);
        } else {
            hideSubscriptionTrack();
        }
    }

    private void initView() {
        main_kfrc_tv_dai_ban = (TextView) findViewById(R.id.main_kfrc_tv_dai_ban);

        iv_1 = (ImageView) findViewById(R.id.iv_1);
        iv_2 = (ImageView) findViewById(R.id.iv_2);
        iv_3 = (ImageView) findViewById(R.id.iv_3);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);

        rl_1 = (RelativeLayout) findViewById(R.id.rl_1);
        rl_2 = (RelativeLayout) findViewById(R.id.rl_2);
        rl_3 = (RelativeLayout) findViewById(R.id.rl_3);

        rl_1.setOnClickListener(this);
        rl_2.setOnClickListener(this);
        rl_3.setOnClickListener(this);

        // Array order is the tab number minus one, which setTextColor relies on.
        tvs = new TextView[] {tv_1, tv_2, tv_3};
        ivs = new ImageView[] {iv_1, iv_2, iv_3};

        normals = new int[] {R.drawable.icon_main_home_normal, R.drawable.icon_main_schedule_normal, R.drawable.icon_main_mine_normal};
        presseds = new int[] {R.drawable.icon_main_home_pressed, R.drawable.icon_main_schedule_pressed, R.drawable.icon_main_mine_pressed};
    }

    @Override
    public void onClick(View v) {
        // Counts and tracks are re-requested on every tab tap, before the tab switches.
        getShopping();
        switch (v.getId()) {
            case R.id.rl_1:
                setTabSelection(1);
                Statistics.onEvent(this, "ClickHome", new HashMap<String, String>());
                break;
            case R.id.rl_2:
                setTabSelection(2);
                Statistics.onEvent(this, "ClickSchedule", new HashMap<String, String>());
                break;
            case R.id.rl_3:
                setTabSelection(3);
                Statistics.onEvent(this, "ClickProfile", new HashMap<String, String>());
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Track markers are re-checked whenever a started screen returns. Result code 1 reselects
        // the current tab, 2 returns to currentFrgLimited, and 10 reloads the home fragment. For
        // example, after tab 2 is opened from tab 3, result 2 goes back to tab 3, because tab 2
        // never overwrites currentFrgLimited.
        checkHasNewtrack();
        checkHasSubscriptiontrack();
        switch (resultCode) {
            case 1:
                setTabSelection(currentFrg);
                break;
            case 2:
                setTabSelection(currentFrgLimited);
                break;
            case 10:
                isRentRefresh = true;
                if (homeFragment != null) {
                    homeFragment.setIsNeddRequest(true);
                    homeFragment.myOnResume();
                }
                break;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setTabSelection(final int index) {
        // Tab 2 needs a login. This call starts the login flow and returns, and only a successful
        // login re-enters with the same index. A failed or cancelled login leaves the current tab.
        if (index == 2 && !mDDLoginSDK.isLogin()) {
            mDDLoginSDK.logIn(new DDSDKInterface() {


                @Override
                public void Success(DDLoginSDK sdk) {
                    setTabSelection(index);
                }

                @Override
                public void Fail(DDLoginSDK sdk, String error) {

                }

                @Override
                public void Cancel(DDLoginSDK sdk, String error) {

                }
            });
            return;
        }

        // Every created fragment is hidden first. The chosen one is then added on first use or
        // shown, and no fragment is replaced here, so each keeps its views.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        // An index outside 1 to 3 hides every tab, shows none, and leaves the tab colors and
        // currentFrg unchanged.
        switch (index) {
            case 1:
                if (homeFragment == null) {
                    homeFragment = new OrderHomeFragment();
                    transaction.add(R.id.main_content, homeFragment);
                } else {
                    transaction.show(homeFragment);
                    // An existing home fragment reloads only when coming from another tab. For
                    // example, currentFrg 3 followed by index 1 requests data, while index 1 twice
                    // does not.
                    if (currentFrg != 1) {
                        homeFragment.setIsNeddRequest(true);
                        homeFragment.myOnResume();
                    }

                }
                setTextColor(1);
                currentFrgLimited = 1;
                break;
            case 2:
                if (planFragment == null) {
                    planFragment = new OrderListFragment();
                    transaction.add(R.id.main_content, planFragment);

                } else {
                    transaction.show(planFragment);
                    // The list reloads when coming from tab 1 or 2. Coming from tab 3, it is shown
                    // as it was.
                    if (currentFrg != 3) {
                        planFragment.initData();
                        isRentRefresh = false;

                    }
                }
                setTextColor(2);
                break;
            case 3:
                if (userFragment == null) {
                    userFragment = new UserFragment();
                    transaction.add(R.id.main_content, userFragment);
                } else {
                    transaction.show(userFragment);
                    // currentFrg only ever holds 0 to 3, so the badge is redrawn each time an
                    // existing user fragment is shown.
                    if (currentFrg != 4) {
                        setAllDaiBanState();
                    }

                }
                setTextColor(3);
                currentFrgLimited = 3;
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after state has been saved, for
        // example from a late login callback. A switch made then is lost if the activity is later
        // restored.
        transaction.commitAllowingStateLoss();
    }

    @SuppressLint("NewApi")
    private void hideFragments(FragmentTransaction transaction) {
        // Only fragments that already exist are hidden. Hiding keeps their views and state for the
        // next show.
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (planFragment != null) {
            transaction.hide(planFragment);
        }
        if (userFragment != null) {
            transaction.hide(userFragment);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back must be pressed twice within 2000 ms to leave. Presses at 0 and 1500 exit,
            // while presses at 0 and 2500 show the toast again. On exit, the application flags are
            // reset and the update flag is set, so the next launch locates and checks again;
            // App.stopAll then runs before the default back handling.
            long secondTime = System.currentTimeMillis();

            if (secondTime - firstTime > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次可退出程序", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;
                return true;
            } else {
                TheApplication.HAS_CITY_CHANGE = false;
                TheApplication.HAS_EVALUATE = false;
                mDDLoginSDK.setShowUpdateDlg(true);
                App.stopAll();
                return super.onKeyDown(keyCode, event);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    public void setTextColor(int num) {
        // Also records num as currentFrg for setTabSelection and onActivityResult. A num outside 1
        // to 3 draws every tab as normal.
        currentFrg = num;
        for (int i = 1; i < 4; i++) {
            if (num == i) {
                tvs[i - 1].setTextColor(getResources().getColor(R.color.main_red_color));
                ivs[i - 1].setImageDrawable(getResources().getDrawable(presseds[i - 1]));
            } else {
                tvs[i - 1].setTextColor(getResources().getColor(R.color.main_black_color));
                ivs[i - 1].setImageDrawable(getResources().getDrawable(normals[i - 1]));
            }
        }
    }

    private BroadcastReceiver userInfoReceiver;
    private OnNetworkListener mListener;

    private void registBrodcast() {
        IntentFilter userFilter = new IntentFilter();
        userFilter.addAction("com.sydenex.updateUserInfo");
        userFilter.addAction("com.sydenex.updateUserLoginOut");
        userFilter.addAction("com.sydenex.updateCityInfo");
        userFilter.addAction("com.sydenex.commentNum");
        // Registers the receiver created in initData for the four listed actions until onDestroy
        // unregisters it.
        registerReceiver(userInfoReceiver, userFilter);

    }

    /**
     * Logged out hides the badge. The user fragment sets its own badge from its own count request.
     */
    public void setAllDaiBanState() {
        // When logged in, the badge follows the last stored counts, which may still be null.
        if (mDDLoginSDK.isLogin()) {
            setKfrcDaiban();
        } else {
            // 未登录时隐藏待办角标
            main_kfrc_tv_dai_ban.setVisibility(View.INVISIBLE);
        }
    }

    private void refreshData() {
        if (homeFragment != null) {
            isRentRefresh = true;
            homeFragment.setIsNeddRequest(true);
            homeFragment.myOnResume();
        }
        if (mDDLoginSDK.isLogin() && planFragment != null) {
            planFragment.initData();
        }
    }

    private void setKfrcDaiban() {
        // Null counts or 0 hide the badge, 1 to 99 show the number, and above 99 shows "99+". For
        // example, 120 shows "99+" and 7 shows "7". A negative count passes both checks and is
        // shown as is, for example "-3".
        int userComingOrderCount = 0;
        if (userRelevantCountsInfo != null && userRelevantCountsInfo.getUserComingOrderCount() != 0) {
            userComingOrderCount = userRelevantCountsInfo.getUserComingOrderCount();
        }
        if (userComingOrderCount == 0) {
            main_kfrc_tv_dai_ban.setVisibility(View.INVISIBLE);
        } else if (userComingOrderCount > 99) {
            main_kfrc_tv_dai_ban.setVisibility(View.VISIBLE);
            main_kfrc_tv_dai_ban.setText("99+");
        } else {
            main_kfrc_tv_dai_ban.setVisibility(View.VISIBLE);
            main_kfrc_tv_dai_ban.setText(userComingOrderCount + "");
        }
    }

    /**
     * Applies the same badge rules to the same view as setKfrcDaiban.
     */
    private void setUserDaiban() {
        int userComingOrderCount = 0;
        if (userRelevantCountsInfo != null && userRelevantCountsInfo.getUserComingOrderCount() != 0) {
            userComingOrderCount = userRelevantCountsInfo.getUserComingOrderCount();
        }
        if (userComingOrderCount == 0) {
            main_kfrc_tv_dai_ban.setVisibility(View.INVISIBLE);
        } else if (userComingOrderCount > 99) {
            main_kfrc_tv_dai_ban.setVisibility(View.VISIBLE);
            main_kfrc_tv_dai_ban.setText("99+");
        } else {
            main_kfrc_tv_dai_ban.setVisibility(View.VISIBLE);
            main_kfrc_tv_dai_ban.setText(userComingOrderCount + "");
        }
    }

    /**
     * Reports the update dialogs' outcomes into the download flags. Those flags hold back city
     * prompts and drive the forced-update retry.
     */
    class MyUpdateVersionListener implements UpdateApp.UpdateVersionListener {

        @Override
        public void onInstallAPK() {
        }

        @Override
        public void onUpdateInfoDialogDismiss(boolean isClickDownLoadButton) {
            // True only when the user chose to download. City prompts then wait until the download
            // dialog closes.
            mDownloadingApk = isClickDownLoadButton;
        }

        @Override
        public void onDownLoadDialogDismiss(boolean isDownloadSuccess) {
            // A failed forced download reopens the update prompt at once. A successful download
            // leaves mDownloadComplete set, and onResume acts on it.
            mDownloadComplete = isDownloadSuccess;
            mDownloadingApk = false;
            if (mForceDownload && !isDownloadSuccess) {
                mDownloadComplete = false;
                mUpdateApp.checkVersion(mVersionEntity);
            }

        }
    }
}
