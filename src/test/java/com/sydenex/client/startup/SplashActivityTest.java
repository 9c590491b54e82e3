/*
 * Runs the splash screen in native graphics mode with the ShadowNativeMemoryChunk shadow, then
 * waits for the skip button tv_delay to become visible, which marks the ad as shown. From there
 * the tests click skip or the ad and read the started Intents. On a first start the next screen is
 * the welcome guide; on a later start it is the last home or the city choice, depending on the
 * saved city. A separate test recreates the splash partway through and checks that only one next
 * screen is started.
 */
package com.sydenex.client.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.activity.HomeWebViewActivity;
import com.sydenex.client.common.bean.CityEntity;
import com.sydenex.client.common.database.DBManager;
import com.sydenex.client.oldbiz.ac.NewMainActivity;
import com.sydenex.client.oldbiz.utils.CityUtils;
import com.sydenex.client.startup.activity.NewWelcomeActivity;
import com.sydenex.client.startup.activity.SelectCityActivity;
import com.sydenex.client.startup.activity.SplashActivity;
import com.sydenex.client.testing.AppState;
import com.sydenex.client.testing.ShadowNativeMemoryChunk;
import com.sydenex.client.testing.StandIn;
import com.sydenex.client.testing.Waiter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The splash shows the server's ad with a skip button; skip or a tap on the ad moves on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowNativeMemoryChunk.class, instrumentedPackages = ShadowNativeMemoryChunk.PACKAGE)
public class SplashActivityTest {

    private SplashActivity mSplash;

    @Before
    public void setUp() {
        StandIn.start();
        AppState.reset();
    }

    private void showAd() {
        mSplash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Waiter.await("the ad and its skip button", 10000, new Waiter.Condition() {
            public boolean holds() {
                // Skip becomes visible only once the ad is showing, so it signals that the screen
                // is ready for clicks.
                return mSplash.findViewById(R.id.tv_delay).getVisibility() == View.VISIBLE;
            }
        });
    }

    @Test
    public void skipOpensTheWelcomeGuideOnFirstStart() {
        showAd();
        mSplash.findViewById(R.id.tv_delay).performClick();
        // After AppState.reset the app is on its first start, so skip leads to the welcome guide.
        assertEquals(NewWelcomeActivity.class.getName(),
                shadowOf(mSplash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(mSplash.isFinishing());
    }

    @Test
    public void tapOnTheAdOpensItsPageAboveTheNextScreen() {
        showAd();
        mSplash.findViewById(R.id.iv_ad_photo).performClick();
        // A tap on the ad starts two screens: the ad's page first, then the screen the splash
        // moves on to, so the page sits above it.
        Intent page = shadowOf(mSplash).getNextStartedActivity();
        assertEquals(HomeWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(StandIn.start() + "page/splash-renter.html", page.getStringExtra("url"));
        assertEquals(NewWelcomeActivity.class.getName(),
                shadowOf(mSplash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashRecreatedByARotationOpensTheNextScreenOnce() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Saving the server's cities makes 310000 a known city, so the splash can go straight to a
        // home.
        String cities = StandIn.post("GET/city/list.do", new JSONObject(), null).getJSONArray("data").toJSONString();
        DBManager.saveNewCityList(app, JSON.parseArray(cities, CityEntity.class));
        DdbaseManager.setIsFirstStart(app, false);
        // a landlord in Shanghai, for whom the server has no ad
        DdbaseManager.setIsRenter(app, false);
        CityUtils.saveCityInfo(app, 310000, "上海", 31.23, 121.47, 2);
        // recreate destroys the first splash and builds a second one, and both go through the
        // looper rounds below. The assertions then check that between them they started only one
        // next screen.
        Robolectric.buildActivity(SplashActivity.class).setup().recreate();
        // Each round lets background threads run for 300 ms of real time, then runs the
        // main-looper tasks due within the next 3 s of looper time, for three rounds in all.
        for (int i = 0; i < 3; i++) {
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        // The application's shadow collects the starts of both splash instances, so a single
        // NewMainActivity followed by null means exactly one start.
        assertEquals(NewMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** A later start with a saved city from the server's list goes to the home last shown, else to the city choice. */
    @Test
    public void laterStartGoesToTheLastHomeOfAValidCity() {
        Application app = RuntimeEnvironment.getApplication();
        String cities = StandIn.post("GET/city/list.do", new JSONObject(), null).getJSONArray("data").toJSONString();
        DBManager.saveNewCityList(app, JSON.parseArray(cities, CityEntity.class));
        DdbaseManager.setIsFirstStart(app, false);
        // The splash reuses this saved home type 3 when the saved city is in the list.
        SharedPreferenceManager.getInstance(app).setCurrentNewMainActivityType(3);
        CityUtils.saveCityInfo(app, 310000, "上海", 31.23, 121.47, 2);
        showAd();
        mSplash.findViewById(R.id.tv_delay).performClick();
        Intent home = shadowOf(mSplash).getNextStartedActivity();
        assertEquals(NewMainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(3, home.getIntExtra("newmainactivity_key_type", 0));

        // cityId 9 is not in the stored list, so skip leads to the city choice instead of a home.
        CityUtils.saveCityInfo(app, 9, "无锡", 31.5, 120.3, 2);
        showAd();
        mSplash.findViewById(R.id.tv_delay).performClick();
        assertEquals(SelectCityActivity.class.getName(),
                shadowOf(mSplash).getNextStartedActivity().getComponent().getClassName());
    }
}
