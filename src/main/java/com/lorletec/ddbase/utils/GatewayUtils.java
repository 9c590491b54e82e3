/*
 * Keeps session and device values for the whole process and builds from them the common parameter
 * map sent with server requests. Most getters read a cached field and, when it looks unset, fill
 * it from SharedPreferenceManager, UserUtil or Utils, so stored values act as the durable copy and
 * the fields as a cache. getBase and getNoLogin write these values into a per-thread LinkedHashMap
 * that is cleared and refilled on each call. Methods reach fields both directly and through
 * getInstance(); since only getInstance calls the private constructor, both point to the same
 * object.
 */
package com.lorletec.ddbase.utils;

import android.content.Context;
import android.location.Location;
import android.os.Build;

import com.baidu.location.BDLocation;

import java.util.LinkedHashMap;
import java.util.UUID;

public class GatewayUtils {

    private static GatewayUtils sInstance;

    private long timesTamp = 0;
    /**
     * 登录后的用户唯一标识
     */
    private String token = "";
    /**
     * 设备名
     */
    private String deviceName = "";
    /**
     * 服务端服务来源
     */
    private int from = 7;
    /**
     * 设备id
     */
    private String deviceId = "";
    /**
     * 城市标识符
     */
    private int cityId = -1;
    /**
     * 应用版本号
     */
    private String appVersion = "";
    /**
     * 应用标识符
     */
    private String appId = "";

    /**
     * 账号Id
     */
    private String accountId = "";
    /**
     * 账号类型
     */
    private int accountType = 3;

    /**
     * 地理位置信息
     */
    private BDLocation location;
    /**
     * Location from Utils.getLocation, used only when the BDLocation field is null.
     */
    private Location c99Loc;

    /**
     * LinkedHashMap  ThreadLocal cache
     */
    private ThreadLocal<LinkedHashMap> mDataMap = new ThreadLocal<LinkedHashMap>();
    /**
     * Milliseconds added to the local clock by getTimestamp; it stays 0 until setMistiming runs.
     */
    private long mistiming = 0;  //校验网络时间与本机时间差

    private GatewayUtils() {
    }

    /**
     * 获取网关单例
     *
     * @return
     */
    public synchronized static GatewayUtils getInstance() {
        // Synchronized so that two threads cannot each create an instance.
        if (sInstance == null)
            sInstance = new GatewayUtils();
        return sInstance;

    }

    /**
     * 设置默认值
     *
     * @param ctx
     */
    public void setDefult(Context ctx) {
        // Clears the in-memory token and account id, removes the stored user fields, then resets
        // accountId again through clearBaseInfo. City, app id and location are left as they are.
        token = "";
        accountId = "";
        SharedPreferenceManager.getInstance(ctx).removeUserId();
        SharedPreferenceManager.getInstance(ctx).removePhone();
        SharedPreferenceManager.getInstance(ctx).removeToken();
        SharedPreferenceManager.getInstance(ctx).removeUserName();
        SharedPreferenceManager.getInstance(ctx).removeGender();
        GatewayUtils.getInstance().clearBaseInfo();
    }

    public void setDefult() {
        // Only the in-memory values are cleared; the copies in preferences are kept.
        token = "";
        accountId = "";
    }

    /**
     * 设置网络时间与本地时间校准值
     *
     * @param timestamp 网络时间与本机时间差
     */
    public void setMistiming(long timestamp) {
        GatewayUtils.getInstance().mistiming = timestamp;
    }

    /**
     * 获取时间戳
     *
     * @return timestamp
     */
    public long getTimestamp() {
        // With mistiming at 1500 and a local clock of 1,000,000 ms, this returns 1,001,500.
        timesTamp = System.currentTimeMillis() + mistiming;
        return timesTamp;
    }

    /**
     * 获取token
     *
     * @param ctx 上下文
     * @return token
     */
    public String getToken(Context ctx) {

        // Reloads from preferences only when StringUtils.isNull judges the cached token unset, so
        // a token set through setToken is served from memory.
        if (StringUtils.isNull(token)) {
            token = SharedPreferenceManager.getInstance(ctx).getToken();
        }

        return token;
    }

    /**
     * 设置token
     *
     * @param context
     * @param token   token
     */
    public void setToken(Context context, String token) {
        // Updates memory and preferences together, so a token set here is also found on the next
        // load from preferences.
        this.token = token;
        SharedPreferenceManager.getInstance(context).setToken(token);
    }

    /**
     * 获取uuid
     *
     * @return uuid
     */
    public String getUuid() {
        // Returns a new random UUID on each call, so every map built gets a distinct uuid.
        return UUID.randomUUID().toString();
    }

