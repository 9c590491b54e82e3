package com.sydenex.client.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.activity.HomeWebViewActivity;
import com.sydenex.client.startup.activity.NewWelcomeActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job 1: the splash shows the server's ad with a skip button; skip or a tap on the ad moves on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowNativeMemoryChunk.class, instrumentedPackages = ShadowNativeMemoryChunk.PACKAGE)
public class SplashActivityTest {

    private SplashActivity mSplash;

    @Before
    public void showAd() {
        StandIn.start();
        AppState.reset();
        mSplash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Waiter.await("the ad and its skip button", 10000, new Waiter.Condition() {
            public boolean holds() {
                return mSplash.findViewById(R.id.tv_delay).getVisibility() == View.VISIBLE;
            }
        });
    }

    @Test
    public void skipOpensTheWelcomeGuideOnFirstStart() {
        mSplash.findViewById(R.id.tv_delay).performClick();
        assertEquals(NewWelcomeActivity.class.getName(),
                shadowOf(mSplash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(mSplash.isFinishing());
    }

    @Test
    public void tapOnTheAdOpensItsPageAboveTheNextScreen() {
        mSplash.findViewById(R.id.iv_ad_photo).performClick();
        Intent page = shadowOf(mSplash).getNextStartedActivity();
        assertEquals(HomeWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(StandIn.start() + "page/splash-renter.html", page.getStringExtra("url"));
        assertEquals(NewWelcomeActivity.class.getName(),
                shadowOf(mSplash).getNextStartedActivity().getComponent().getClassName());
    }
}
