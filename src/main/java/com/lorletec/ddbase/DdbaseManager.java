/*
 * Exposes app-wide settings and SDK setup through static methods backed by one lazily created
 * instance. init starts crash reporting, the Baidu map SDK, Fresco and JPush, then copies stored
 * preferences into the instance fields. The first-start, show-update, latitude, longitude and
 * city-name getters read only those in-memory copies, so before init they return false, 0 or null.
 * Their setters write to SharedPreferenceManager first and then update the field, keeping both in
 * step. Other members, such as operate mode, app id and city id, skip the cache and go to
 * SharedPreferenceManager or GatewayUtils on every call.
 */
package com.lorletec.ddbase;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.lorletec.ddbase.utils.FrescoUtils;
import com.lorletec.ddbase.utils.GatewayUtils;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.utils.StringUtils;

import io.fabric.sdk.android.Fabric;

public class DdbaseManager {

    private static DdbaseManager sInstance;
    private Context mCtx;
    private Boolean isRenter;
    private boolean isShowUpdate;
    private double mLatitude; //当前选择城市的纬度
    private double mLongtitude; //当前选择的城市的经度
    private String mCityName; //当前城市名
    private boolean isFirstStart; //是首次启用App


    /**
     * Creates the instance on first use; every static method reaches the fields through here.
     */
    private static DdbaseManager getInstance(){
        if(sInstance==null){
            sInstance = new DdbaseManager();
        }
        return sInstance;
    }


    /**
     * 初始化
     */
    public static void init(Context context ,Application app){
        sInstance = getInstance();
        // Kept for the life of the process; getApplicationContext returns exactly this object, or
        // null if init has not run.
        sInstance.mCtx = context;
        //初始化Crash
        Fabric.with(context, new Crashlytics());
        // 百度SDK初始化
        SDKInitializer.initialize(context);
        String appId =  GatewayUtils.getInstance().getAppId(context);
        String accountId = GatewayUtils.getInstance().getAccountId(context);
        // Crashlytics is given an empty string instead of null when GatewayUtils has no app id or
        // account id stored yet.
        Crashlytics.setUserIdentifier(appId == null ? "" : appId);
        Crashlytics.setUserName(accountId == null ? "" :accountId);
        //图片管理器
        FrescoUtils.init(context.getResources());
        Fresco.initialize(context ,FrescoUtils.getImagePipelineConfig(context));
        //极光推送
        JPushInterface.setDebugMode(true);
        JPushInterface.init(context);

        //设置全局对象
        initGlobalData(context);
    }

    /**
     * Overwrites six cached fields from preferences; mTimeDiff is not among them and stays at 0
     * after a restart.
     */
    private static void initGlobalData(Context context){
        getInstance().isRenter = SharedPreferenceManager.getInstance(context).getIsRenter();
        getInstance().isFirstStart = SharedPreferenceManager.getInstance(context).getIsFirstStart();
        getInstance().isShowUpdate = SharedPreferenceManager.getInstance(context).getIsShowUpdate();
        getInstance().mLatitude =  SharedPreferenceManager.getInstance(context).getCityLat();
        getInstance().mLongtitude =  SharedPreferenceManager.getInstance(context).getCityLng();
        getInstance().mCityName =  SharedPreferenceManager.getInstance(context).getCityName();
    }

    /**
     * 更新accountID
     */
    public static void updateAccountId(Context ctx, String accountId) {
        GatewayUtils.getInstance().setAccountId(ctx, accountId);

    }
    /**
     * 更新token
     */
    public static void updateToken(Context ctx, String token) {
        GatewayUtils.getInstance().setToken(ctx, token);
    }



    /**
     * 返回全局ApplicationContext
     */
    public static Context getApplicationContext(){
        return getInstance().mCtx;
    }