    /**
     * 获取当前设备名
     *
     * @return 设备名
     */
    public String getDeviceName() {
        // Falls back to Build.BRAND when no name is cached; no other code here assigns this field.
        if (StringUtils.isNull(GatewayUtils.getInstance().deviceName))
            GatewayUtils.getInstance().deviceName = Build.BRAND;

        return GatewayUtils.getInstance().deviceName;
    }

    public int getFrom() {
        // from and accountType keep their initial values of 7 and 3, since no code here assigns
        // either of them.
        return GatewayUtils.getInstance().from;
    }

    /**
     * 获取设备id
     *
     * @param context 上下文
     * @return
     */
    public String getDeviceId(Context context) {
        // Fetched from Utils.getImei and cached once StringUtils.isNull no longer judges it unset.
        if (StringUtils.isNull(deviceId))
            deviceId = Utils.getImei(context);
        return deviceId;
    }

    /**
     * 设置城市标识id
     *
     * @param ctx    上下文
     * @param cityId 城市标识id
     */
    public void setCityId(Context ctx, int cityId) {
        GatewayUtils.getInstance().cityId = cityId;
        SharedPreferenceManager.getInstance(ctx).setCityId(cityId);
    }

    /**
     * 获取城市标识id
     *
     * @param ctx 上下文
     * @return cityId
     */
    public int getCityId(Context ctx) {

        // Both -1 (the initial value) and 0 count as unset, so the stored city id is read again on
        // every call until another value appears.
        if (-1 == GatewayUtils.getInstance().cityId || GatewayUtils.getInstance().cityId == 0) {
            GatewayUtils.getInstance().cityId = SharedPreferenceManager.getInstance(ctx).getCityId();
        }
        return GatewayUtils.getInstance().cityId;
    }

    /**
     * 获取当前应用版本号
     *
     * @param context 上下文
     * @return appVersion 应用版本号
     */
    public String getAppVersion(Context context) {
        // String concatenation turns a null version name into the text "null", which then counts
        // as set and is not read again.
        if (appVersion == null || "".equals(appVersion))
            appVersion = "" + Utils.getVersionName(context);
        return appVersion;
    }

    /**
     * 设置应用标识id
     *
     * @param ctx   上下文
     * @param appId 应用标识id
     */
    public void setAppId(Context ctx, String appId) {
        // The app id is stored through UserUtil rather than SharedPreferenceManager, and getAppId
        // reads it back from the same place.
        GatewayUtils.getInstance().appId = appId;
        UserUtil.getInstance().setAppId(ctx, appId);
    }

    /**
     * 获取应用标识id
     *
     * @param ctx 上下文
     * @return appId 应用标识id
     */
    public String getAppId(Context ctx) {

        if (StringUtils.isNull(GatewayUtils.getInstance().appId)) {
            GatewayUtils.getInstance().appId = UserUtil.getInstance().getAppId(ctx);
        }

        return GatewayUtils.getInstance().appId;
    }

    /**
     * 设置账户Id
     *
     * @param ctx   上下文
     * @param appId 账户id
     */
    public void setAccountId(Context ctx, String appId) {
        // Despite its name, the parameter holds the account id, and it is saved as the user id in
        // preferences.
        GatewayUtils.getInstance().accountId = appId;
        SharedPreferenceManager.getInstance(ctx).setUserId(appId);
    }

    /**
     * 获取账户Id
     *
     * @param ctx 上下文
     * @return accountId 账户Id
     */
    public String getAccountId(Context ctx) {

        if (StringUtils.isNull(GatewayUtils.getInstance().accountId)) {
            GatewayUtils.getInstance().accountId = SharedPreferenceManager.getInstance(ctx).getUserId();
        }
        return GatewayUtils.getInstance().accountId;
    }

    /**
     * 获取C99定位
     *
     */
    private Location getC99Loc(Context context) {
        // Only a non-null result is cached, so a null location is requested again on the next
        // call.
        if (null == GatewayUtils.getInstance().c99Loc) {
            GatewayUtils.getInstance().c99Loc = Utils.getLocation(context);
        }

        return GatewayUtils.getInstance().c99Loc;
    }

    /**
     * 获取账户类型
     *
     * @return accountType
     */
    public int getAccountType() {
        return GatewayUtils.getInstance().accountType;
    }


    /**
     * 重设置一次性参数值
     */
    public void clearBaseInfo() {
        // Resets only accountId; the next getAccountId call falls back to the stored user id.
        GatewayUtils.getInstance().accountId = "";
    }


    /**
     * 设置位置信息
     */
    public void setLocation(BDLocation location) {
        GatewayUtils.getInstance().location = location;
    }

    public BDLocation getLocation() {
       return location;
    }

