/*
 * Opens the house detail for products in different states and checks the booking bar: its label,
 * and whether a tap goes on to the submit screen. Each test starts from a fresh BEIJING session
 * through openInShanghai.
 */
package com.sydenex.client.biz.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.biz.common.Steps;
import com.sydenex.client.biz.renter.ac.SubmitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Rules of the detail's booking button by the house's state (order-mode city): only a house on
 * the shelf that can be moved into within a month or seen within a week can be booked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TheApplication.class)
public class HouseStateTest {

    private static HouseInfoActivity openInShanghai(String productId) {
        Steps.fresh(Steps.BEIJING);
        return Steps.openDetail(productId);
    }

    private static void assertNotBookable(HouseInfoActivity detail, String label) {
        assertEquals(label, Steps.text(detail, R.id.tv_cart_bottom));
        // A non-bookable house shows its state as the label and leaves the booking area with no
        // click listener, so a tap does nothing.
        assertFalse(detail.findViewById(R.id.rl_add_look_plan).hasOnClickListeners());
    }

    @Test
    public void aHouseOnTheShelfSoonToSeeCanBeBooked() {
        HouseInfoActivity detail = openInShanghai("20015");
        assertEquals("我想看房", Steps.text(detail, R.id.tv_cart_bottom));
        detail.findViewById(R.id.rl_add_look_plan).performClick();
        // Only the bookable case checks that a tap starts SubmitActivity.
        assertEquals(SubmitActivity.class.getName(), Steps.target(shadowOf(detail).getNextStartedActivity()));
    }

    @Test
    public void aHouseNeitherToMoveInWithinAMonthNorToSeeWithinAWeekCannotBeBookedYet() {
        assertNotBookable(openInShanghai("20016"), "暂时不能看房");
    }

    @Test
    public void anOffShelfHouseCannotBeBooked() {
        assertNotBookable(openInShanghai("20025"), "已下架");
    }

    @Test
    public void aRentedHouseCannotBeBooked() {
        assertNotBookable(openInShanghai("20036"), "已出租");
    }

    @Test
    public void aHouseInAuditCannotBeBooked() {
        assertNotBookable(openInShanghai("20037"), "审核中");
    }

    @Test
    public void theOffShelfMarkWinsOverAnOnShelfState() {
        // This product carries both an off-shelf mark and an on-shelf state; the label must follow
        // the mark.
        assertNotBookable(openInShanghai("20017"), "已下架");
    }
}
