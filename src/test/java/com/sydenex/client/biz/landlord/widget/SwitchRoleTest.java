/*
 * Tests open the main screen in renter-or-landlord mode and switch roles in place. The role popup
 * turns page 0 into LandlordHomeFragment, and the "me" tab's switch turns it back to
 * RenterHomeFragment; neither step starts a new activity. A second test sends back keys to the
 * popup's window and expects it to stay open. Homes.settle runs between each click and the checks
 * that follow so that posted work completes first.
 */
package com.sydenex.client.biz.landlord.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.biz.landlord.fragments.LandlordHomeFragment;
import com.sydenex.client.biz.renter.fragments.RenterHomeFragment;
import com.sydenex.client.common.utils.ActivityUtils;
import com.sydenex.client.home.Homes;
import com.sydenex.client.oldbiz.ac.NewMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Renter to landlord through the role popup, and back from the landlord's "me" tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TheApplication.class)
public class SwitchRoleTest {

    @Test
    public void rolePopupSwitchesToLandlordAndMeTabSwitchesBack() {
        Application app = Homes.fresh();
        Homes.saveCity(Homes.YANJIAO);
        NewMainActivity main = Homes.open(ActivityUtils.toRentOrLandlordMain(app));
        assertTrue(Homes.page(main, 0) instanceof RenterHomeFragment);

        // The role button shows a RoleSelectPopupWindow, read as the application's latest popup.
        Homes.page(main, 0).getView().findViewById(R.id.tv_switch_role).performClick();
        PopupWindow popup = org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow();
        assertTrue(popup instanceof RoleSelectPopupWindow && popup.isShowing());
        popup.getContentView().findViewById(R.id.rl_fangdong).performClick();
        Homes.settle();
        assertFalse(popup.isShowing());
        // No next activity means the role change happened inside the same NewMainActivity.
        assertNull(Homes.next(main));
        assertTrue(Homes.page(main, 0) instanceof LandlordHomeFragment);

        // Page 2 is read after the switch, so it is the landlord's "me" fragment.
        Fragment me = Homes.page(main, 2);
        me.getView().findViewById(R.id.rl_switch_identity).performClick();
        Homes.settle();
        assertNull(Homes.next(main));
        assertTrue(Homes.page(main, 0) instanceof RenterHomeFragment);
        // Switching back also returns the pager to item 0.
        assertEquals(0, ((android.support.v4.view.ViewPager) main.findViewById(R.id.vp_renter_main_fragments)).getCurrentItem());
    }

    @Test
    public void backLeavesTheRolePopupOpen() {
        Application app = Homes.fresh();
        Homes.saveCity(Homes.YANJIAO);
        NewMainActivity main = Homes.open(ActivityUtils.toRentOrLandlordMain(app));
        Homes.page(main, 0).getView().findViewById(R.id.tv_switch_role).performClick();
        Homes.settle();
        PopupWindow popup = org.robolectric.Shadows.shadowOf(app).getLatestPopupWindow();
        // A full down-then-up back key pair goes to the root view of the popup's window, not to
        // the activity.
        View window = popup.getContentView().getRootView();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Homes.settle();
        assertTrue(popup.isShowing());
    }
}