    /**
     * 获取未登录时的基础Map对象
     *
     * @param context 上下文
     * @return LinkedHashMap
     */
    public LinkedHashMap getNoLogin(Context context) {
        // The map belongs to the current thread and is reused, so a caller must copy it before
        // calling again on the same thread.
        LinkedHashMap baseMap = GatewayUtils.getInstance().mDataMap.get();
        if (baseMap == null) {
            baseMap = new LinkedHashMap();
            GatewayUtils.getInstance().mDataMap.set(baseMap);
        }
        baseMap.clear();
        //base info
        baseMap.put("appId", getAppId(context));
        baseMap.put("appVersion", getAppVersion(context));
        baseMap.put("deviceId", getDeviceId(context));
        baseMap.put("deviceName", getDeviceName());
        baseMap.put("from", getFrom());
        //得到百度定位  如果为null 得到c99定位
        if (null != GatewayUtils.getInstance().location) {
            // Location is written as "longitude,latitude", so longitude 116.4 and latitude 39.9
            // give "116.4,39.9". When neither source has a location, the key is left out.
            baseMap.put("location", GatewayUtils.getInstance().location.getLongitude() + "," + GatewayUtils.getInstance().location.getLatitude());
        } else {
            Location location = getC99Loc(context);
            if (null != location) {
                baseMap.put("location", location.getLongitude() + "," + location.getLatitude());
            }
        }

        baseMap.put("timestamp", getTimestamp());
        baseMap.put("uuid", getUuid());

        return baseMap;
    }

    /**
     * 获取基础Map对象
     *
     * @param context 上下文
     * @return LinkedHashMap
     */
    public synchronized LinkedHashMap getBase(Context context) {
        // Synchronized on the singleton, while getNoLogin is not; the map is per thread either
        // way.
        LinkedHashMap baseMap = GatewayUtils.getInstance().mDataMap.get();
        if (baseMap == null) {
            baseMap = new LinkedHashMap();
            GatewayUtils.getInstance().mDataMap.set(baseMap);
        }
        baseMap.clear();

        // The branch is chosen by the token stored in preferences, not by the cached field. An
        // empty stored token gives the logged-out map, which has no accountId, accountType or
        // token keys.
        if (SharedPreferenceManager.getInstance(context).getToken().length() == 0) {

            baseMap.put("appId", getAppId(context));
            baseMap.put("appVersion", getAppVersion(context));
            baseMap.put("baseCityId", getCityId(context));
            baseMap.put("deviceId", getDeviceId(context));
            baseMap.put("deviceName", getDeviceName());
            baseMap.put("from", getFrom());
            //得到百度定位  如果为null 得到c99定位
            if (null != GatewayUtils.getInstance().location) {
                baseMap.put("location", GatewayUtils.getInstance().location.getLongitude() + "," + GatewayUtils.getInstance().location.getLatitude());
            } else {
                Location location = getC99Loc(context);
                if (null != location) {
                    baseMap.put("location", location.getLongitude() + "," + location.getLatitude());
                    // Only in this branch is the fallback location also copied into the BDLocation
                    // field, so later calls take the first path and skip getC99Loc.
                    GatewayUtils.getInstance().location = new BDLocation();
                    GatewayUtils.getInstance().location.setLatitude(location.getLatitude());
                    GatewayUtils.getInstance().location.setLongitude(location.getLongitude());
                }
            }

            baseMap.put("timestamp", getTimestamp());
            baseMap.put("uuid", getUuid());
        } else {
            // The logged-in map adds accountId, accountType and token to the logged-out keys.
            // Every key is still inserted in alphabetical order, which LinkedHashMap keeps.
            baseMap.put("accountId", getAccountId(context));
            baseMap.put("accountType", getAccountType());
            baseMap.put("appId", getAppId(context));
            baseMap.put("appVersion", getAppVersion(context));
            baseMap.put("baseCityId", getCityId(context));
            baseMap.put("deviceId", getDeviceId(context));
            baseMap.put("deviceName", getDeviceName());
            baseMap.put("from", getFrom());
            //得到百度定位  如果为null 得到c99定位
            if (null != GatewayUtils.getInstance().location) {
                baseMap.put("location", GatewayUtils.getInstance().location.getLongitude() + "," + GatewayUtils.getInstance().location.getLatitude());
            } else {
                Location location = getC99Loc(context);
                if (null != location) {
                    baseMap.put("location", location.getLongitude() + "," + location.getLatitude());
                }
            }

            baseMap.put("timestamp", getTimestamp());
            baseMap.put("token", getToken(context));
            baseMap.put("uuid", getUuid());
        }

        return baseMap;
    }


}
