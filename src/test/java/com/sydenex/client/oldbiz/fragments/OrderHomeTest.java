/*
 * Opens the order-mode NewMainActivity from ActivityUtils.toOrderMain for Homes.BEIJING and checks
 * its home page against StandIn's answers. The first test compares the banner and guess-list
 * counts with direct slider and recommender calls, checks a stored preference flag, and follows
 * each entry button to the activity it starts; with nobody logged in, the subscription button goes
 * to login. The other two tests log a phone in first, then check the subscription and landlord red
 * markers and the product id the landlord entry passes on. Each test runs Homes.fresh before it
 * saves the city.
 */
package com.sydenex.client.oldbiz.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.common.bean.SliderEntity;
import com.sydenex.client.common.utils.ActivityUtils;
import com.sydenex.client.common.widget.autoscrollviewpager.AutoScrollViewPager;
import com.sydenex.client.home.Homes;
import com.sydenex.client.oldbiz.ac.NewMainActivity;
import com.sydenex.client.testing.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The order-mode home of the mode-1 city, 北京 110000. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TheApplication.class)
public class OrderHomeTest {

    @Test
    public void showsTheCitysBannersGridAndGuessList() {
        Application app = Homes.fresh();
        Homes.saveCity(Homes.BEIJING);
        NewMainActivity main = Homes.open(ActivityUtils.toOrderMain(app));
        View home = Homes.page(main, 0).getView();

        // Asks StandIn directly with whoami 0 and this city id; the sizes it returns become the
        // expected counts, so the test fixes no numbers of its own.
        JSONObject param = new JSONObject();
        param.put("whoami", 0);
        param.put("cityId", Homes.BEIJING);
        JSONArray slides = StandIn.post("GET/slider/list.do", param, null).getJSONObject("data").getJSONArray("lunboList");
        // count is added to the same object, so the recommender call also carries whoami and
        // cityId.
        param.put("count", 10);
        JSONArray houses = StandIn.post("GET/recommender/loveHouses.do", param, null).getJSONObject("data").getJSONArray("houseList");

        assertEquals("北京", Homes.text(home, R.id.tv_city_name_inside));
        AutoScrollViewPager banner = (AutoScrollViewPager) home.findViewById(R.id.auto_vp);
        assertEquals(slides.size(), banner.getAdapter().getCount());
        ListView guess = (ListView) home.findViewById(R.id.lv_guess);
        assertEquals(houses.size(), guess.getAdapter().getCount());
        // After the home has loaded for this city, the month-pay certificate flag in
        // SharedPreferenceManager must be 1.
        assertEquals(1, SharedPreferenceManager.getInstance(app).getMonthPayCertificateFlag());

        home.findViewById(R.id.rl_entirerent).performClick();
        // Each click is followed by one Homes.next read of the Intent it started, so the reads
        // pair with the clicks in order.
        Intent list = Homes.next(main);
        assertEquals("com.sydenex.client.biz.renter.ac.HouseRtListActivity", Homes.target(list));
        assertEquals(2, list.getIntExtra("rentType", 0));
        home.findViewById(R.id.rl_map).performClick();
        assertEquals("com.sydenex.client.biz.renter.ac.NewMapMainActivity", Homes.target(Homes.next(main)));
        home.findViewById(R.id.rl_subscribe).performClick();
        // Not logged in, the subscription entry starts NewLoginActivity and marks where the login
        // came from with key_login_from.
        Intent login = Homes.next(main);
        assertEquals("com.sydenex.client.loginsdk.NewLoginActivity", Homes.target(login));
        assertEquals("MySubscription", login.getStringExtra("key_login_from"));
        home.findViewById(R.id.rl_landlord).performClick();
        assertEquals("com.sydenex.client.biz.landlord.activity.LandlordLeadActivity", Homes.target(Homes.next(main)));
        home.findViewById(R.id.rl_brandhouse).performClick();
        assertEquals("com.sydenex.client.biz.renter.ac.AgentBrandActivity", Homes.target(Homes.next(main)));

        // The first guess row must open HouseInfoActivity with the productId of the first house in
        // the recommender answer, so the list keeps the server's order.
        guess.performItemClick(guess.getChildAt(0), 0, 0);
        Intent detail = Homes.next(main);
        assertEquals("com.sydenex.client.biz.common.activity.HouseInfoActivity", Homes.target(detail));
        assertEquals(houses.getJSONObject(0).getString("productId"), detail.getStringExtra("productId"));
    }

    @Test
    public void loggedInMarksNewSubscriptionHouses() {
        NewMainActivity main = open("13800000003");
        JSONObject base = new JSONObject();
        base.put("token", StandIn.login("13800000003").getString("token"));
        // The account's own token is used to fetch its subscription counter; a positive count is
        // the precondition for the red marker.
        assertTrue(StandIn.post("GET/Subscription/subscriptionCounter.do", new JSONObject(), base).getJSONObject("data").getIntValue("count") > 0);
        assertTrue(Homes.shown(Homes.page(main, 0).getView(), R.id.subscribe_red_marker));
    }

    @Test
    public void loggedInLandlordSeesTheNewTrackAndTheLeadPageGetsItsHouse() {
        NewMainActivity main = open("13800000002");
        View home = Homes.page(main, 0).getView();
        assertTrue(Homes.shown(home, R.id.landlord_red_marker));
        home.findViewById(R.id.rl_landlord).performClick();
        // Logged in, the landlord entry passes this account's house, productId 20001, to the page
        // it starts.
        assertEquals("20001", Homes.next(main).getStringExtra("productId"));
    }

    /**
     * Same order as the first test: fresh app, saved city, login, then open, so the home page
     * loads with the account already set.
     */
    private static NewMainActivity open(String phone) {
        Application app = Homes.fresh();
        Homes.saveCity(Homes.BEIJING);
        Homes.logIn(phone);
        return Homes.open(ActivityUtils.toOrderMain(app));
    }
}
