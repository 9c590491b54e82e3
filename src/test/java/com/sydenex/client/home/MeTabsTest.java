/*
 * Checks the "me" page (index 2) of the main screen in order, renter and landlord modes, before
 * and after logging in. Each test resets through Homes.fresh and saves a seed city. Where counts
 * are compared, the test first fetches them from StandIn as the user through asUser, then logs in
 * on the login screen and opens NewMainActivity from the Intent ActivityUtils builds. The screen's
 * text is thus checked against the same server data it loads. The logout test keeps one
 * ActivityController, signs out from the settings screen reached from the page, then pauses and
 * resumes the main screen and checks the same views again.
 */
package com.sydenex.client.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.biz.common.activity.UserSettingsActivity;
import com.sydenex.client.common.utils.ActivityUtils;
import com.sydenex.client.oldbiz.ac.NewMainActivity;
import com.sydenex.client.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The "me" tab of each mode, logged out and logged in, with its counts and red dots. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TheApplication.class)
public class MeTabsTest {

    /**
     * Set fresh before each test and passed to ActivityUtils to build the main screen Intents.
     */
    private Application app;

    @Before
    public void setUp() {
        app = Homes.fresh();
    }

    /** data of one call made as the user with this phone. */
    private static JSONObject asUser(String phone, String path) {
        // Gets a token straight from StandIn.login, sends it in the base object of a post with an
        // empty body, and returns the response's data object.
        JSONObject base = new JSONObject();
        base.put("token", StandIn.login(phone).getString("token"));
        return StandIn.post(path, new JSONObject(), base).getJSONObject("data");
    }

    private static String coupons(String label, int count) {
        // Builds the coupon label the page should show. A count of zero gives the bare label, and
        // counts above 99 show as 99+, each followed by a space and 张. For example, ("优惠劵", 5)
        // gives "优惠劵 5张" and ("优惠劵", 150) gives "优惠劵 99+张".
        return count == 0 ? label : label + " " + (count > 99 ? "99+" : String.valueOf(count)) + "张";
    }

    @Test
    public void orderMeShowsLoginPromptThenTheUsersCounts() {
        Homes.saveCity(Homes.BEIJING);
        NewMainActivity main = Homes.open(ActivityUtils.toOrderMain(app, 2));
        // Page 2 of the mode container is the "me" page.
        View me = Homes.page(main, 2).getView();
        assertEquals("点击登录", Homes.text(me, R.id.tv_edit_user));
        assertFalse(Homes.shown(me, R.id.tv_appraise_count));
        // The order-list tab marker is looked up from the whole window, because before login it
        // must be hidden wherever it sits.
        assertFalse(Homes.shown(main.getWindow().getDecorView(), R.id.tv_order_list_bottom_red_marker));

        // The counts are read for this user before the screen loads them, so they can serve as the
        // expected values.
        JSONObject counts = asUser("13800000003", "GET/userClientAdapter/UserRelevantCounts.do");
        Homes.logIn("13800000003");
        // The main screen is opened again after login so its first requests run as the logged-in
        // user.
        main = Homes.open(ActivityUtils.toOrderMain(app, 2));
        me = Homes.page(main, 2).getView();
        assertEquals("王先生", Homes.text(me, R.id.tv_edit_user));
        // unEvaluationCount must appear as the appraise count, and userComingOrderCount on the
        // order-list tab marker below.
        assertEquals(counts.getString("unEvaluationCount"), Homes.text(me, R.id.tv_appraise_count));
        assertTrue(Homes.shown(me, R.id.tv_appraise_count));
        View bar = main.findViewById(R.id.layout_order_main_bottom_tab_bar);
        assertEquals(counts.getString("userComingOrderCount"), Homes.text(bar, R.id.tv_order_list_bottom_red_marker));
        // In order mode the coupon label stays bare with no count.
        assertEquals("优惠劵", Homes.text(me, R.id.tv_couponCount));
        assertFalse(Homes.shown(bar, R.id.tv_user_center_bottom_red_marker));
    }

