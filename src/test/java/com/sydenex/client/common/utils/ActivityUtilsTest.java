/*
 * Checks that ActivityUtils' three main-screen helpers build intents that carry a mode number
 * under one shared type key and a tab index under a key of their own mode, flagged to start in a
 * new, cleared task. It also checks which of the helpers actually start their intent on the
 * application.
 */
package com.sydenex.client.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.sydenex.client.TheApplication;
import com.sydenex.client.home.Homes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** ActivityUtils' routing by type and tab. */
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
        // Order mode is type 1, and the second argument becomes its tab: 1 here.
        Intent order = ActivityUtils.toOrderMain(app, 1);
        assertEquals(1, order.getIntExtra("newmainactivity_key_type", 0));
        assertEquals(1, order.getIntExtra("order_key_tab_position", -1));
        assertFalse(order.hasExtra("renter_key_tab_position"));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, order.getFlags());
        assertEquals(order, shadowOf(app).getNextStartedActivity());

        Intent renter = ActivityUtils.toRenterMain(app);
        assertEquals(2, renter.getIntExtra("newmainactivity_key_type", 0));
        // Called without a tab argument, the renter intent carries tab 0.
        assertEquals(0, renter.getIntExtra("renter_key_tab_position", -1));

        Intent landlord = ActivityUtils.toLandlordMain(app, 2, false);
        assertEquals(3, landlord.getIntExtra("newmainactivity_key_type", 0));
        assertEquals(2, landlord.getIntExtra("landlord_key_tab_position", -1));
        // getNextStartedActivity takes intents off a queue, and the order intent was already taken
        // above. So renter comes next, and the null after it shows that toLandlordMain with false
        // started nothing.
        assertEquals(renter, shadowOf(app).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
