package com.sydenex.client.biz.common.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.biz.common.Steps;
import com.sydenex.client.biz.renter.widget.CalendarView4HouseDetailAndKFRC;
import com.sydenex.client.testing.Waiter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** The viewing schedule from the "me" tab, as renter and as landlord. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TheApplication.class)
public class HouseScheduleTest {

    /** The schedule as the "me" tab opens it (isHost 0 renter, 1 landlord). */
    private static HouseScheduleActivity open(int isHost) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseScheduleActivity.class);
        intent.putExtra("isHost", isHost);
        return Steps.open(HouseScheduleActivity.class, intent);
    }

    /** The first viewing day the server lists for the user, "yyyy-MM-dd". */
    private static String firstDay(int isHost) {
        JSONObject param = new JSONObject();
        param.put("isHost", isHost);
        // Keeps the first ten characters of the first listData entry, the date part of a
        // timestamp; later queries append " 00:00:00" to it.
        return Steps.server("GET/relation/bookingTimes.do", param).getJSONArray("listData").getString(0).substring(0, 10);
    }

    /** Turns the calendar to the day's month, shows it, and taps the day's cell. */
    private static void tapDay(HouseScheduleActivity schedule, String day) {
        CalendarView4HouseDetailAndKFRC calendar = (CalendarView4HouseDetailAndKFRC) schedule.findViewById(R.id.calendarview_forhousedetailandkfrc);
        int month = Integer.parseInt(day.substring(5, 7));
        // Picks next when the target is ahead by less than six months or behind by six or more, so
        // the shorter way round the year is taken; shown 11 and target 2 give false == false, so
        // next is clicked three times.
        while (calendar.getCurMonth() != month) {
            schedule.findViewById(calendar.getCurMonth() < month == Math.abs(calendar.getCurMonth() - month) < 6
                    ? R.id.next_burron : R.id.pre_burron).performClick();
        }
        calendar.draw(new Canvas(Bitmap.createBitmap(calendar.getWidth(), calendar.getHeight(), Bitmap.Config.ARGB_8888)));
        Calendar first = Calendar.getInstance();
        first.set(Integer.parseInt(day.substring(0, 4)), month - 1, 1);
        // Weeks start on Sunday: DAY_OF_WEEK is 1 for Sunday, so lead is the number of blank cells
        // before the 1st.
        int lead = first.get(Calendar.DAY_OF_WEEK) - 1;
        int cells = first.getActualMaximum(Calendar.DAY_OF_MONTH) + lead;
        // A 31-day month starting on Saturday has lead 6 and 37 cells; 37 / 7 + 1 = 6, so six
        // rows, while exactly 35 cells stay at five.
        int rows = cells % 7 != 0 && cells / 7 + 1 > 5 ? 6 : 5;
        int index = lead + Integer.parseInt(day.substring(8, 10)) - 1;
        // Aims at the centre of the day's cell: with lead 3 and day 15, index 17 gives column 3
        // and row 2, so x is 3.5 / 7 of the width.
        float x = (index % 7 + 0.5f) * calendar.getWidth() / 7f;
        float y = (index / 7 + 0.5f) * calendar.getHeight() / rows;
        long now = SystemClock.uptimeMillis();
        // A press and a release at one point, 50 ms apart, make a single tap.
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Steps.settle();
    }

    private static View row(HouseScheduleActivity schedule, int position) {
        ListView list = (ListView) schedule.findViewById(R.id.lv_houseSchedule);
        // A null convertView makes the adapter inflate a new row from its current data, so each
        // call shows the latest state.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void theRenterSeesTheDaysViewingsAndOpensAHouse() {
        Steps.fresh(Steps.BEIJING);
        Steps.logIn("13800000003");
        HouseScheduleActivity schedule = open(0);
        String day = firstDay(0);
        tapDay(schedule, day);

        JSONObject param = new JSONObject();
        param.put("isHost", 0);
        param.put("bookingTime", day + " 00:00:00");
        JSONObject first = Steps.server("GET/relation/bookingHouse.do", param).getJSONArray("listData").getJSONObject(0);
        ListView list = (ListView) schedule.findViewById(R.id.lv_houseSchedule);
        assertEquals(first.getString("resblockName"), Steps.text(row(schedule, 0), R.id.tv_resblockName));

        // The row's click must open the house detail with the row's productId and source 1.
        list.performItemClick(row(schedule, 0), 0, 0);
        Intent detail = shadowOf(schedule).getNextStartedActivity();
        assertEquals(HouseInfoActivity.class.getName(), Steps.target(detail));
        assertEquals(first.getString("productId"), detail.getStringExtra("productId"));
        assertEquals(1, detail.getIntExtra("source", 0));
    }

    @Test
    public void theScheduleOpensOnTheNearestComingViewing() {
        Steps.fresh(Steps.BEIJING);
        Steps.logIn("13800000003");
        HouseScheduleActivity schedule = open(0);

        JSONObject renter = new JSONObject();
        renter.put("isHost", 0);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String day = null;
        for (Object time : Steps.server("GET/relation/bookingTimes.do", renter).getJSONArray("listData")) {
            // yyyy-MM-dd strings compare in date order, so this keeps the first listed day not
            // before today; the data must hold one.
            if (day == null && time.toString().substring(0, 10).compareTo(today) >= 0) {
                day = time.toString().substring(0, 10);
            }
        }
        final ListView list = (ListView) schedule.findViewById(R.id.lv_houseSchedule);
        // The screen picks the day itself, so nothing is tapped; the test waits up to 3000 ms for
        // rows.
        Waiter.await("the viewings of the nearest coming day", 3000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        renter.put("bookingTime", day + " 00:00:00");
        JSONObject first = Steps.server("GET/relation/bookingHouse.do", renter).getJSONArray("listData").getJSONObject(0);
        assertEquals(first.getString("resblockName"), Steps.text(row(schedule, 0), R.id.tv_resblockName));
        // parseInt drops the leading zero, so a March day expects the title 3月.
        assertEquals(Integer.parseInt(day.substring(5, 7)) + "月", Steps.text(schedule, R.id.time_textview));
    }

    @Test
    public void theLandlordStopsCallsFromARenter() {
        Steps.fresh(Steps.YANJIAO);
        Steps.logIn("13800000002");
        HouseScheduleActivity schedule = open(1);
        String day = firstDay(1);
        tapDay(schedule, day);
        assertEquals("张先生", Steps.text(row(schedule, 0), R.id.tv_name));
        assertEquals("允许通话", Steps.text(row(schedule, 0), R.id.tv_allow_call));

        // The click toggles the label, and the server must then report stopTel 0 for that booking.
        row(schedule, 0).findViewById(R.id.ll_allow_call).performClick();
        Steps.settle();
        assertEquals("禁止通话", Steps.text(row(schedule, 0), R.id.tv_allow_call));
        JSONObject param = new JSONObject();
        param.put("isHost", 1);
        param.put("bookingTime", day + " 00:00:00");
        assertEquals(0, Steps.server("GET/relation/bookingHouse.do", param).getJSONArray("listData").getJSONObject(0).getIntValue("stopTel"));
    }
}
