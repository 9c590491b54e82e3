/*
 * Checks the booking flow that the house detail's look-plan row opens. The test fills the form,
 * picks a viewing time on a wheel and submits, then checks what the success screen shows and
 * starts. Each test begins from Steps.fresh for Beijing and a logged-in account. Effects on the
 * server side are read back with Steps.server. Answers that arrive later are awaited with
 * Waiter.await, which polls a condition up to a time limit.
 */
package com.sydenex.client.biz.renter.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.biz.common.Steps;
import com.sydenex.client.biz.common.activity.HouseInfoActivity;
import com.sydenex.client.testing.Waiter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Book a viewing from the detail of an order-mode city's house. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TheApplication.class)
public class BookViewingTest {

    /** The booking screen as the detail's "我想看房" opens it, for a logged-in renter. */
    private static SubmitActivity openBooking() {
        // The app is reset before logging in, so the single order counted after booking comes from
        // this test alone.
        Steps.fresh(Steps.BEIJING);
        Steps.logIn("13800000005");
        HouseInfoActivity detail = Steps.openDetail("20015");
        detail.findViewById(R.id.rl_add_look_plan).performClick();
        // The detail starts the booking screen itself. The test builds that screen here from the
        // intent recorded on the detail's shadow.
        return Steps.open(SubmitActivity.class, shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void aBookedViewingIsConfirmedAndListedInTheOrdersAndTheSchedule() {
        SubmitActivity booking = openBooking();
        EditText name = (EditText) booking.findViewById(R.id.et_user);
        name.requestFocus();
        // Focus is set on the view and also on the activity's shadow, which is what
        // getCurrentFocus reports under Robolectric.
        shadowOf(booking).setCurrentFocus(name);
        name.setText("赵女士");
        booking.findViewById(R.id.rl_look_time).performClick();
        // Drags the period wheel two steps. The chosen time is then expected to end with 下午, and
        // the server's order records appointTimeStage 2.
        Steps.dragWheel(booking.findViewById(R.id.look_timePeriod), 2);
        booking.findViewById(R.id.tv_title_sure).performClick();
        String chosen = Steps.text(booking, R.id.tv_look_time);
        assertTrue(chosen, chosen.endsWith("下午"));
        booking.findViewById(R.id.btn_sure).performClick();

        // Submitting starts the success screen with two extras: the agent's name and an order
        // count of one.
        Intent success = Steps.next(booking);
        assertEquals(SubmitSuccessActivity.class.getName(), Steps.target(success));
        assertEquals("刘经纪", success.getStringExtra("agentName"));
        assertEquals(1, success.getIntExtra("OrderNum", 0));
        final SubmitSuccessActivity done = Steps.open(SubmitSuccessActivity.class, success);
        assertTrue(Steps.text(done, R.id.tv_explain).startsWith("刘经纪将在"));

        JSONObject list = new JSONObject();
        list.put("cityId", Steps.BEIJING);
        // Reads the Beijing orders back from the server. The one order is for house 20015 at time
        // stage 2, which matches the wheel drag.
        JSONArray orders = Steps.server("GET/viewOrder/userViewOrderList.do", list).getJSONArray("userViewOrderList");
        assertEquals(1, orders.size());
        assertEquals(20015, orders.getJSONObject(0).getIntValue("productId"));
        assertEquals(2, orders.getJSONObject(0).getIntValue("appointTimeStage"));
        JSONObject renter = new JSONObject();
        renter.put("isHost", 0);
        // With isHost set to 0, the booking list has exactly one entry, the booking just made.
        assertEquals(1, Steps.server("GET/relation/bookingTimes.do", renter).getJSONArray("listData").size());

        done.findViewById(R.id.rl_to_kfrc).performClick();
        Intent orderTab = shadowOf(done).getNextStartedActivity();
        // The orders row leads back to the main activity, whose class is named here only as a
        // string.
        assertEquals("com.sydenex.client.oldbiz.ac.NewMainActivity", Steps.target(orderTab));

        done.findViewById(R.id.btn_phone).performClick();
        final Intent[] dial = new Intent[1];
        // The dial intent is started only after a delay, so the test polls for it for up to three
        // seconds. It keeps the intent in a one-element array, which the anonymous class can write
        // to.
        Waiter.await("the agent's number", 3000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                return (dial[0] = shadowOf(done).getNextStartedActivity()) != null;
            }
        });
        assertEquals("tel:13900000001", dial[0].getDataString());
    }

    @Test
    public void theSuccessScreenGetsTheBookedHouse() {
        SubmitActivity booking = openBooking();
        ((EditText) booking.findViewById(R.id.et_user)).setText("赵女士");
        booking.findViewById(R.id.rl_look_time).performClick();
        // The time dialog is confirmed without moving the wheel, so whatever period the wheel
        // starts on is the one booked.
        booking.findViewById(R.id.tv_title_sure).performClick();
        booking.findViewById(R.id.btn_sure).performClick();

        // The house id reaches the success screen as the string extra ids.
        assertEquals("20015", Steps.next(booking).getStringExtra("ids"));
    }

    @Test
    public void aWomanIsBookedAsAWoman() {
        Steps.fresh(Steps.BEIJING);
        Steps.logIn("13800000004");
        HouseInfoActivity detail = Steps.openDetail("20015");
        detail.findViewById(R.id.rl_add_look_plan).performClick();
        final SubmitActivity booking = Steps.open(SubmitActivity.class, shadowOf(detail).getNextStartedActivity());
        // The name field is filled from the account after the screen opens. The test waits for the
        // name before it checks the sex button.
        Waiter.await("her name from the account", 3000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                return "赵女士".equals(Steps.text(booking, R.id.et_user));
            }
        });
        // The button's background is identified by the drawable resource it was created from.
        assertEquals(R.drawable.btn_female, shadowOf(booking.findViewById(R.id.btn_sex).getBackground()).getCreatedFromResId());

        // She is booked as a woman, so one tap on the button switches to a man.
        booking.findViewById(R.id.btn_sex).performClick();
        assertEquals(R.drawable.btn_male, shadowOf(booking.findViewById(R.id.btn_sex).getBackground()).getCreatedFromResId());
    }

    @Test
    public void aBookingWithoutAViewingTimeIsRefused() {
        final SubmitActivity booking = openBooking();
        // No time is picked, so the submit is refused with a toast. No screen is started and the
        // submit button stays enabled.
        booking.findViewById(R.id.btn_sure).performClick();
        Waiter.await("the refusal", 3000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                return "请选择看房时间".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertNull(shadowOf(booking).getNextStartedActivity());
        assertTrue(booking.findViewById(R.id.btn_sure).isEnabled());
    }
}
