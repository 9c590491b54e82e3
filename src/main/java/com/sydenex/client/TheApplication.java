package com.sydenex.client;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sydenex.client.im.chat.service.ChatManagerAdapterImpl;
import com.sydenex.client.im.leanchatlib.controller.ChatManager;
import com.sydenex.client.modle.User;

/**
 * 应用入口，保存全局状态
 */
public class TheApplication extends Application {

    public static TheApplication instance;
    public static Context appContext;

    /** 服务器时间与本机时间的差值（毫秒） */
    public static long mistiming;
    public static long timeOffset;
    public static long serverTimeOffset;
    /** 当前服务器时间，未取得时为 0 */
    public static long currentTime;
    public static long threeDayLong;

    /** 当前选择的城市 */
    public static long cityId;
    public static String cityName = "";
    public static String cityCode = "";
    public static String areaName = "";
    /** 不限选项使用的编号 */
    public static long noLimitId;

    /** 定位到的位置，定位前为所选城市的坐标 */
    public static double lat;
    public static double lng;
    public static double latitude;
    public static double longitude;
    /** 定位到的城市名称，未定位时为空 */
    public static String locationCityName = "";
    public static String locationCity = "";

    /** 本次启动是否已切换过城市 */
    public static boolean HAS_CITY_CHANGE = false;
    public static boolean HAS_EVALUATE = false;
    public static boolean homeInitialized = false;
    public static boolean isRunning = false;

    /** 首页tab */
    public static int currentTab = 1;
    public static int lastTab = 1;
    public static int mainTabIndex = 1;
    /** 租住类型 1:整租 2:合租 */
    public static int rentType;

    /** 用户喜好 */
    public static String favorDistrict = "";
    public static String favorPrice = "";
    public static String favorType = "";

    public static String appId = "";
    public static String appid = "";

    public static ImageLoader imageLoader;
    public static DisplayImageOptions displayOptions;

    public static final UserManager userManager = new UserManager();

    /** 当前登录用户 */
    private User user;
    /** 微信支付中的支付单号，支付回调时取回 */
    private String wxPayInfoId;

    /**
     * 登录用户
     */
    public static class UserManager {

        public User getLoginUser() {
            return instance == null ? null : instance.getCurrentUser();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        isRunning = true;

        // 崩溃统计、百度地图、图片管理器（Fresco）和极光推送都在这里初始化
        DdbaseManager.init(this, this);

        initImageLoader();
        initCityAndLocation();

        // 聊天：接收消息，不在当前聊天页的消息发通知
        ChatManager.getInstance().init(this);
        ChatManager.getInstance().setChatManagerAdapter(new ChatManagerAdapterImpl(this));
    }

    private void initImageLoader() {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPoolSize(3)
                .denyCacheImageMultipleSizesInMemory()
                .build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * 上次选择的城市作为默认城市，定位前以城市坐标作为当前位置
     */
    private void initCityAndLocation() {
        SharedPreferenceManager spm = SharedPreferenceManager.getInstance(this);
        cityId = spm.getCityId();
        cityName = spm.getCityName();
        lat = spm.getCityLat();
        lng = spm.getCityLng();
        latitude = lat;
        longitude = lng;
    }

    public static TheApplication getApplication() {
        return instance;
    }

    /**
     * 当前用户，内存中没有时从本地读取手机号和用户编号；未登录为 null。
     * 不叫 getUser()：框架的 ContextWrapper 已有同名方法（返回 UserHandle）
     */
    public User getCurrentUser() {
        if (user == null) {
            SharedPreferenceManager spm = SharedPreferenceManager.getInstance(this);
            String phone = spm.getPhone();
            if (phone != null && phone.length() > 0) {
                user = new User(phone, parseUserCode(spm.getUserCode()));
            }
        }
        return user;
    }

    public User getUser_2() {
        return getCurrentUser();
    }

    /**
     * 保存登录用户：手机号和用户编号写入本地
     */
    public void setUser(User user) {
        this.user = user;
        SharedPreferenceManager spm = SharedPreferenceManager.getInstance(this);
        spm.setPhone(user.getMobile());
        spm.setUserCode(String.valueOf(user.getId()));
    }

    /**
     * 清除登录用户：内存和本地的手机号、用户编号
     */
    public void clearUser() {
        user = null;
        SharedPreferenceManager spm = SharedPreferenceManager.getInstance(this);
        spm.removePhone();
        spm.removeUserCode();
    }

    /**
     * 退出登录
     */
    public void logout() {
        clearUser();
    }

    public String getWxPayInfoId() {
        return wxPayInfoId;
    }

    public void setWxPayInfoId(String wxPayInfoId) {
        this.wxPayInfoId = wxPayInfoId;
    }

    private static long parseUserCode(String userCode) {
        try {
            return Long.parseLong(userCode);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
