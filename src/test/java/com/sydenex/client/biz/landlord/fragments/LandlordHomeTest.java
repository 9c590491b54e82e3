/*
 * Tests open the landlord main screen for Homes.YANJIAO, once logged out and once logged in, and
 * compare the home page with what the backend returns for the same request sent through
 * StandIn.post. The logged-out test follows publishing through the login screen and then checks
 * the call and sign entries. The logged-in test checks the capped house list and its row click.
 * setUp gives each test a fresh application with the city saved before any screen opens.
 */
package com.sydenex.client.biz.landlord.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.common.bean.SliderEntity;
import com.sydenex.client.common.utils.ActivityUtils;
import com.sydenex.client.common.widget.autoscrollviewpager.AutoScrollViewPager;
import com.sydenex.client.home.Homes;
import com.sydenex.client.loginsdk.NewLoginActivity;
import com.sydenex.client.oldbiz.ac.NewMainActivity;
import com.sydenex.client.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The landlord home: banners, publish, my listings, the service call. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TheApplication.class)
public class LandlordHomeTest {

    private Application app;

    @Before
    public void setUp() {
        app = Homes.fresh();
        Homes.saveCity(Homes.YANJIAO);
    }

    @Test
    public void loggedOutShowsLandlordBannersAndAsksToLogInBeforePublishing() {
        // The expected banner count comes from the same slider request, with whoami 1 and the
        // city, so the test follows the data rather than a fixed number.
        NewMainActivity main = Homes.open(ActivityUtils.toLandlordMain(app));
        View home = Homes.page(main, 0).getView();
        JSONObject param = new JSONObject();
        param.put("whoami", 1);
        param.put("cityId", Homes.YANJIAO);
        JSONArray slides = StandIn.post("GET/slider/list.do", param, null).getJSONObject("data").getJSONArray("lunboList");

        AutoScrollViewPager banner = (AutoScrollViewPager) home.findViewById(R.id.auto_vp);
        assertEquals(slides.size(), banner.getAdapter().getCount());
        // While logged out, the no-house block is shown and the house block is hidden.
        assertTrue(Homes.shown(home, R.id.fl_un_have_house));
        assertFalse(Homes.shown(home, R.id.ll_have_house));

        home.findViewById(R.id.tv_release).performClick();
        // The publish click starts the login screen tagged "OwnerHomePublish"; the test builds
        // that activity from the Intent and logs in with the SMS code StandIn recorded for the
        // number.
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals("OwnerHomePublish", login.getStringExtra("key_login_from"));
        NewLoginActivity screen = Robolectric.buildActivity(NewLoginActivity.class, login).setup().get();
        Homes.typeAndSend(screen, "13800000002");
        Homes.typeCodeAndLogIn(screen, StandIn.lastSmsCode("13800000002"));
        Homes.await(screen);
        // After the login completes, the main screen goes on to the publish transition activity.
        assertEquals("com.sydenex.client.biz.landlord.activity.ReleaseTransitionActivity", Homes.target(Homes.next(main)));
        // the home's own service call button: once logged in, the rows of the landlord's houses
        // hold views with the same id (aarenter_home_item)
        ((LandlordHomeFragment) Homes.page(main, 0)).mTvCall.performClick();
        Intent call = Homes.next(main);
        // The call button starts a dial Intent for the service number, not a direct call.
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
        // The sign entry opens the web view with a SliderEntity titled "签约超人".
        home.findViewById(R.id.rl_sign).performClick();
        Intent sign = Homes.next(main);
        assertEquals("com.sydenex.client.biz.landlord.activity.HomeWebViewActivity", Homes.target(sign));
        assertEquals("签约超人", ((SliderEntity) sign.getParcelableExtra("SliderEntity")).getTitle());
    }

    @Test
    public void loggedInListsTheLandlordsHousesAndOpensPublishing() {
        // Logging in before open lets the home load the landlord's houses while it is created.
        Homes.logIn("13800000002");
        NewMainActivity main = Homes.open(ActivityUtils.toLandlordMain(app));
        View home = Homes.page(main, 0).getView();
        // The expected data comes from the same house request, with the login token in the base
        // object and the city in the filter.
        JSONObject base = new JSONObject();
        base.put("token", StandIn.login("13800000002").getString("token"));
        JSONObject filter = new JSONObject();
        filter.put("cityId", Homes.YANJIAO);
        JSONObject param = new JSONObject();
        param.put("filter", filter);
        JSONObject data = StandIn.post("GET/house/myHouseInfo.do", param, base).getJSONObject("data");

        assertTrue(Homes.shown(home, R.id.ll_have_house));
        ListView list = (ListView) home.findViewById(R.id.list_view);
        // The list is capped at three rows: totalCount 5 gives 3 rows and shows the more link,
        // while totalCount 2 gives 2 rows and hides it.
        assertEquals(Math.min(3, data.getIntValue("totalCount")), list.getAdapter().getCount());
        assertEquals(data.getIntValue("totalCount") > 3, Homes.shown(home, R.id.tv_more));
        // Clicking the first row opens the detail screen with the productId of the first listData
        // entry.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = Homes.next(main);
        assertEquals("com.sydenex.client.biz.common.activity.LandlordHouseDetailActivity", Homes.target(detail));
        assertEquals(data.getJSONArray("listData").getJSONObject(0).getString("productId"), detail.getStringExtra("productId"));

        // With houses listed, publishing is reached through iv_release rather than tv_release.
        home.findViewById(R.id.iv_release).performClick();
        assertEquals("com.sydenex.client.biz.landlord.activity.ReleaseTransitionActivity", Homes.target(Homes.next(main)));
    }
}
