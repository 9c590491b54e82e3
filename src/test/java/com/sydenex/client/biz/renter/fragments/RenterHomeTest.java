/*
 * Checks page 0 of the main activity, the renter home, for a city saved as YANJIAO before each
 * test. The expected banner and house counts come from StandIn.post with the city's parameters, so
 * the test does not hard-code them. Each click on a home row is checked by the target class and
 * the extras of the next started intent. On the logged-in path, the test waits for a server answer
 * before the signing route is chosen.
 */
package com.sydenex.client.biz.renter.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.common.database.DBManager;
import com.sydenex.client.common.database.tables.ContinueSearch;
import com.sydenex.client.common.utils.ActivityUtils;
import com.sydenex.client.common.widget.autoscrollviewpager.AutoScrollViewPager;
import com.sydenex.client.home.Homes;
import com.sydenex.client.oldbiz.ac.NewMainActivity;
import com.sydenex.client.testing.StandIn;
import com.sydenex.client.testing.Waiter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The renter home of a mode-2 city. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TheApplication.class)
public class RenterHomeTest {

    private Application app;

    @Before
    public void setUp() {
        // A fresh app with the city saved before each test, so every test opens the home for the
        // same city.
        app = Homes.fresh();
        Homes.saveCity(Homes.YANJIAO);
    }

    @Test
    public void loggedOutShowsBannersGuessListAndSendsSigningToTheGuide() {
        NewMainActivity main = Homes.open(ActivityUtils.toRentOrLandlordMain(app));
        View home = Homes.page(main, 0).getView();

        JSONObject param = new JSONObject();
        param.put("whoami", 0);
        param.put("cityId", Homes.YANJIAO);
        int slides = StandIn.post("GET/slider/list.do", param, null).getJSONObject("data").getJSONArray("lunboList").size();
        // count is added to the same object, so the guess-list request also carries whoami and
        // cityId.
        param.put("count", 10);
        int houses = StandIn.post("GET/recommender/loveHouses.do", param, null).getJSONObject("data").getJSONArray("houseList").size();
        assertEquals("燕郊", Homes.text(home, R.id.tv_city_name_inside));
        assertEquals(slides, ((AutoScrollViewPager) home.findViewById(R.id.auto_vp)).getAdapter().getCount());
        assertEquals(houses, ((ListView) home.findViewById(R.id.lv_guess)).getAdapter().getCount());

        home.findViewById(R.id.rl_rent).performClick();
        assertEquals("com.sydenex.client.biz.renter.ac.HouseRtListActivity", Homes.target(Homes.next(main)));
        home.findViewById(R.id.rl_selfcontract).performClick();
        Intent sign = Homes.next(main);
        assertEquals("com.sydenex.client.deal.ac.ContractPreActivity", Homes.target(sign));
        // Signing while logged out goes to ContractPreActivity, with from set to 101.
        assertEquals(101, sign.getIntExtra("from", 0));
        home.findViewById(R.id.rl_coupon).performClick();
        // The coupon row's intent is read from the application's shadow, not the activity's. Its
        // key_login_from is Coupon.
        assertEquals("Coupon", shadowOf(app).getNextStartedActivity().getStringExtra("key_login_from"));
    }

    @Test
    public void loggedInPromptsForRatingsAndRoutesSigningByTheServersFlag() {
        Homes.logIn("13800000001");
        final NewMainActivity main = Homes.open(ActivityUtils.toRentOrLandlordMain(app));
        // Right after the home opens, a logged-in renter gets the rating prompt, started for a
        // result with request code 30.
        ShadowActivity.IntentForResult prompt = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.sydenex.client.biz.renter.ac.PromptAppraiseActivity", Homes.target(prompt.intent));
        assertEquals(30, prompt.requestCode);

        // Clears the prompt and any other started intents, so the next intent read is the signing
        // route.
        shadowOf(main).clearNextStartedActivities();
        Homes.page(main, 0).getView().findViewById(R.id.rl_selfcontract).performClick();
        final Intent[] next = new Intent[1];
        // The route depends on a flag the server answers with, so the test polls for the started
        // intent. Here flag 2 leads to PayAndSignActivity.
        Waiter.await("the sign flag", 3000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                next[0] = Homes.next(main);
                return next[0] != null;
            }
        });
        assertEquals("com.sydenex.client.deal.ac.PayAndSignActivity", Homes.target(next[0]));
        assertEquals(2, next[0].getIntExtra("flag", 0));
    }

    @Test
    public void lastSearchOfTheCityIsOfferedAndReopened() {
        // The saved search is read back into the text. The price bounds 300000 and 600000 show as
        // 3000-6000元, and the last value 2 comes back as the list intent's rentType.
        DBManager.saveContinueSearch(app, new ContinueSearch("燕顺路", 1, 1, Homes.YANJIAO, "", "", "", "",
                300000, 600000, 12, 2));
        // Opened with toRenterMain, unlike the other tests, which use toRentOrLandlordMain.
        NewMainActivity main = Homes.open(ActivityUtils.toRenterMain(app));
        View home = Homes.page(main, 0).getView();

        assertEquals("继续搜索 : 燕顺路 · 3000-6000元 · 一室、二室 · 整租", Homes.text(home, R.id.tv_continue_search));
        home.findViewById(R.id.layout_continue_search).performClick();
        Intent list = Homes.next(main);
        // Reopening the search starts the list with flag 3 and with the saved search itself as the
        // cs extra.
        assertEquals(3, list.getIntExtra("flag", 0));
        assertEquals(2, list.getIntExtra("rentType", 0));
        assertEquals("燕顺路", ((ContinueSearch) list.getSerializableExtra("cs")).getPoint());
    }
}