    @Test
    public void renterMeShowsCouponsSubscriptionsAndTheRedDot() {
        Homes.saveCity(Homes.YANJIAO);
        // Both the coupon and subscription counters are fetched as this user before the screen
        // asks for them.
        JSONObject coupon = asUser("13800000001", "GET/couponItemUserData/couponNewCount.do");
        JSONObject subscription = asUser("13800000001", "GET/Subscription/subscriptionCounter.do");
        Homes.logIn("13800000001");
        NewMainActivity main = Homes.open(ActivityUtils.toRenterMain(app, 2));
        View me = Homes.page(main, 2).getView();

        assertEquals("张先生", Homes.text(me, R.id.tv_edit_user));
        // coupons() turns the usable totals into the exact expected labels, including the 99+ cap.
        assertEquals(coupons("优惠劵", coupon.getIntValue("canUseDDCouponTotal")), Homes.text(me, R.id.tv_couponCount));
        assertEquals(coupons("福利袋", coupon.getIntValue("canUseDBCouponTotal")), Homes.text(me, R.id.tv_BDCouponCount));
        // Each new-coupon dot must be shown exactly when its hasNew flag is 1.
        assertEquals(coupon.getIntValue("hasNewDDCoupon") == 1, Homes.shown(me, R.id.iv_hasNewCoupon));
        assertEquals(coupon.getIntValue("hasNewDBCoupon") == 1, Homes.shown(me, R.id.iv_hasNewBDCoupon));
        assertEquals(subscription.getString("count"), Homes.text(me, R.id.tv_my_subscription_count));
        assertTrue(Homes.shown(main.findViewById(R.id.layout_renter_main_bottom_tab_bar), R.id.tv_renter_user_center_bottom_red_marker));
    }

    @Test
    public void renterMeDropsTheCouponDotsAfterLoggingOut() {
        Homes.saveCity(Homes.YANJIAO);
        Homes.logIn("13800000001");
        // The controller is kept, not only the activity, so the screen can be paused and resumed
        // after signing out.
        ActivityController<NewMainActivity> controller = Robolectric.buildActivity(NewMainActivity.class,
                ActivityUtils.toRenterMain(app, 2)).setup();
        Homes.settle();
        View me = Homes.page(controller.get(), 2).getView();
        // The dot is shown before logout, so the later hidden check proves the logout removed it.
        assertTrue(Homes.shown(me, R.id.iv_hasNewCoupon));

        me.findViewById(R.id.rl_user_setting).performClick();
        // The settings screen is built from the Intent the main screen started when the settings
        // row was tapped.
        UserSettingsActivity settings = Robolectric.buildActivity(UserSettingsActivity.class,
                Homes.next(controller.get())).setup().get();
        // Tapping sign out opens a MaterialDialog, and its positive button confirms the logout.
        settings.findViewById(R.id.ll_signOut).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // A pause and resume lets the main screen refresh for the logged-out state, and settle
        // waits for its requests to answer.
        controller.pause().resume();
        Homes.settle();

        // The same "me" view found earlier is checked, so the page must update its existing views
        // in place.
        assertEquals("点击登录", Homes.text(me, R.id.tv_edit_user));
        assertFalse(Homes.shown(me, R.id.iv_hasNewCoupon));
        assertFalse(Homes.shown(me, R.id.iv_hasNewBDCoupon));
    }

    @Test
    public void landlordMeShowsTheLandlordsCoupons() {
        Homes.saveCity(Homes.YANJIAO);
        JSONObject coupon = asUser("13800000002", "GET/couponItemUserData/couponNewCount.do");
        Homes.logIn("13800000002");
        // Opens the landlord main screen at page 2 with the same city and a landlord seed user.
        NewMainActivity main = Homes.open(ActivityUtils.toLandlordMain(app, 2, false));
        View me = Homes.page(main, 2).getView();

        assertEquals("李女士", Homes.text(me, R.id.tv_edit_user));
        assertEquals(coupons("优惠劵", coupon.getIntValue("canUseDDCouponTotal")), Homes.text(me, R.id.tv_couponCount));
        assertEquals(coupons("福利袋", coupon.getIntValue("canUseDBCouponTotal")), Homes.text(me, R.id.tv_BDCouponCount));
    }
}
