/*
 * Handles JPush broadcasts: a received notification is only reported to Statistics, while an
 * opened notification is parsed and routed to a screen. onReceive reads the custom JSON string
 * from the JPush extra, parses it with fastjson into a map, and passes it to
 * actionNotificationOpened. That method first applies the pushed city, storing its mode in the
 * mode field and in several settings stores, and then branches on the payload's type value. Most
 * branches bring up a main screen chosen by the stored operate mode, and in some cases by the
 * pushed rule, then start the target activity on top with FLAG_ACTIVITY_NEW_TASK, which Android
 * requires when starting an activity from a non-activity context. Targets that need an account
 * check login through the login SDK and either open the login screen or run its login flow first.
 */
package com.sydenex.client.oldbiz.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.sydenex.client.TheApplication;
import com.sydenex.client.biz.landlord.activity.HomeWebViewActivity;
import com.sydenex.client.biz.landlord.activity.OrderLandlordHouseListActivity;
import com.sydenex.client.biz.renter.ac.HouseRtListActivity;
import com.sydenex.client.biz.renter.ac.MyCollectionActivity;
import com.sydenex.client.biz.renter.ac.SubscriptionDetailActivity;
import com.sydenex.client.biz.renter.ac.ToAppraiseActivity;
import com.sydenex.client.common.bean.CityEntity;
import com.sydenex.client.common.bean.Order;
import com.sydenex.client.common.bean.SearchConditionInfo;
import com.sydenex.client.common.bean.SubscriptionInfo;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.common.database.DBManager;
import com.sydenex.client.common.database.tables.JPush;
import com.sydenex.client.common.utils.ActivityUtils;
import com.sydenex.client.deal.ac.TerminationDynamicActivity;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.loginsdk.DDSDKInterface;
import com.sydenex.client.loginsdk.NewLoginActivity;
import com.sydenex.client.oldbiz.ac.AgentAppraiseActivity;
import com.sydenex.client.oldbiz.ac.MyAppraiseActivity;
import com.sydenex.client.modle.User;
import com.sydenex.commons.Entitys.GatewayInfos;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.utils.GatewayUtils;
import com.lorletec.ddbase.utils.LogUtils;

import java.util.Map;

/**
 * Holds per-instance state across the calls made for one broadcast: mode is written during city
 * lookup and read by later launch helpers. isNull is only ever set to true here and is used just
 * for logging.
 */
