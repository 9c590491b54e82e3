package com.sydenex.client.biz.landlord;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorletec.ddbase.utils.GatewayUtils;
import com.sydenex.client.common.bean.AccountInfo;
import com.sydenex.client.common.bean.CityEntity;
import com.sydenex.client.common.database.DBManager;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.oldbiz.utils.CityUtils;
import com.sydenex.client.testing.AppState;
import com.sydenex.client.testing.StandIn;

/**
 * Preconditions of the landlord tests, set the way the app sets them: the city list as the
 * start-up sync stores it, the chosen city as the city screen saves it, and a login as the login
 * screen records it.
 */
public final class Landlord {

    /** Seed cities: 燕郊 (mode 2, publish limit 5), 北京 (mode 1), 上海 (mode 2, limit 3). */
    public static final int YANJIAO = 131000;
    public static final int BEIJING = 110000;
    public static final int SHANGHAI = 310000;
    /** 李女士: four houses in 燕郊, three of them in audit or on the shelf. */
    public static final String LANDLORD = "13800000002";
    /** 张先生: no houses. */
    public static final String NEWCOMER = "13800000001";
    /** 赵女士: three live houses in 上海, its limit. */
    public static final String AT_LIMIT = "13800000004";

    private Landlord() {
    }

    /** Fresh app and server state, in the given city. */
    public static void start(Context ctx, int cityId) {
        AppState.reset();
        StandIn.start();
        StandIn.reset();
        JSONObject cities = StandIn.post("GET/city/list.do", new JSONObject(), null);
        DBManager.saveNewCityList(ctx, JSON.parseArray(cities.getString("data"), CityEntity.class));
        CityUtils.saveCityInfo(ctx, cityId);
    }

    /** Logs the phone in by SMS code; returns its account id. */
    public static String login(Context ctx, String phone) {
        JSONObject answer = StandIn.login(phone);
        GatewayUtils.getInstance().setToken(ctx, answer.getString("token"));
        JSONObject data = answer.getJSONObject("data");
        // the seed's industry is a name, AccountInfo keeps a number
        data.remove("industry");
        AccountInfo user = data.toJavaObject(AccountInfo.class);
        DDLoginSDK.initDDSDK(ctx).afterLogin(user);
        return user.getAccountId();
    }
}
