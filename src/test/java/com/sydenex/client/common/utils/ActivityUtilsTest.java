package com.sydenex.client.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.lorletec.ddbase.DdbaseManager;
import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.fragments.LandlordMainFragment;
import com.sydenex.client.oldbiz.ac.NewMainActivity;
import com.sydenex.client.oldbiz.utils.CityUtils;
import com.sydenex.client.testing.AppState;
import com.sydenex.client.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules of ActivityUtils: which home and tab an Intent names, and switching in place inside the shell. */
@RunWith(RobolectricTestRunner.class)
public class ActivityUtilsTest {

    private Application mApp;

    @Before
    public void setUp() {
        StandIn.start();
        AppState.reset();
        mApp = RuntimeEnvironment.getApplication();
    }

    @Test
    public void eachHomeTypeCarriesItsOwnTabKeyAndReplacesTheTask() {
        Intent order = ActivityUtils.toOrderMain(mApp, 2);
        assertEquals(1, order.getIntExtra("newmainactivity_key_type", 0));
        assertEquals(2, order.getIntExtra("order_key_tab_position", -1));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, order.getFlags());
        assertEquals(order, shadowOf(mApp).getNextStartedActivity());

        Intent landlord = ActivityUtils.toLandlordMain(mApp, 1, false);
        assertEquals(3, landlord.getIntExtra("newmainactivity_key_type", 0));
        assertEquals(1, landlord.getIntExtra("landlord_key_tab_position", -1));
        assertFalse(landlord.hasExtra("renter_key_tab_position"));
        assertNull(shadowOf(mApp).getNextStartedActivity());

        assertFalse(ActivityUtils.toNewMainActivity(mApp, 2).hasExtra("renter_key_tab_position"));
    }

    @Test
    public void insideTheShellTheHomeIsSwitchedInPlace() {
        CityUtils.saveCityInfo(mApp, 1, "北京", 39.9, 116.4, 2);
        DdbaseManager.setIsRenter(mApp, true);
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class,
                ActivityUtils.toRentOrLandlordMain(mApp)).setup().get();
        shadowOf(mApp).clearNextStartedActivities();

        assertNull(ActivityUtils.toLandlordMain(main, 1));
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent started = shadowOf(mApp).getNextStartedActivity(); started != null;
                started = shadowOf(mApp).getNextStartedActivity()) {
            assertFalse(started.toString(), NewMainActivity.class.getName().equals(
                    started.getComponent() == null ? null : started.getComponent().getClassName()));
        }
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_container);
        assertTrue(shown instanceof LandlordMainFragment);
        assertEquals(1, shown.getArguments().getInt("landlord_key_tab_position"));
    }
}