public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    /**
     * Set only when the pushed cityId matches a stored city. Otherwise it keeps its previous
     * value, which is 0 on a fresh receiver, and that value is still sent as the mode extra by the
     * house list, collection and subscription handlers.
     */
    private int mode;
    private boolean isNull = false;

    @Override
    public void onReceive(Context context, Intent intent) {

        LogUtils.i("milk", "接受推送");

        // The early returns below cover a missing intent, missing extras, a missing JPush extra
        // string or an unparseable map. In each case the push is neither counted nor routed.
        if (intent == null) {
            return;
        }

        Bundle bundle = intent.getExtras();
        // printBundle is called before the null check and returns an empty string for a null
        // bundle, so this log line is written in every case.
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        // The user is fetched before any payload checks, but only the 4000 and 3000 branches read
        // it, for its mobile number.
        User user = TheApplication.instance.getCurrentUser();
        if (bundle == null) {
            isNull = true;
            Log.d(TAG, "bundle为空------------>" + isNull);
            return;
        }
        Log.d(TAG, "bundle是否为空:" + isNull);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);

        LogUtils.i("milk", "推送json------------>" + extras);

        if (extras == null) {
            return;
        }
        // The extras string must be a JSON object. Values keep their JSON types, so the String
        // casts in the handlers expect the fields they read to be JSON strings.
        Map<String, Object> map = JSON.parseObject(extras);
        if (map == null) {
            return;
        }

        // Only these two actions are acted on. Any other action is parsed above and then dropped.
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {// 收到推送
            Statistics.onPushEvent(extras, 1);
            LogUtils.i("milk", "接收推送");

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {//用户点击打开了通知
            actionNotificationOpened(context, user, extras, map);
        }
    }

    private void actionNotificationOpened(Context context, User user, String extras, Map<String, Object> map) {
        LogUtils.i("milk", "打开推送");

        // Opened pushes are counted with event code 2, received ones with 1, and both are sent the
        // raw extras string.
        Statistics.onPushEvent(extras, 2);
        // Without a type field nothing further happens, including the city update below.
        String type = (String) map.get("type");
        if (type != null) {

            String cityId = (String) map.get("cityId");
            String rule = (String) map.get("rule");
            // userId defaults to the empty string, so the later equals checks against the
            // logged-in user ID compare a non-null value even when accountId is absent.
            String userId = "";
            if (map.get("accountId") != null) {
                userId = (String) map.get("accountId");
            }

            //从数据库中找出相应的模式
            CityEntity cityEntity = cityId == null ? null : DBManager.getNewCityEntity(context, Integer.valueOf(cityId).intValue());
            // Integer.valueOf needs a decimal cityId string. When cityId is absent or has no local
            // DB row, both mode and the stored city are left unchanged.
            if (cityEntity != null) {
                mode = cityEntity.getMode();
                // This runs before the type dispatch, so openMainPage and the other handlers read
                // the operate mode that saveCityInfo has just written to DdbaseManager.
                this.saveCityInfo(context, cityEntity.getCityId(), cityEntity.getName(), cityEntity.getLat(), cityEntity.getLng(), mode);
            }


            // Types 4000 and 3000 only store a JPush row keyed by the user's mobile with the value
            // 1; no screen is opened for them.
            if (type.equals("4000")) {
                DBManager.saveJpush(context, new JPush(user.getMobile(), "4000", 1));
            } else if (type.equals("3000")) {
                DBManager.saveJpush(context, new JPush(user.getMobile(), "3000", 1));
            } else if (type.equals("14444")) {
                fromOpenBanerH5(context, map, rule);
            } else if (type.equals("10008")) {
                fromJpushHome(context, rule);
            } else if (type.equals("10007")) {

                fromJpushHouselist(context, map, rule);
            } else if (type.equals("10011") || type.equals("10009")) {

                // Types 10011 and 10009 share one handler, which gates on login and on the pushed
                // accountId.
                fromJpushLandlordHouselistOrJpushOrderHouse(context, map, userId);
            } else if (type.equals("10012")) {

                fromJpushLandlordHousedetail(context, map, userId);
            } else if (type.equals("12001")) {//我的关注

                fromMyCollection(context, rule);
            } else if (type.equals("12002")) {//预约

                fromMySubscription(context, map, rule);
            } else if (type.equals("11102")) {//待评价列表

                fromMyAppraise(context, rule);
            } else if (type.equals("12010") || type.equals("12011")) {

                fromOrderFirstOrCancle(context, map);
            } else if (type.equals("3001")) {//跳转退租详情页

                // A 3001 push without contractId opens nothing.
                if (map.get("contractId") != null) {
                    String contractId = (String) map.get("contractId");
                    fromWhiteTerminationDynamic(context, rule, contractId);

                }
            }
        }
    }

    /**
     * banner广告h5跳转
     *
     * @param context
     * @param map
     * @param rule
     */
    private void fromOpenBanerH5(Context context, Map<String, Object> map, String rule) {
        Log.d("JPushReceiver", "jpush type OPEN_BANER_H5");

        // Both url and title must be present. The main page is started first and the web view
        // second, so the web view sits above it.
        if (map.containsKey("url") && map.containsKey("title")) {
            String url = (String) map.get("url");
            String title = (String) map.get("title");
            openMainPage(context, rule);
            processH5Bannder(context, url, title);
        }
    }

    /**
     * 首页
     *
     * @param context
     * @param rule
     */
    private void fromJpushHome(Context context, String rule) {

        openMainPage(context, rule);
    }

    /**
     * 按推送的搜索条件打开房源列表
     *
     * @param context
     * @param map
     * @param rule
     */
    private void fromJpushHouselist(Context context, Map<String, Object> map, String rule) {
        // param must hold a JSON string that fastjson can map onto SearchConditionInfo. The parsed
        // object travels as an extra, together with the current mode and the source tag "jiguang".
        openMainPage(context, rule);
        String param = (String) map.get("param");
        LogUtils.i("milk", "param----------------->" + param);
        SearchConditionInfo searchConditionInfo = JSON.parseObject(param, SearchConditionInfo.class);

        Intent intent = new Intent(context, HouseRtListActivity.class);
        intent.putExtra("flag", 4);
        intent.putExtra("searchConditionInfo", searchConditionInfo);
        intent.putExtra("from", "jiguang");
        intent.putExtra("mode", mode);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * If the user is already logged in and the SDK user ID equals accountId, the landlord house
     * list opens; otherwise the order main screen opens. For example, a logged-in user "42"
     * receiving accountId "42" reaches toReleaseHouseList, while a push without accountId compares
     * "42" with "" and falls back to toOrderMain.
     */
    private void fromJpushLandlordHouselistOrJpushOrderHouse(Context context, Map<String, Object> map, String userId) {
        if (DDLoginSDK.initDDSDK(context).isLogin()) {
            if (DDLoginSDK.initDDSDK(context).getUserID().equals(userId)) {
                toReleaseHouseList(context, map);
            } else {
                ActivityUtils.toOrderMain(context);
            }
        } else {
            // When the user is not logged in, the login flow runs first and the same ID check is
            // made in Success. Fail and Cancel do nothing, so an aborted login opens no screen.
            DDLoginSDK.initDDSDK(context).logIn(new DDSDKInterface() {
                @Override
                public void Success(DDLoginSDK ddLoginSDK) {
                    if (ddLoginSDK.getUserID().equals(userId)) {
                        toReleaseHouseList(context, map);
                    } else {
                        ActivityUtils.toOrderMain(context);
                    }
                }

                @Override
                public void Fail(DDLoginSDK ddLoginSDK, String s) {
                }

                @Override
                public void Cancel(DDLoginSDK ddLoginSDK, String s) {

                }
            }, "Push");
        }
    }

    //房东订单列表

    private void fromJpushLandlordHousedetail(Context context, Map<String, Object> map, final String userId) {
        // Follows the same login and account match rules as the handler above, but its matching
        // target is toLandlordHouseDetail.
        if (DDLoginSDK.initDDSDK(context).isLogin()) {
            if (DDLoginSDK.initDDSDK(context).getUserID().equals(userId)) {
                toLandlordHouseDetail(context, map);
            } else {
                ActivityUtils.toOrderMain(context);
            }
        } else {
            DDLoginSDK.initDDSDK(context).logIn(new DDSDKInterface() {
                @Override
                public void Success(DDLoginSDK ddLoginSDK) {
                    if (ddLoginSDK.getUserID().equals(userId)) {
                        toLandlordHouseDetail(context, map);
                    } else {
                        ActivityUtils.toOrderMain(context);
                    }
                }

                @Override
                public void Fail(DDLoginSDK ddLoginSDK, String s) {
                }

                @Override
                public void Cancel(DDLoginSDK ddLoginSDK, String s) {
                }
            }, "Push");
        }
    }

    //我的关注

    private void fromMyCollection(Context context, String rule) {
        // The two mode checks are independent. For an operate mode matching neither constant, no
        // main screen is started and only the collection screen opens.
        int operateMode = DdbaseManager.getOperateMode(context);
        if (operateMode == Constant.OPERATE_MODE_ORDER) {
            ActivityUtils.toOrderMain(context, Constant.ORDER_TAB_POSITION_USER);
        }
        if (operateMode == Constant.OPERATE_MODE_LLH) {
            ActivityUtils.toRenterMain(context, Constant.RENTER_TAB_POSITION_USER);
        }
        Intent i = new Intent(context, MyCollectionActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("mode", mode);
        i.putExtra("from", "Jpush");
        context.startActivity(i);
    }

    //我的预约

    private void fromMySubscription(Context context, Map<String, Object> map, String rule) {
        int operateMode = DdbaseManager.getOperateMode(context);
        if (operateMode == Constant.OPERATE_MODE_ORDER) {
            ActivityUtils.toOrderMain(context, Constant.ORDER_TAB_POSITION_USER);
        }
        if (operateMode == Constant.OPERATE_MODE_LLH) {
            ActivityUtils.toRenterMain(context, Constant.RENTER_TAB_POSITION_USER);
        }
        // The user tab is brought up before the login check, so whichever of the two activities is
        // started here lands above it.
        DDLoginSDK mDDLoginSDK = DDLoginSDK.initDDSDK(context);
        if (mDDLoginSDK.isLogin()) {
            Intent i = new Intent(context, SubscriptionDetailActivity.class);
            String param = (String) map.get("param");
            // param is parsed only for logged-in users; it must be a JSON string that maps onto
            // SubscriptionInfo.
            SubscriptionInfo subscriptionInfo = JSON.parseObject(param, SubscriptionInfo.class);
            i.putExtra("subscriptionInfo", subscriptionInfo);
            i.putExtra("from", "Jpush");
            i.putExtra("mode", mode);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else {
            Intent i = new Intent(context, NewLoginActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("key_login_from", "Push");
            context.startActivity(i);
        }
    }

    //我的评价

    private void fromMyAppraise(Context context, String rule) {
        // Uses the same main-screen choice as the collection and subscription handlers. Only
        // logged-in users reach the appraise list; everyone else gets the login screen tagged
        // "Push".
        int operateMode = DdbaseManager.getOperateMode(context);
        if (operateMode == Constant.OPERATE_MODE_ORDER) {
            ActivityUtils.toOrderMain(context, Constant.ORDER_TAB_POSITION_USER);
        }
        if (operateMode == Constant.OPERATE_MODE_LLH) {
            ActivityUtils.toRenterMain(context, Constant.RENTER_TAB_POSITION_USER);
        }
        DDLoginSDK mDDLoginSDK = DDLoginSDK.initDDSDK(context);
        if (mDDLoginSDK.isLogin()) {
            Intent i = new Intent(context, ToAppraiseActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else {
            Intent i = new Intent(context, NewLoginActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("key_login_from", "Push");
            context.startActivity(i);
        }
    }

    private void fromOrderFirstOrCancle(Context context, Map<String, Object> map) {
        // The order main screen and MyAppraiseActivity are started unconditionally. The login
        // check below only decides whether AgentAppraiseActivity or the login screen is stacked on
        // top.
        ActivityUtils.toOrderMain(context, Constant.ORDER_TAB_POSITION_USER);
        Intent i = new Intent(context, MyAppraiseActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);

        String param = (String) map.get("param");
        // The order is parsed from param before the login check, even though it is used only on
        // the logged-in path.
        Order order = JSON.parseObject(param, Order.class);
        DDLoginSDK mDDLoginSDK = DDLoginSDK.initDDSDK(context);
        if (mDDLoginSDK.isLogin()) {
            Intent intent = new Intent(context, AgentAppraiseActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("order", order);
            intent.putExtra("isFirst", false);
            intent.putExtra("from", "push");
            context.startActivity(intent);
        } else {
            Intent in = new Intent(context, NewLoginActivity.class);
            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            in.putExtra("key_login_from", "Push");
            context.startActivity(in);
        }
    }

    //跳转退租详情页

    private void fromWhiteTerminationDynamic(Context context, String rule, String contractId) {

        // Unlike the other user-area handlers, this one opens the home tab in order mode. In LLH
        // mode it parses rule as an integer, where 2 selects the renter main screen and any other
        // number selects the landlord one.
        int operateMode = DdbaseManager.getOperateMode(context);
        if (operateMode == Constant.OPERATE_MODE_ORDER) {
            ActivityUtils.toOrderMain(context, Constant.ORDER_TAB_POSITION_HOME);
        }
        if (operateMode == Constant.OPERATE_MODE_LLH) {
            int mRule = Integer.parseInt(rule);
            if (mRule == 2) {//租客
                ActivityUtils.toRenterMain(context);
            } else {//房东
                ActivityUtils.toLandlordMain(context);
            }
        }
        // contractId reaches TerminationDynamicActivity only for logged-in users. Otherwise the
        // login screen opens and the contract ID is not forwarded.
        DDLoginSDK mDDLoginSDK = DDLoginSDK.initDDSDK(context);
        if (mDDLoginSDK.isLogin()) {
            Intent i = new Intent(context, TerminationDynamicActivity.class);
            i.putExtra("contractId", contractId);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else {
            Intent i = new Intent(context, NewLoginActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("key_login_from", "Push");
            context.startActivity(i);
        }
    }

    private void processH5Bannder(Context context, String url, String title) {
        Log.d("JPushReceiver", "processH5Bannder url:" + url + " ,title:" + title);
        // Title and url are passed unchanged to the web view activity.
        Intent intent = new Intent(context, HomeWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void openMainPage(Context context, String rule) {
        // Each mode check runs on its own, so an unknown operate mode opens nothing.
        // Integer.parseInt throws on a null or non-numeric value, so in LLH mode the push must
        // carry a numeric rule.
        int operateMode = DdbaseManager.getOperateMode(context);
        if (operateMode == Constant.OPERATE_MODE_ORDER) {
            ActivityUtils.toOrderMain(context);
        }
        if (operateMode == Constant.OPERATE_MODE_LLH) {
            int mRule = Integer.parseInt(rule);
            if (mRule == 2) {//租客
                ActivityUtils.toRenterMain(context);
            } else {//房东
                ActivityUtils.toLandlordMain(context);
            }
        }
    }


    //房东订单列表页
    private void toLandlordHouseDetail(Context context, Map<String, Object> map) {
        // Opens the same list activity as toReleaseHouseList with the same extras, except that
        // currentItem is 1 here rather than 0.
        ActivityUtils.toOrderMain(context);
        String productId = (String) map.get("productId");
        LogUtils.i("milk", "productId----------------->" + productId);
        Intent intent = new Intent(context, OrderLandlordHouseListActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("source", 2);
        intent.putExtra("from", "owner");
        intent.putExtra("currentItem", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    //房东房源列表页面
    private void toReleaseHouseList(Context context, Map<String, Object> map) {
        // Starts order main first, then the landlord list with currentItem 0, so that list opens
        // above the main screen.
        ActivityUtils.toOrderMain(context);
        String productId = (String) map.get("productId");
        LogUtils.i("milk", "productId----------------->" + productId);
        Intent intent = new Intent(context, OrderLandlordHouseListActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("source", 2);
        intent.putExtra("from", "owner");
        intent.putExtra("currentItem", 0);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    /**
     * Writes the same city into the gateway info singleton, the gateway utils, the login SDK and
     * DdbaseManager, so each of them sees the pushed city. Only DdbaseManager also receives the
     * operate mode.
     */
    private void saveCityInfo(Context context, int cityId, String cityName, double lat, double lng, int mode) {
        GatewayInfos.getInstance().setCityId(cityId);
        GatewayUtils.getInstance().setCityId(context, cityId);
        DDLoginSDK mDDLoginSDK = DDLoginSDK.initDDSDK(context);
        mDDLoginSDK.setCityId(cityId);
        mDDLoginSDK.setCityName(cityName);
        mDDLoginSDK.setLat(lat);
        mDDLoginSDK.setLng(lng);

        DdbaseManager.setOperateMode(context, mode);
        DdbaseManager.setCityId(context, cityId);
        DdbaseManager.setCityName(context, cityName);
        DdbaseManager.setLat(context, lat);
        DdbaseManager.setLng(context, lng);
    }


    /**
     * Builds one line per extra, reading the notification ID as an int, the connection-change flag
     * as a boolean and everything else as a string. For example, a bundle holding only the
     * notification ID 7 yields "\nkey:" plus that key plus ", value:7".
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        if (bundle == null) {
            return sb.toString();
        }
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