    /**
     * return if app is renter
     */
    public static boolean isRenter(Context ctx) {
        // isRenter is a Boolean so null can mean not loaded yet; the first call after a missed
        // init reads preferences here, and later calls use the cached value.
        if(getInstance().isRenter == null){
            getInstance().isRenter = SharedPreferenceManager.getInstance(ctx).getIsRenter();
        }
        return getInstance().isRenter;
    }
    /**
     * update app model
     * @param isRenter Whether is a tenant
     */
    public static void setIsRenter(Context ctx,boolean isRenter) {
        SharedPreferenceManager.getInstance(ctx).setIsRenter(isRenter);
        getInstance().isRenter = isRenter;
    }
    /**
     * return if the renter mode is set for the first time
     */
    public static boolean isFirstSetRenter(Context ctx) {
        // Not cached: each call reads the preference again.
        return SharedPreferenceManager.getInstance(ctx).getIsFirstRenter();
    }

    /**
     * update first set renter record
     */
    public static void setIsFirstSetRenter(Context ctx,boolean isRenter) {
        SharedPreferenceManager.getInstance(ctx).setIsFirstRenter(isRenter);
    }

    /**
     * return if this time start app is first time
     */
    public static boolean isFirstStart(Context ctx) {
        // ctx is unused; the value comes from the cache filled by init.
        return getInstance().isFirstStart;
    }

    /**
     * update first start app record
     */
    public static void setIsFirstStart(Context ctx,boolean isStart) {
        SharedPreferenceManager.getInstance(ctx).setIsFirstStart(isStart);
        getInstance().isFirstStart = isStart;
    }
    /**
     * return if app is showupdate this version
     */
    public static boolean isShowUpdate(Context ctx) {
        return getInstance().isShowUpdate;
    }

    /**
     * update shared Preference
     */
    public static void setIsShowUpdate(Context ctx, boolean isShow) {
        SharedPreferenceManager.getInstance(ctx).setIsShowUpdate(isShow);
        getInstance().isShowUpdate = isShow;
    }
    /**
     * get the selected city Latitude
     */
    public static double getLat(Context ctx) {
        return getInstance().mLatitude;
    }

    /**
     * update last selected city Latitude record
     */
    public static void setLat(Context ctx, double mLatitude) {
        // Stored as a float, so a later init reloads a rounded value while the in-memory copy
        // keeps full double precision until then.
        SharedPreferenceManager.getInstance(ctx).setCityLat((float)mLatitude);
        getInstance().mLatitude = mLatitude;
    }
    /**
     * get the selected city Longtitude
     */
    public static double getLng(Context ctx) {
        return getInstance().mLongtitude;
    }

    /**
     * update last selected city Longtitude record
     */
    public static void setLng(Context ctx, double mLongtitude) {
        SharedPreferenceManager.getInstance(ctx).setCityLng((float) mLongtitude);
        getInstance().mLongtitude = mLongtitude;
    }

    /**
     * 更新appID
     */
    public static void setAppId(Context ctx, String appId) {
        GatewayUtils.getInstance().setAppId(ctx, appId);
    }

    public static String getAppId(Context ctx){
        return GatewayUtils.getInstance().getAppId(ctx);
    }

    /**
     * set obj operater mode
     */
    public static void setOperateMode(Context ctx, int mode) {
        SharedPreferenceManager.getInstance(ctx).setOperateMode(mode);
    }

    /**
     * get obj operater mode
     */
    public static int getOperateMode(Context ctx) {
        return SharedPreferenceManager.getInstance(ctx).getOperateMode();
    }

    public static void setCityId(Context ctx,int cityId){
        GatewayUtils.getInstance().setCityId(ctx,cityId);
    }

    public static int getCityId(Context ctx){
        return GatewayUtils.getInstance().getCityId(ctx);
    }

    /**
     * get the selected city name
     */
    public static String getCityName(Context ctx) {
        return getInstance().mCityName;
    }

    /**
     * update last selected city name record, defaulting to 北京 when empty
     */
    public static void setCityName(Context ctx, String cityName) {
        // A name that StringUtils.isNull flags is replaced by the default city before it is stored
        // and cached, so getCityName never returns the flagged value after this call.
        if(StringUtils.isNull(cityName)) cityName = "北京";
        SharedPreferenceManager.getInstance(ctx).setCityName(cityName);
        getInstance().mCityName = cityName;
    }

    /**
     * Held in memory only, never written to preferences.
     */
    public static void setTimeDiff(long diff) {
        getInstance().mTimeDiff = diff;
    }

    public static long getTimeDiff() {
        return getInstance().mTimeDiff;
    }
    private long mTimeDiff; //时间差
}
