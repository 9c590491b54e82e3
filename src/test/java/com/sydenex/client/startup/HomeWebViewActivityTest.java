/*
 * Exercises the H5 page screen as the splash ad opens it. Setup saves 燕郊 (131000, mode 2) as the
 * user's city, builds the activity with a url extra and takes the BridgeWebView out of its
 * container. Each test then plays one bridge call from the page and checks the Intent that was
 * started or the result the page finished with. All three payload calls share the same resblock
 * JSON. The rent test also checks that the page's city 310000 holds only while the list is open,
 * and that the user's 131000 comes back when the list returns its result.
 */
package com.sydenex.client.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RelativeLayout;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lorletec.ddbase.DdbaseManager;
import com.sydenex.client.R;
import com.sydenex.client.biz.common.activity.CommunityDealHouseActivity;
import com.sydenex.client.biz.landlord.activity.HomeWebViewActivity;
import com.sydenex.client.biz.renter.ac.HouseRtListActivity;
import com.sydenex.client.loginsdk.NewLoginActivity;
import com.sydenex.client.oldbiz.utils.CityUtils;
import com.sydenex.client.testing.AppState;
import com.sydenex.client.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The H5 page loads, hears the city, and its bridge calls open the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeWebViewActivityTest {

    /**
     * Shared payload for the rent, deal and publish calls. Its cityId 310000 differs from the
     * saved 131000, so the rent test can tell which city DdbaseManager holds.
     */
    private static final String RESBLOCK = "{\"param\":{\"cityId\":310000,\"resblockId\":\"R1\",\"resblockName\":\"东昌雅苑\"}}";

    private ActivityController<HomeWebViewActivity> mController;
    private HomeWebViewActivity mPage;
    private BridgeWebView mWeb;
    private String mUrl;

    @Before
    public void openAdPage() {
        // Clears saved app state, so a city or login left by another test cannot change which
        // screen opens.
        AppState.reset();
        CityUtils.saveCityInfo(RuntimeEnvironment.getApplication(), 131000, "燕郊", 39.95, 116.82, 2);
        mUrl = StandIn.start() + "page/splash-renter.html";
        // as the splash ad starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeWebViewActivity.class).putExtra("url", mUrl);
        mController = Robolectric.buildActivity(HomeWebViewActivity.class, intent).setup();
        mPage = mController.get();
        // The web view is read as child 0 of rl_webview_container, so the cast fails if any other
        // view is placed first in that container.
        mWeb = (BridgeWebView) ((RelativeLayout) mPage.findViewById(R.id.rl_webview_container)).getChildAt(0);
    }

    @Test
    public void pageLoadsAndRentCallOpensTheListInThePagesCity() {
        assertEquals(mUrl, shadowOf(mWeb).getLastLoadedUrl());
        // Once loaded, the page is sent the saved city's name, so the sent messages hold exactly
        // 燕郊.
        assertEquals("[燕郊]", mWeb.getSentMessages().toString());

        mWeb.callFromPage("clickToRent", RESBLOCK);
        Intent list = shadowOf(mPage).getNextStartedActivity();
        assertEquals(HouseRtListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("R1", list.getStringExtra("resblockId"));
        assertEquals("东昌雅苑", list.getStringExtra("resblockName"));
        // Opening the list switches the app's city to the payload's cityId, not the saved 131000.
        assertEquals(310000, DdbaseManager.getCityId(mPage));

        // back from the list the page's city gives way to the user's own again
        shadowOf(mPage).receiveResult(list, 0, null);
        assertEquals(131000, DdbaseManager.getCityId(mPage));
    }

    @Test
    public void dealCallOpensCommunityDeals() {
        mWeb.callFromPage("clickToDeal", RESBLOCK);
        Intent deals = shadowOf(mPage).getNextStartedActivity();
        assertEquals(CommunityDealHouseActivity.class.getName(), deals.getComponent().getClassName());
        assertEquals("R1", deals.getStringExtra("keyId"));
    }

    @Test
    public void publishCallAsksAGuestToLogIn() {
        mWeb.callFromPage("clickToPublish", RESBLOCK);
        // After AppState.reset the user is a guest, so publishing needs a login. The login screen
        // is started from the application context, so it is read from the application's shadow
        // rather than the activity's.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("OwnerHomePublish", login.getStringExtra("key_login_from"));
    }

    @Test
    public void goBackCallClosesThePage() {
        mWeb.callFromPage("goBack", "{}");
        assertTrue(mPage.isFinishing());
        assertEquals(100, shadowOf(mPage).getResultCode());
    }
}
