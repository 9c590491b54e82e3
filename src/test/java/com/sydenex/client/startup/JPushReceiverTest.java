/*
 * Drives the app's push receiver by broadcasting JPush's notification-opened action with an extras
 * JSON, then pops the activities started on the application in start order. Setup stores StandIn's
 * city list through DBManager, so a cityId in a push can be resolved to a name and an operate
 * mode. Each test covers one push type: 14444 opens a banner page, 10008 a home, 10007 a search
 * list and 12002 a subscription. A notification that is only received, not opened, starts nothing.
 */
package com.sydenex.client.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorletec.ddbase.DdbaseManager;
import com.sydenex.client.biz.landlord.activity.HomeWebViewActivity;
import com.sydenex.client.biz.renter.ac.HouseRtListActivity;
import com.sydenex.client.common.bean.CityEntity;
import com.sydenex.client.common.bean.SearchConditionInfo;
import com.sydenex.client.common.database.DBManager;
import com.sydenex.client.loginsdk.NewLoginActivity;
import com.sydenex.client.oldbiz.ac.NewMainActivity;
import com.sydenex.client.oldbiz.utils.CityUtils;
import com.sydenex.client.testing.AppState;
import com.sydenex.client.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/** An opened push notification switches to its city and opens the screen its type names. */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    private Application mApp;

    @Before
    public void setUp() {
        AppState.reset();
        mApp = RuntimeEnvironment.getApplication();
        // the city list as the city screen stores it
        String cities = StandIn.post("GET/city/list.do", new JSONObject(), null).getJSONArray("data").toJSONString();
        DBManager.saveNewCityList(mApp, JSON.parseArray(cities, CityEntity.class));
    }

    /** The user opens a notification carrying these extras. */
    private void open(String extras) {
        // setPackage limits delivery to this app's own receivers.
        Intent intent = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(mApp.getPackageName());
        mApp.sendBroadcast(intent.putExtra(JPushInterface.EXTRA_EXTRA, extras));
        // Broadcast delivery is queued on the main looper; without idling it, the receiver would
        // not run before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next() {
        // Returns started activities in start order and returns null once none are left.
        return shadowOf(mApp).getNextStartedActivity();
    }

    @Test
    public void bannerPushOpensItsPageAboveTheHomeOfItsCity() {
        open("{\"type\":\"14444\",\"cityId\":\"110000\",\"rule\":\"2\",\"url\":\"" + StandIn.start()
                + "page/spring.html\",\"title\":\"春季租房节\"}");
        // The banner push starts two screens, the page first and the home second, so the page sits
        // above the home.
        Intent page = next();
        assertEquals(HomeWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("春季租房节", page.getStringExtra("title"));
        Intent home = next();
        assertEquals(NewMainActivity.class.getName(), home.getComponent().getClassName());
        // 110000 is a mode-1 city in the stored list and gives home type 1, although the rule is
        // 2.
        assertEquals(1, home.getIntExtra("newmainactivity_key_type", 0));
        assertEquals("北京", DdbaseManager.getCityName(mApp));
    }

    @Test
    public void homePushInANewModeCityOpensTheHomeOfTheRuleRole() {
        open("{\"type\":\"10008\",\"cityId\":\"131000\",\"rule\":\"2\"}");
        // In a mode-2 city the rule picks the home: rule 2 gives type 2 and rule 1 gives type 3.
        // Both pushes leave the saved operate mode at 2.
        assertEquals(2, next().getIntExtra("newmainactivity_key_type", 0));
        open("{\"type\":\"10008\",\"cityId\":\"310000\",\"rule\":\"1\"}");
        assertEquals(3, next().getIntExtra("newmainactivity_key_type", 0));
        assertEquals(2, DdbaseManager.getOperateMode(mApp));
    }

    @Test
    public void searchPushOpensTheHouseListWithItsConditions() {
        // param is a JSON string nested inside the extras, hence the double escaping. Its keyword
        // ends up in the SearchConditionInfo the list screen receives.
        open("{\"type\":\"10007\",\"cityId\":\"131000\",\"rule\":\"2\",\"param\":\"{\\\"keyword\\\":\\\"燕顺路\\\"}\"}");
        Intent list = next();
        assertEquals(HouseRtListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(4, list.getIntExtra("flag", 0));
        assertEquals("燕顺路", ((SearchConditionInfo) list.getSerializableExtra("searchConditionInfo")).getKeyword());
        assertEquals(2, list.getIntExtra("mode", 0));
    }

    @Test
    public void subscriptionPushAsksAGuestToLogInOverTheMeTab() {
        open("{\"type\":\"12002\",\"cityId\":\"131000\",\"rule\":\"2\",\"param\":\"{}\"}");
        Intent login = next();
        assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("Push", login.getStringExtra("key_login_from"));
        // After the login screen, the main shell is started on tab position 2, so the login opens
        // over that tab.
        assertEquals(2, next().getIntExtra("renter_key_tab_position", 0));
    }

    @Test
    public void homePushWithoutACityOpensTheHomeOfTheSavedCity() {
        // The push carries no cityId, so the receiver falls back to the city saved here. Beijing
        // is mode 1, so the home type is 1.
        CityUtils.saveCityInfo(mApp, 110000, "北京", 39.915295, 116.403909, 1);
        open("{\"type\":\"10008\",\"rule\":\"2\"}");
        Intent home = next();
        assertEquals(NewMainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1, home.getIntExtra("newmainactivity_key_type", 0));
    }

    @Test
    public void receivedPushOpensNothing() {
        // The extras are those of an opened home push, but the action is the received one, which
        // the receiver does not act on.
        Intent intent = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).setPackage(mApp.getPackageName());
        mApp.sendBroadcast(intent.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"10008\",\"cityId\":\"131000\",\"rule\":\"2\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(next());
    }
}
