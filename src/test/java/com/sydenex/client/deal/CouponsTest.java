/*
 * Opens the coupon screens on a seeded renter session and checks their lists: redeeming a code,
 * the welfare bag leading to its invalid coupons, and the status stamp each coupon gets from its
 * dates. Lists load asynchronously, so each check first waits on awaitRows for the expected row
 * count. Rows are then built straight from the adapter and read through row, text and stamp.
 */
package com.sydenex.client.deal;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.sydenex.client.R;
import com.sydenex.client.deal.ac.BDCouponActivity;
import com.sydenex.client.deal.ac.CouponActivity;
import com.sydenex.client.deal.ac.InvalidCouponActivity;
import com.sydenex.client.testing.Waiter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.sydenex.client.deal.DealTesting.awaitStarted;
import static com.sydenex.client.deal.DealTesting.awaitToast;
import static com.sydenex.client.deal.DealTesting.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Rent coupons with a redeem code, the welfare bag and its expired or used coupons. */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {

    @Before
    public void setUp() {
        DealTesting.begin(DealTesting.RENTER);
    }

    /**
     * Polls until the adapter is set and holds exactly count rows, and returns the list so a call
     * can be used inline.
     */
    static ListView awaitRows(final ListView list, final int count) {
        Waiter.await(count + " coupons", 5000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                return list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        });
        return list;
    }

    static View row(ListView list, int position) {
        // With a null convertView and a throwaway FrameLayout parent, the adapter builds a new row
        // on each call, so rows can be read without laying out the ListView.
        return list.getAdapter().getView(position, null, new FrameLayout(list.getContext()));
    }

    @Test
    public void redeemCodeAddsARentCoupon() {
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class,
                new Intent(DealTesting.app(), CouponActivity.class)).setup().get();
        // Four coupons are seeded, and a redeemed code should make five.
        ListView list = awaitRows((ListView) coupons.findViewById(R.id.lv_coupon), 4);
        ((EditText) coupons.findViewById(R.id.et_coupon_number)).setText("ZUFANG100");
        coupons.findViewById(R.id.btn_sure).performClick();
        awaitToast("兑换成功");
        awaitRows(list, 5);
    }

    @Test
    public void welfareBagLeadsToItsInvalidCoupons() {
        BDCouponActivity bag = Robolectric.buildActivity(BDCouponActivity.class,
                new Intent(DealTesting.app(), BDCouponActivity.class)).setup().get();
        ListView valid = awaitRows((ListView) bag.findViewById(R.id.lv_bdcoupon), 1);
        // A longer code is shown cut short with "..".
        assertEquals("兑换码：MOVE201..", text(row(valid, 0), R.id.tv_redeemCode));
        bag.findViewById(R.id.tv_invalidCoupon).performClick();

        // The intent started by tapping the invalid-coupon link is what builds the next screen.
        InvalidCouponActivity invalid = Robolectric.buildActivity(InvalidCouponActivity.class, awaitStarted(bag)).setup().get();
        ListView list = awaitRows((ListView) invalid.findViewById(R.id.lv_invalidCoupon), 3);
        assertEquals("兑换码：WASH1234", text(row(list, 1), R.id.tv_redeemCode));
        assertEquals("兑换码：NET5566", text(row(list, 2), R.id.tv_redeemCode));
    }

    /** Rule: by its dates a coupon is usable, not yet effective (still listed) or expired. */
    @Test
    public void rentCouponsAreMarkedByTheirDates() {
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class,
                new Intent(DealTesting.app(), CouponActivity.class)).setup().get();
        ListView list = awaitRows((ListView) coupons.findViewById(R.id.lv_coupon), 4);
        // Row order follows the seeded data: not yet effective, usable, expired, then used.
        assertEquals("新春租金券", text(row(list, 0), R.id.tv_title));
        assertEquals(R.drawable.pic_stamp_not, stamp(row(list, 0)));
        assertEquals("租金立减券", text(row(list, 1), R.id.tv_title));
        // A usable coupon shows no stamp at all; its status view is GONE.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.iv_status).getVisibility());
        assertEquals("看房礼券", text(row(list, 2), R.id.tv_title));
        assertEquals(R.drawable.pic_stamp_expired, stamp(row(list, 2)));
        assertEquals(R.drawable.pic_stamp_use, stamp(row(list, 3)));
    }

    /**
     * Reads the resource id the stamp drawable was created from, so the check compares R.drawable
     * ids, not bitmaps.
     */
    static int stamp(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.iv_status)).getDrawable()).getCreatedFromResId();
    }
}
