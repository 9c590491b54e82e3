/*
 * Acts as the main container that shows one of three fragments (order, renter or landlord) in
 * layout_fragment_container, and offers an app update and a switch to the located city. onCreate
 * reads the mode and the tab position for each mode from the intent, builds the matching fragment
 * and commits it. It then starts the version check and, once per process, a Baidu location
 * request. showCurrentFragment rebuilds the fragment from the stored operate mode whenever none
 * was built or the order-versus-other choice disagrees with that mode. Static flags on
 * TheApplication and the update flag in DDLoginSDK carry state across launches and are reset on
 * the double-Back exit.
 */
package com.sydenex.client.oldbiz.ac;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.biz.landlord.fragments.LandlordMainFragment;
import com.sydenex.client.biz.renter.fragments.RenterMainFragment;
import com.sydenex.client.common.bean.CityEntity;
import com.sydenex.client.common.bean.VersionEntity;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.common.utils.ActivityUtils;
import com.sydenex.client.common.utils.CommonUtils;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.oldbiz.fragments.OrderMainFragment;
import com.sydenex.client.oldbiz.presnter.CheckVersionPresenter;
import com.sydenex.client.oldbiz.utils.UpdateApp;
import com.sydenex.client.oldbiz.view.ICheckVersionView;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.activity.App;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.fragment.BaseFragment;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.MaterialDialogUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

public class NewMainActivity extends BaseActivity implements ICheckVersionView{

    private FragmentManager mFragmentManager;

    /**
     * Time of the last Back press that only showed the exit toast; it starts at 0, so the first
     * press never exits.
     */
    private long mFirstBackTime;

    /**
     * Set to one of the Constant.FRAGMENT_TYPE_* values from the intent, or 0 when the extra is
     * absent.
     */
    private int mCurrentType = 0;

    private DDLoginSDK mDDLoginSDK;

    private BaseFragment mCurrentFragment;

    /**
     * Window in milliseconds within which a second Back press exits the app.
     */
    private final long MIN_TIME_INTERVAL = 2000;

    private VersionEntity mCurrentVersionEntity;

    /**
     * True when the server marks the update as mandatory; a failed download then reopens the
     * update prompt.
     */
    private boolean mIsForceDownload;

    private CheckVersionPresenter mCheckVersionPresenter;

    /**
     * Each mode keeps its own tab position, so switching modes passes that mode's tab to the new
     * fragment.
     */
    private int mCurrentOrderTabPosition = 0;

    private int mCurrentRenterTabPosition = 0;

    private int mCurrentLandlordTabPosition = 0;

    private UpdateApp mUpdateApp;

    private LocationClient mLocationClient;

    /**
     * Set just before the switch-city dialog is shown, and read by gotoMyLocationCity when the
     * user confirms.
     */
    private CityEntity mLocationCityEntity;

    private BDLocationListener mLocationListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            boolean isUpdateDialogShowing = false;
            // While the update dialog is up, the fix is ignored and the client is not stopped, so
            // the 1000 ms scan span delivers another fix later.
            if (mUpdateApp != null && mUpdateApp.isShowing()) {
                isUpdateDialogShowing = true;
            }

            if (location != null && !isUpdateDialogShowing) {
                // Stopped on the first non-null fix taken while no update dialog is showing, so
                // the city prompt is offered at most once per start.
                mLocationClient.stop();
                String locationCityName = location.getCity();
                if (!TextUtils.isEmpty(locationCityName)) {
                    CityEntity cityEntity = CommonUtils.getCityEntityByCityName(NewMainActivity.this, locationCityName);
                    if (cityEntity != null) {
                        String currentCityName = mDDLoginSDK.getCityName();
                        // Substring match, so a located name such as "Shenzhen City" counts as the
                        // current "Shenzhen" and no dialog appears.
                        boolean isInCurrentCity = locationCityName.contains(currentCityName);
                        if (!isInCurrentCity) {
                            mLocationCityEntity = cityEntity;
                            mOtherMaterialDialog = MaterialDialogUtils.showCustomDaiDlg(NewMainActivity.this, -1,
                                    "系统定位到你在" + locationCityName + "，是否切换", "", "确定", "取消", new MaterialDialogUtils.ClickCallBack() {
                                        @Override
                                        public void onOk() {
                                            gotoMyLocationCity();
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    }, 1);
                        }
                    }
                }
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main_layout);
        // initCommon must run first because it sets mCurrentType, the tab positions and
        // mDDLoginSDK, which the next calls read.
        initCommon();
        initCurrentFragment();
        showCurrentFragment();
        checkVersion();
        initAboutLocation();
    }

