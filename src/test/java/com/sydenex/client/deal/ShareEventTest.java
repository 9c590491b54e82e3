package com.sydenex.client.deal;

import android.app.Dialog;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sydenex.client.R;
import com.sydenex.client.deal.ac.BDCouponActivity;
import com.sydenex.client.deal.ac.EventDisplayActivity;
import com.sydenex.client.deal.entity.CouponChance;
import com.sydenex.client.deal.manager.ShareEventManager;
import com.sydenex.client.testing.Waiter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.sharesdk.framework.StandInShareSDK;

import static com.sydenex.client.deal.DealTesting.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Share an event to WeChat Moments and find its coupon in the welfare bag. */
@RunWith(RobolectricTestRunner.class)
public class ShareEventTest {

    @Before
    public void setUp() {
        DealTesting.begin(DealTesting.RENTER);
        // Clears the manager's singleton field so each test builds its own manager and reloads
        // events instead of reusing a previous test's state.
        DealTesting.clear(ShareEventManager.class, "sInstance");
        StandInShareSDK.reset();
    }

    @Test
    public void sharingTheEventPutsItsCouponInTheWelfareBag() {
        final ShareEventManager manager = ShareEventManager.getInstance(DealTesting.app());
        // Loads the events in the background; the wait below polls until one unshared event is
        // known.
        manager.updateTotalEvent();
        Waiter.await("the share events", 5000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                return manager.getFirstUnSharedEvent() != null;
            }
        });
        // As the order list's "receive benefits" banner opens it.
        CouponChance chance = manager.getFirstUnSharedEvent();
        assertEquals("LOOK_SHARE", chance.getActCode());
        Intent open = new Intent(DealTesting.app(), EventDisplayActivity.class).putExtra("key_event", chance);
        EventDisplayActivity event = Robolectric.buildActivity(EventDisplayActivity.class, open).setup().get();

        event.findViewById(R.id.btn_share_for_coupon).performClick();
        // A one-slot array lets the anonymous condition hand the dialog it found back to the test.
        final MaterialDialog[] done = new MaterialDialog[1];
        Waiter.await("the coupon received dialog", 5000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // Only the newest dialog is checked, and only a showing material dialog whose
                // message equals the share-success string counts.
                if (dialog instanceof MaterialDialog && dialog.isShowing() && ((MaterialDialog) dialog).getContentView() != null
                        && ((MaterialDialog) dialog).getContentView().getText().toString().equals(
                        DealTesting.app().getString(R.string.receive_coupon_by_share_succeed))) {
                    done[0] = (MaterialDialog) dialog;
                }
                return done[0] != null;
            }
        });
        // Exactly one share went out, and its link must be the event page with a numeric id.
        assertEquals(1, StandInShareSDK.shares().size());
        String url = (String) StandInShareSDK.shares().get(0).fields.get("url");
        assertTrue(url, url.matches(".*/page/event-look-share\\.html\\?id=\\d+"));
        done[0].getActionButton(DialogAction.POSITIVE).performClick();
        // The positive button must start the coupon screen.
        assertEquals(BDCouponActivity.class.getName(), awaitStarted(event).getComponent().getClassName());

        BDCouponActivity bag = Robolectric.buildActivity(BDCouponActivity.class, new Intent(DealTesting.app(), BDCouponActivity.class)).setup().get();
        // The bag is built fresh and must come to show two rows.
        CouponsTest.awaitRows((android.widget.ListView) bag.findViewById(R.id.lv_bdcoupon), 2);
    }
}
