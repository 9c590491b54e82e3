package com.sydenex.client.biz.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.PopupWindow;

import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.utils.NetworkUtils;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.fragments.LandlordMainFragment;
import com.sydenex.client.biz.renter.fragments.RenterMainFragment;
import com.sydenex.client.testing.AppState;
import com.sydenex.client.testing.StandIn;
import com.sydenex.client.testing.Waiter;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.OkHttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/**
 * The older role host shows the renter or the landlord container.
 */
@RunWith(RobolectricTestRunner.class)
public class LandlordAndRenterActivityTest {

    private Context mApp;

    @Before
    public void setUp() {
        // Runs before every test so no stored role or server data carries over.
        StandIn.start();
        AppState.reset();
        mApp = RuntimeEnvironment.getApplication();
    }

    /** The Intent the older order shell builds for a located mode-2 city. */
    private ActivityController<LandlordAndRenterActivity> open() {
        Intent intent = new Intent(mApp, LandlordAndRenterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("flag", 1);
        // setup() drives the activity through create, start and resume, so its first fragment is
        // attached before it is read.
        return Robolectric.buildActivity(LandlordAndRenterActivity.class, intent).setup();
    }

    /** The container in main_content, once the app's requests in flight have answered. */
    private static Object shown(LandlordAndRenterActivity host) {
        try {
            // Reads the app's OkHttpClient from the private static sInstance field, because its
            // dispatcher counts running and queued calls.
            Field client = NetworkUtils.class.getDeclaredField("sInstance");
            client.setAccessible(true);
            final Dispatcher calls = ((OkHttpClient) client.get(null)).getDispatcher();
            Waiter.until(new Waiter.Condition() {
                private int quiet;

                public boolean holds() {
                    // Counts consecutive checks with no call running or queued and resets on any
                    // busy check, so three quiet checks in a row are needed within 5000 ms; one
                    // gap between chained requests is not enough.
                    quiet = calls.getRunningCallCount() + calls.getQueuedCallCount() == 0 ? quiet + 1 : 0;
                    return quiet >= 3;
                }
            }, 5000);
        } catch (Exception e) {
            // Any reflection failure, such as a renamed field, stops the test here instead of
            // reading the fragment without waiting.
            throw new IllegalStateException("cannot read the app's HTTP client", e);
        }
        return host.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    @Test
    public void firstStartAsksTheRoleAndShowsItsSide() {
        SharedPreferenceManager.getInstance(mApp).setIsFirstRenter(true);
        DdbaseManager.setIsRenter(mApp, true);
        ActivityController<LandlordAndRenterActivity> controller = open();
        assertTrue(shown(controller.get()) instanceof RenterMainFragment);

        // Gaining window focus shows the role popup on a first start; the landlord choice then
        // switches the side and clears both stored flags.
        controller.windowFocusChanged(true);
        PopupWindow roles = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(roles.isShowing());
        roles.getContentView().findViewById(R.id.rl_fangdong).performClick();

        assertTrue(shown(controller.get()) instanceof LandlordMainFragment);
        assertFalse(DdbaseManager.isRenter(mApp));
        assertFalse(DdbaseManager.isFirstSetRenter(mApp));
    }

    @Test
    public void pushOpensTheSideItsRuleNames() {
        SharedPreferenceManager.getInstance(mApp).setIsFirstRenter(false);
        DdbaseManager.setIsRenter(mApp, true);
        ActivityController<LandlordAndRenterActivity> controller = open();

        // rule 1 selects the landlord side; without rule the same flag falls back to the renter
        // side.
        controller.newIntent(new Intent(mApp, LandlordAndRenterActivity.class).putExtra("flag", 6).putExtra("rule", 1));
        assertTrue(shown(controller.get()) instanceof LandlordMainFragment);

        controller.newIntent(new Intent(mApp, LandlordAndRenterActivity.class).putExtra("flag", 6));
        assertTrue(shown(controller.get()) instanceof RenterMainFragment);
    }

    @Test
    public void openSideOnlySwitchesBackToItsHomeTab() {
        SharedPreferenceManager.getInstance(mApp).setIsFirstRenter(false);
        DdbaseManager.setIsRenter(mApp, true);
        ActivityController<LandlordAndRenterActivity> controller = open();
        Object renter = shown(controller.get());
        ViewPager pages = (ViewPager) controller.get().findViewById(R.id.vp_renter_main_fragments);
        pages.setCurrentItem(2);

        // Back from the older signing hub.
        controller.newIntent(new Intent(mApp, LandlordAndRenterActivity.class).putExtra("flag", 5));
        // flag 5 keeps the same fragment instance and only moves its pager from tab 2 back to tab
        // 0.
        assertSame(renter, shown(controller.get()));
        assertEquals(0, pages.getCurrentItem());
    }
}
