package com.sydenex.client.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.lorletec.ddbase.DdbaseManager;
import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.biz.landlord.fragments.LandlordMainFragment;
import com.sydenex.client.home.Homes;
import com.sydenex.client.oldbiz.ac.NewMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** ActivityUtils' routing by type and tab, and NewMainActivity reading it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TheApplication.class)
public class ActivityUtilsTest {

    private Application app;

    @Before
    public void setUp() {
        app = Homes.fresh();
        Homes.saveCity(Homes.YANJIAO);
    }

    @Test
    public void eachModePutsItsTypeAndTabUnderItsOwnKeyInANewTask() {
        Intent order = ActivityUtils.toOrderMain(app, 1);
        assertEquals(1, order.getIntExtra("newmainactivity_key_type", 0));
        assertEquals(1, order.getIntExtra("order_key_tab_position", -1));
        assertFalse(order.hasExtra("renter_key_tab_position"));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, order.getFlags());
        assertEquals(order, shadowOf(app).getNextStartedActivity());

        Intent renter = ActivityUtils.toRenterMain(app);
        assertEquals(2, renter.getIntExtra("newmainactivity_key_type", 0));
        assertEquals(0, renter.getIntExtra("renter_key_tab_position", -1));

        Intent landlord = ActivityUtils.toLandlordMain(app, 2, false);
        assertEquals(3, landlord.getIntExtra("newmainactivity_key_type", 0));
        assertEquals(2, landlord.getIntExtra("landlord_key_tab_position", -1));
        assertEquals(renter, shadowOf(app).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void typeAloneAddsNoTabKey() {
        Intent intent = ActivityUtils.toNewMainActivity(app, 2);
        assertEquals(2, intent.getIntExtra("newmainactivity_key_type", 0));
        assertFalse(intent.hasExtra("renter_key_tab_position"));
    }

    @Test
    public void rentOrLandlordFollowsTheSavedRole() {
        assertEquals(2, ActivityUtils.toRentOrLandlordMain(app).getIntExtra("newmainactivity_key_type", 0));
        DdbaseManager.setIsRenter(app, false);
        assertEquals(3, ActivityUtils.toRentOrLandlordMain(app).getIntExtra("newmainactivity_key_type", 0));
    }

    @Test
    public void theMainScreenOpensTheRequestedTab() {
        NewMainActivity main = Homes.open(ActivityUtils.toLandlordMain(app, 2, false));
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_landlord_main_fragments)).getCurrentItem());
    }

    @Test
    public void fromTheMainScreenTheFragmentIsSwappedInPlace() {
        NewMainActivity main = Homes.open(ActivityUtils.toRenterMain(app));
        assertNull(ActivityUtils.toLandlordMain(main, 1));
        Homes.settle();
        assertNull(Homes.next(main));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_container) instanceof LandlordMainFragment);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_landlord_main_fragments)).getCurrentItem());
    }
}
