/*
 * Lets the user pick a service city from a list, read first from the local database and then
 * refreshed through the presenter, and offers the device's located city as a one-tap choice.
 * onCreate shows any cached list at once, then asks the presenter for a fresh one. refreshView
 * stores the fresh list and binds it only when no cached list was shown. Row taps and header taps
 * both go through checkCity, which compares the chosen city's id and mode with the values captured
 * at start. Depending on that and on releaseMode, it saves the city and then returns a result,
 * opens a home screen or opens the security page.
 */
package com.sydenex.client.startup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.sydenex.client.biz.landlord.activity.SignSecurityActivity;
import com.sydenex.client.biz.landlord.adapter.NewCityAdapter;
import com.sydenex.client.common.bean.CityEntity;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.common.database.DBManager;
import com.sydenex.client.common.utils.ActivityUtils;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.oldbiz.utils.CityUtils;
import com.sydenex.client.startup.presenter.SelectCityPresenter;
import com.sydenex.commons.Entitys.GatewayInfos;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.GatewayUtils;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.utils.MaterialDialogUtils;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectCityActivity extends BaseActivity implements IBaseView, View.OnClickListener {

    /**
     * Created on demand in setPresenter; onCreate uses it to request the city list.
     */
    private SelectCityPresenter mPresenter;

    private ListView mListView;
    private TextView mCityName;
    private DDLoginSDK mDDLoginSDK;

    private NewCityAdapter cityListAdapter;

    /**
     * Backs the adapter and is indexed by tap positions, so it must stay the same list that is
     * bound to the adapter.
     */
    private List<CityEntity> city_list = new ArrayList<CityEntity>();

    /**
     * cityName, cityId, lat, lng and mode are filled by checkCity from the tapped entry and read
     * later by the dialog callbacks and the statistics code.
     */
    private String cityName;
    private int cityId;

    /**
     * Snapshot taken in onCreate; checkCity compares against it, not against the city id saved by
     * a tap.
     */
    private int currentCityId; // 当前城市id
    private int currentMode; // 当前城市模式，1 旧版首页模式  2 新版首页模式

    /**
     * Taken from the intent extra, falling back to the saved city id; it is only passed on to
     * SignSecurityActivity.
     */
    private int oldCityId;

    private int mode;

    /**
     * Read from the boolean extra "mode"; checkCity uses it to choose between the release flow and
     * the everyday flow.
     */
    private boolean releaseMode = false;  // mode为true，表示从发房进入

    private RelativeLayout mCurCity;

    public static final String TAG = "MoreFragmentSelectCityActivity.class";
    private double lat, lng;
    LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Cleared only when a reverse geocode returns address detail; until then each location report,
     * about every 1000 ms, starts a new geocode.
     */
    private boolean isFirstLocation = true;
    private ReverseGeoCodeOption mReverseGeoCodeOption;
    private GeoCoder mBaiduGeoCoder = GeoCoder.newInstance();

    /**
     * Stays true only when onCreate found no cached cities; refreshView binds the network list
     * only while it is true.
     */
    private boolean isSetAdapter = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_fragment_select_city);
        oldCityId = getIntent().getIntExtra("oldCityId", DdbaseManager.getCityId(this));

        cityListAdapter = new NewCityAdapter(this);

        currentCityId = DdbaseManager.getCityId(getApplicationContext());
        currentMode = DdbaseManager.getOperateMode(getApplicationContext());

        releaseMode = getIntent().getBooleanExtra("mode", false);
        mDDLoginSDK = DDLoginSDK.initDDSDK(this);

        initViews();
        initLocClient();
        // The database result may be null or empty; the check below covers both cases, and the
        // presenter request still runs.
        city_list = DBManager.getNewCityList(this);

        // The cached list is shown at once. Clearing isSetAdapter keeps the network result from
        // rebinding the adapter or replacing city_list, though refreshView still saves it.
        if (city_list != null && city_list.size() > 0) {
            setAdapter();
            isSetAdapter = false;
        }

        mPresenter.getCityList();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removing the listener and stopping the client keep location reports from reaching the
        // views after destroy.
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
        }

        mReverseGeoCodeOption = null;

        // Nulling the geocoder makes the null check in onReceiveLocation skip geocoding for any
        // report that still arrives.
        mBaiduGeoCoder.destroy();
        mBaiduGeoCoder = null;
    }

    private void initLocClient() {
        mLocClient = new LocationClient(getApplicationContext());
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Asks for bd09ll coordinates, a report roughly every 1000 ms, and address data.
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);

        // Locating starts only when the application holds no located city name; otherwise the
        // stored name is shown and the client is never started.
        if (TheApplication.locationCityName.equals("")) {
            mCityName.setText("定位中");
            mLocClient.start();
        }else {
            mCityName.setText(TheApplication.locationCityName);
        }
    }

    private void initViews(){
        initActionBar();
        mActionBar.setTitle("城市选择");
        mCityName = (TextView) findViewById(R.id.tv_locationCity);
        mCurCity = (RelativeLayout) findViewById(R.id.had_dingwei_city);
        mListView = (ListView) findViewById(R.id.lv_city);
        mActionBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReturn();
            }
        });
        // A row tap runs checkCity on that position and then logs the "ChangeServiceCity" event.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                checkCity(position);

                HashMap<String, String> map = new HashMap<>();
                map.put("LcityId", cityId + "");
                map.put("BcityId", currentCityId + "");
                Statistics.onEvent(SelectCityActivity.this, "ChangeServiceCity");
            }
        });

        mCurCity.setOnClickListener(this);

    }

    private void checkCity(final int position) {
        // Position indexes city_list directly, so the list must match the bound adapter rows.
        cityId = city_list.get(position).getCityId();
        cityName = city_list.get(position).getName();
        lat = city_list.get(position).getLat();
        lng = city_list.get(position).getLng();
        mode = city_list.get(position).getMode();

        // Release flow: a mode change needs confirmation. OPERATE_MODE_ORDER saves the city and
        // goes back; OPERATE_MODE_LLH saves it and opens the security page. Any other mode does
        // nothing, and cancelling leaves the screen open.
        if (releaseMode) { // 发房进入
            if (mode != currentMode) { // 城市模式变化
                if (mode == Constant.OPERATE_MODE_ORDER) {
                    MaterialDialogUtils.showCustomDaiDlg(SelectCityActivity.this,
                            -1, "发布" + cityName + "的房子，专业经纪人帮您更快成交", "", "是", "否",
                            new MaterialDialogUtils.ClickCallBack() {
                                @Override
                                public void onOk() {
                                    cityListAdapter.setSelectPotison(position);
                                    cityListAdapter.notifyDataSetChanged();
                                    CityUtils.saveCityInfo(getApplicationContext(), cityId);
                                    back();
                                }

                                @Override
                                public void onCancel() {

                                }
                            }, 1);
                } else if (mode == Constant.OPERATE_MODE_LLH) {
                    MaterialDialogUtils.showCustomDaiDlg(SelectCityActivity.this,
                            -1, "发布" + cityName + "的房子，开启房客直联新体验", "", "是", "否",
                            new MaterialDialogUtils.ClickCallBack() {
                                @Override
                                public void onOk() {
                                    cityListAdapter.setSelectPotison(position);
                                    cityListAdapter.notifyDataSetChanged();
                                    CityUtils.saveCityInfo(getApplicationContext(), cityId);
                                    toSecurity();
                                }

                                @Override
                                public void onCancel() {

                                }
                            }, 1);
                }

            } else { // 切换至原有模式，直接切城
                // Same mode: a new city is saved and result code 10 is sent with the launching
                // intent carrying hasCityChanged=true; tapping the current city sends 10 with no
                // data.
                if (cityId != currentCityId) {
                    cityListAdapter.setSelectPotison(position);
                    cityListAdapter.notifyDataSetChanged();
                    CityUtils.saveCityInfo(SelectCityActivity.this, cityId);

                    Intent intent = getIntent();
                    intent.putExtra("hasCityChanged", true);
                    setResult(10, intent);
                    finish();
                } else {
                    setResult(10);
                    finish();
                }
            }
        } else { // 日常切城流程
            // Everyday flow, for example with currentCityId 5: tapping city 7 in
            // OPERATE_MODE_ORDER saves 7 and opens the order home. A mode matching neither
            // constant saves the city but stays here, and tapping 5 just goes back.
            if (cityId != currentCityId) {
                cityListAdapter.setSelectPotison(position);
                cityListAdapter.notifyDataSetChanged();
                CityUtils.saveCityInfo(SelectCityActivity.this, cityId);

                if (mode == Constant.OPERATE_MODE_ORDER) {
                    toOld();
                } else if (mode == Constant.OPERATE_MODE_LLH) {
                    toNew();
                }
            } else {
                back();
            }
        }
    }

    private void back() {
        // Result code 10 carries no data here; checkCity's same-mode branch is the only place that
        // attaches hasCityChanged.
        setResult(10);
        finish();
    }

    // 跳转至认证页
    private void toSecurity() {
        // The activity is finished after the start, so back from the security page does not return
        // to this list.
        Intent intent = new Intent(SelectCityActivity.this, SignSecurityActivity.class);
        intent.putExtra("oldCityId", oldCityId);
        startActivity(intent);
        finish();
    }

    // 跳转老版本首页
    private void toOld() {
        // Unlike back and toSecurity, this and toNew do not finish the activity themselves.
        ActivityUtils.toOrderMain(this);
    }

    // 跳转新版本首页
    private void toNew() {
        ActivityUtils.toRentOrLandlordMain(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first runs onReturn, which may save a fallback city and navigate, and then
        // falls through to the default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onReturn();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 判断切换城市之前，之前的城市是否为空，如果为空切换城市到北京
     * */
    private void onReturn() {
        if (StringUtils.isNull(DdbaseManager.getCityName(getApplicationContext()))) {
            // With no saved city name, the fixed id 110000, name "北京" and the shown coordinates
            // are saved before opening the order home.
            CityUtils.saveCityInfo(getApplicationContext(), 110000, "北京", 39.915295, 116.403909, 1);
            toOld();
        } else {
            back();

            Statistics.onEvent(this, "QuitChangeCity");
        }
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
    public void refreshView(ResultObject result, String tag) {

        // Only a RESULT_OK reply with a non-empty list is used; anything else leaves the database,
        // the cache time and the screen untouched.
        if (result.getCode() == Constant.RESULT_OK) {
            List<CityEntity> list = (List<CityEntity>) result.getObject();

            if (list != null && list.size() > 0) {
                //保存城市列表到数据库
                DBManager.saveNewCityList(getApplicationContext(), list);
                SharedPreferenceManager.getInstance(getApplicationContext()).setCityTime(System.currentTimeMillis());
                if (isSetAdapter) {
                    city_list = list;
                    setAdapter();
                }
            }

        }

    }

    private void setAdapter() {
        // Both callers pass a non-empty list; the adapter is attached even when the list is empty.
        if (city_list.size() > 0) {
            cityListAdapter.setList(city_list);


            // Marks the first row whose id equals the saved city id, read fresh rather than taken
            // from currentCityId. With ids [1, 3, 9] and saved id 3, row 1 is selected. If nothing
            // matches, no selection is set.
            for (int i = 0; i < city_list.size(); i++) {
                if (DdbaseManager.getCityId(getApplicationContext()) == city_list.get(i).getCityId()) {
                    cityListAdapter.setSelectPotison(i);
                    break;
                }
            }
        }
        mListView.setAdapter(cityListAdapter);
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
        // Repeated calls return the same presenter, so onCreate and later calls share one
        // instance.
        if (mPresenter == null) {
            mPresenter = new SelectCityPresenter();
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.had_dingwei_city:
                // While the header still shows "定位中" or "定位失败", a tap does nothing.
                if ("定位中".equals(mCityName.getText().toString()) || "定位失败".equals(mCityName.getText().toString())) {
                } else {

                    if (city_list != null && city_list.size() > 0) {
                        for (int i = 0; i < city_list.size(); i++) {
                            // The first entry whose name is contained in the header text wins. A
                            // header of "北京" matches the entry "北京", and with no match nothing
                            // happens.
                            if (mCityName.getText().toString().indexOf(city_list.get(i).getName()) != -1) {
                                checkCity(i);

                                HashMap<String,String> map=new HashMap<>( );
                                map.put("LcityId", cityId+"" );
                                map.put("BcityId", currentCityId+"" );
                                Statistics.onEvent(SelectCityActivity.this, "ChangeLocateCity");
                                break;
                            }
                        }
                    } else {
                        // With no list loaded, a located name plus a null saved city name opens
                        // the order home and saves city 110000; any other case just goes back.
                        if(!TheApplication.locationCityName.equals("") && DdbaseManager.getCityName(getApplicationContext()) == null){
                            toOld();
                            CityUtils.saveCityInfo(getApplicationContext(), 110000);
                        } else {
                            back();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Reports that arrive after a successful geocode are ignored, even though the client
            // keeps running.
            if (isFirstLocation) {
                LogUtils.e(TAG, "location = " + location);
                //Receive Location
                if (location == null) {
                    mCityName.setText("定位失败");
                } else {
                    LogUtils.e(TAG,
                            "Latitude===========" + location.getLatitude() + "Longitude==========" +
                                    location.getLongitude());

                    // 当前经纬度都是Double.MIN_VALUE时，显示成失败
                    if (location.getLatitude() == Double.MIN_VALUE && location.getLongitude() == Double.MIN_VALUE) {
                        mCityName.setText("定位失败");
                    } else {
                        // The raw location is handed to both gateway singletons and stored as the
                        // application-wide coordinates before geocoding.
                        GatewayInfos.getInstance().setLocation(location);
                        GatewayUtils.getInstance().setLocation(location);

                        double lat = location.getLatitude();
                        double lng = location.getLongitude();
                        TheApplication.lat = lat;
                        TheApplication.lng = lng;

                        GatewayInfos.getInstance().setLocation(location);
                        GatewayUtils.getInstance().setLocation(location);

                        // 将经纬度反向解析为地址
                        LatLng lp = new LatLng(lat, lng);

                        mReverseGeoCodeOption = new ReverseGeoCodeOption();
                        mReverseGeoCodeOption.location(lp);

                        if (mBaiduGeoCoder != null) {
                            // The request is sent before the listener is attached; its result is
                            // handled in onGetReverseGeoCodeResult below.
                            mBaiduGeoCoder.reverseGeoCode(mReverseGeoCodeOption);
                            mBaiduGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                                @Override
                                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                                }

                                @Override
                                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                                    // Without address detail, isFirstLocation stays true, so the
                                    // next location report tries again.
                                    if (reverseGeoCodeResult.getAddressDetail() != null) {
                                        String cityName = reverseGeoCodeResult.getAddressDetail().city;
                                        cityName = StringUtils.cityName(cityName);
                                        // The normalised name is stored application-wide even when
                                        // it is empty, and an empty name shows "定位失败" in the
                                        // header.
                                        TheApplication.locationCityName = cityName;
                                        if (!cityName.equals("")) {
                                            mCityName.setText(cityName);
                                        } else {
                                            mCityName.setText("定位失败");
                                        }


                                        // 不再进行重复定位
                                        isFirstLocation = false;
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

}
