/*
 * Holds process-wide state for the app: static fields for location, server time offset and city
 * flags, plus the logged-in user and a pending WeChat pay id on the single instance. onCreate
 * stores that instance, starts the base library, seeds lat/lng from the last chosen city and hooks
 * up chat. getCurrentUser loads the user lazily from SharedPreferences, and clearUser wipes it
 * from both memory and storage, so the two stay in step.
 */
package com.sydenex.client;

import android.app.Application;

import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.sydenex.client.im.chat.service.ChatManagerAdapterImpl;
import com.sydenex.client.im.leanchatlib.controller.ChatManager;
import com.sydenex.client.modle.User;

/**
 * 应用入口，保存全局状态
 */
public class TheApplication extends Application {

    /**
     * Set in onCreate; getApplication() returns null until then.
     */
    public static TheApplication instance;

    /** 服务器时间与本机时间的差值（毫秒） */
    public static long mistiming;
    public static long threeDayLong;

    /** 定位到的位置，定位前为所选城市的坐标 */
    public static double lat;
    public static double lng;
    /** 定位到的城市名称，未定位时为空 */
    public static String locationCityName = "";

    /** 本次启动是否已切换过城市 */
    public static boolean HAS_CITY_CHANGE = false;
    public static boolean HAS_EVALUATE = false;

    /** 租住类型 1:整租 2:合租 */
    public static int rentType;

    public static String appid = "";

    /** 当前登录用户 */
    private User user;
    /** 微信支付中的支付单号，支付回调时取回 */
    private String wxPayInfoId;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the library and chat setup below, so anything they reach through
        // getApplication() already sees this instance.
        instance = this;

        // 崩溃统计、百度地图、图片管理器（Fresco）和极光推送都在这里初始化
        DdbaseManager.init(this, this);

        initLocation();

        // 聊天：接收消息，不在当前聊天页的消息发通知
        ChatManager.getInstance().init(this);
        ChatManager.getInstance().setChatManagerAdapter(new ChatManagerAdapterImpl(this));
    }

    /**
     * 定位前以上次选择的城市的坐标作为当前位置
     */
    private void initLocation() {
        SharedPreferenceManager spm = SharedPreferenceManager.getInstance(this);
        lat = spm.getCityLat();
        lng = spm.getCityLng();
    }

    public static TheApplication getApplication() {
        return instance;
    }

    /**
     * 当前用户，内存中没有时从本地读取手机号和用户编号；未登录为 null。
     * 不叫 getUser()：框架的 ContextWrapper 已有同名方法（返回 UserHandle）
     */
    public User getCurrentUser() {
        // Once built, the cached user is returned without rereading storage until clearUser resets
        // it.
        if (user == null) {
            SharedPreferenceManager spm = SharedPreferenceManager.getInstance(this);
            String phone = spm.getPhone();
            if (phone != null && phone.length() > 0) {
                // A stored phone is enough to count as logged in; a missing or non-numeric user
                // code becomes 0, e.g. a stored phone with code "abc" gives a User with code 0.
                user = new User(phone, parseUserCode(spm.getUserCode()));
            }
        }
        return user;
    }

    /**
     * 清除登录用户：内存和本地的手机号、用户编号
     */
    public void clearUser() {
        // Clearing the cache together with the stored phone makes the next getCurrentUser return
        // null.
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

    /**
     * Long.parseLong throws NumberFormatException for null as well, so every unreadable value maps
     * to 0.
     */
    private static long parseUserCode(String userCode) {
        try {
            return Long.parseLong(userCode);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