    /**
     * 外部调用统一入口
     * 
     * @param type
     */
    public void changeFragment(int type, int position) {
        switch (type) {
        case Constant.FRAGMENT_TYPE_ORDER: // 预订模式
            // The NOTHING sentinel resets the mode's tab to 0, and any other position is stored
            // and passed to the new fragment. An unknown type keeps the current fragment, which is
            // then shown again.
            mCurrentOrderTabPosition = position != Constant.NEWMAINACTIVITY_FRAGMENT_TAB_POSITION_NOTHING ? position : 0;
            initAboutOrder();
            break;
        case Constant.FRAGMENT_TYPE_RENTER: // 租客模式
            mCurrentRenterTabPosition = position != Constant.NEWMAINACTIVITY_FRAGMENT_TAB_POSITION_NOTHING ? position : 0;
            initAboutRenter();
            break;
        case Constant.FRAGMENT_TYPE_LANDLORD: // 房东模式
            mCurrentLandlordTabPosition = position != Constant.NEWMAINACTIVITY_FRAGMENT_TAB_POSITION_NOTHING ? position : 0;
            initAboutLanlord();
            break;
        default:
            break;
        }
        showCurrentFragment();
    }

    /**
     * 初始化公共数据
     */
    private void initCommon() {
        // 获取子界面类型
        Intent intent = getIntent();
        if (intent != null) {
            mCurrentType = intent.getIntExtra("newmainactivity_key_type", 0);
            mCurrentOrderTabPosition = intent.getIntExtra("order_key_tab_position", 0);
            mCurrentRenterTabPosition = intent.getIntExtra("renter_key_tab_position", 0);
            mCurrentLandlordTabPosition = intent.getIntExtra("landlord_key_tab_position", 0);
        }
        // 初始化Fragment管理器
        mFragmentManager = getSupportFragmentManager();
        // 获取登录SDK(单例)
        mDDLoginSDK = DDLoginSDK.initDDSDK(this);
    }

    /**
     * 初始化当前fragment
     */
    private void initCurrentFragment() {
        // 获取当前界面类型
        switch (mCurrentType) {
        case Constant.FRAGMENT_TYPE_NOTHING: // 未初始化
            initExceptinonCurrentFragment();
            break;
        case Constant.FRAGMENT_TYPE_ORDER: // 预订模式
            initAboutOrder();
            break;
        case Constant.FRAGMENT_TYPE_RENTER: // 租客模式
            initAboutRenter();
            break;
        case Constant.FRAGMENT_TYPE_LANDLORD: // 房东模式
            initAboutLanlord();
            break;
        // An unrecognized type leaves mCurrentFragment null, and showCurrentFragment then falls
        // back to the stored operate mode.
        default:
            break;
        }
    }

    /**
     * 异常处理，默认显示界面
     */
    private void initExceptinonCurrentFragment() {
        int currentOperateMode = DdbaseManager.getOperateMode(this);
        // Modes 1, 2 and 3 map to their fragments. Any other value falls back to the order fragment.
        switch (currentOperateMode) {
        case 1: // 预订模式
            initAboutOrder();
            break;
        case 2: // 租客模式
            initAboutRenter();
            break;
        case 3: // 房东模式
            initAboutLanlord();
            break;
        default:
            initAboutOrder();
            break;
        }
    }

    private boolean checkCurretOperateModeIsValid() {
        int currentOperateMode = DdbaseManager.getOperateMode(this);
        // Only order versus non-order is compared: with the order mode stored and a renter
        // fragment built, this returns false, and a renter fragment is accepted where a landlord
        // one was expected.
        boolean isOrderMode = currentOperateMode == Constant.OPERATE_MODE_ORDER;
        boolean isOrderFragment = mCurrentFragment instanceof OrderMainFragment;
        if (isOrderMode != isOrderFragment) {
            return false;
        }
        return true;
    }

    /**
     * 界面切换
     */
    private void showCurrentFragment() {
        // The fallback overwrites the requested fragment with one rebuilt from the stored operate
        // mode, so a mismatched request never reaches the container.
        if (mCurrentFragment == null || !checkCurretOperateModeIsValid()) {
            initExceptinonCurrentFragment();
        }
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        // replace removes whatever fragment the container held, so one mode fragment is attached
        // at a time.
        fragmentTransaction.replace(R.id.layout_fragment_container, mCurrentFragment);
        fragmentTransaction.commit();
    }

    /**
     * 预订模式
     */
    private void initAboutOrder() {
        mCurrentFragment = OrderMainFragment.newInstance(mCurrentOrderTabPosition);
    }

    /**
     * 租客模式
     */
    private void initAboutRenter() {
        mCurrentFragment = RenterMainFragment.newInstance(mCurrentRenterTabPosition);
    }

