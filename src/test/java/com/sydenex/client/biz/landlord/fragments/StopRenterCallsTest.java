/*
 * The test turns renter calls on and off from the "me" tab and checks both the icon drawable and
 * the quiet flag that the backend reports. icon reads the resource id that the row's background
 * was created from; serverQuiet sends quietCall.do with the login token and returns isQuiet. The
 * icon changes at once on each click, but the backend value is read only after a wait: for the
 * toast after the first click, and through Homes.settle after the second.
 */
package com.sydenex.client.biz.landlord.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.common.utils.ActivityUtils;
import com.sydenex.client.home.Homes;
import com.sydenex.client.oldbiz.ac.NewMainActivity;
import com.sydenex.client.testing.StandIn;
import com.sydenex.client.testing.Waiter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The landlord turns renters' calls off and on again from the "me" tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TheApplication.class)
public class StopRenterCallsTest {

    private static int icon(View me) {
        return shadowOf(me.findViewById(R.id.iv_rl_renter_call).getBackground()).getCreatedFromResId();
    }

    private static int serverQuiet(JSONObject base) {
        return StandIn.post("GET/callContact/quietCall.do", new JSONObject(), base).getJSONObject("data").getIntValue("isQuiet");
    }

    @Test
    public void toggleSwitchesTheIconAndTheServersSetting() {
        Application app = Homes.fresh();
        Homes.saveCity(Homes.YANJIAO);
        Homes.logIn("13800000002");
        // Index 2 opens the main screen directly on the "me" page.
        NewMainActivity main = Homes.open(ActivityUtils.toLandlordMain(app, 2));
        View me = Homes.page(main, 2).getView();
        JSONObject base = new JSONObject();
        base.put("token", StandIn.login("13800000002").getString("token"));
        assertEquals(R.drawable.renter_call_off, icon(me));

        // Clearing the toasts first makes the wait below end only on the toast from this click.
        ShadowToast.reset();
        me.findViewById(R.id.rl_renter_call).performClick();
        assertEquals(R.drawable.renter_call_on, icon(me));
        // Any toast ends the wait, within 3000 ms; its text is checked afterwards.
        Waiter.await("the server's answer", 3000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("已开启免打扰，租客将无法给您打电话", ShadowToast.getTextOfLatestToast());
        assertEquals(1, serverQuiet(base));

        me.findViewById(R.id.rl_renter_call).performClick();
        assertEquals(R.drawable.renter_call_off, icon(me));
        // No toast is awaited on the way back, so settle lets the request finish before isQuiet is
        // read as 0.
        Homes.settle();
        assertEquals(0, serverQuiet(base));
    }
}