    /**
     * 房东模式
     */
    private void initAboutLanlord() {
        mCurrentFragment = LandlordMainFragment.newInstance(mCurrentLandlordTabPosition);
    }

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
        // Created lazily, and getPresenter goes through here as well, so both return the same
        // instance; checkVersion calls this field directly and needs it to exist already.
        if (mCheckVersionPresenter == null) {
            mCheckVersionPresenter = new CheckVersionPresenter();
        }
        return mCheckVersionPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        if (mCheckVersionPresenter == null) {
            setPresenter();
        }
        return mCheckVersionPresenter;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    /**
     * The loading, error and refresh callbacks of the view interface do nothing here;
     * checkVersionCallBack is the presenter callback that acts.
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
    public void refreshView(Object result, String type) {

    }

    @Override
    public void refreshView(ResultObject result, String tag) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            long secondTime = System.currentTimeMillis();
            // Presses at 10,000 ms and 11,500 ms are 1,500 ms apart, within 2,000, so the app
            // exits; presses at 10,000 ms and 13,000 ms each show the toast.
            if (secondTime - mFirstBackTime <= MIN_TIME_INTERVAL) {
                // Resetting these flags lets the next launch run the location prompt again and,
                // through setShowUpdateDlg(true), the update check.
                TheApplication.HAS_CITY_CHANGE = false;
                TheApplication.HAS_EVALUATE = false;
                mDDLoginSDK.setShowUpdateDlg(true);
                App.stopAll();
                result = super.onKeyDown(keyCode, event);
            } else {
                showToast("再按一次可退出程序");
                mFirstBackTime = secondTime;
            }
            break;
        default:
            result = super.onKeyDown(keyCode, event);
            break;
        }
        return result;
    }

    /**
     * 检测版本更新
     */
    private void checkVersion() {
        // Skipped once an update has been offered, because checkVersionCallBack clears the flag
        // until the double-Back exit sets it again.
        if (mDDLoginSDK.hasShowUpdateDlg()) {
            mUpdateApp = new UpdateApp(NewMainActivity.this, new UpdateApp.UpdateVersionListener() {

                @Override
                public void onUpdateInfoDialogDismiss(boolean isClickDownLoadButton) {

                }

                @Override
                public void onDownLoadDialogDismiss(boolean isDownloadSuccess) {
                    if (isDownloadSuccess) {
                        mUpdateApp.setIsShowing(false);
                    } else {
                        // For a mandatory update, a failed download reopens the prompt with the
                        // stored version. In either case isShowing is cleared so that the location
                        // listener stops waiting.
                        if (mIsForceDownload) {
                            mUpdateApp.checkVersion(mCurrentVersionEntity);
                        }
                        mUpdateApp.setIsShowing(false);
                    }
                }

                @Override
                public void onInstallAPK() {

                }
            });
            mCheckVersionPresenter.checkVersion();
        }
    }

    @Override
    public void checkVersionCallBack(VersionEntity versionEntity) {
        if (versionEntity != null) {
            mCurrentVersionEntity = versionEntity;
            // Only getIsMust() equal to 1 makes the update mandatory.
            mIsForceDownload = versionEntity.getIsMust() == 1;
            mUpdateApp.checkVersion(mCurrentVersionEntity);
            // A null version skips this block, so the flag stays set and the next launch checks
            // again.
            mDDLoginSDK.setShowUpdateDlg(false);
        }
    }

    private void initAboutLocation() {
        // The static flag makes the location lookup run once per process even if this activity is
        // created again; the double-Back exit clears it.
        if (!TheApplication.HAS_CITY_CHANGE) {
            TheApplication.HAS_CITY_CHANGE = true;
            mLocationClient = new LocationClient(this);
            mLocationClient.registerLocationListener(mLocationListener);
            LocationClientOption option = new LocationClientOption();
            // Address data is needed because the listener reads getCity(), and a scan span of 1000
            // ms repeats the request until the listener stops the client.
            option.setIsNeedAddress(true);
            option.setScanSpan(1000);
            option.setCoorType("bd09ll");
            option.setOpenGps(true);
            option.setIgnoreKillProcess(false);
            mLocationClient.setLocOption(option);
            mLocationClient.start();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 前往城市
     */
    private void gotoMyLocationCity() {
        // The city is saved before navigating, and its mode picks the target: any mode other than
        // order or LLH goes through toNewMainActivity with FRAGMENT_TYPE_NOTHING, so the fragment
        // is chosen from the stored operate mode.
        CommonUtils.saveCityInfo(this, mLocationCityEntity);
        int mode = mLocationCityEntity.getMode();
        switch (mode) {
        case Constant.OPERATE_MODE_ORDER:
            ActivityUtils.toOrderMain(this);
            break;
        case Constant.OPERATE_MODE_LLH:
            ActivityUtils.toRenterMain(this);
            break;
        default:
            ActivityUtils.toNewMainActivity(this, Constant.FRAGMENT_TYPE_NOTHING);
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the location lookup was skipped because HAS_CITY_CHANGE was already set.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient.stop();
            mLocationClient = null;
        }
    }

}
