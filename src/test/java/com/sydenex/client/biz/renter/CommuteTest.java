/*
 * Tests run the commute search on a 480×800 dp screen. workplaceYanjiaoStation picks 燕郊站 through
 * the place search and returns the result to the commute screen; slideHalfway sets the duration to
 * its middle step, then the walk mode and the search open the house list. The first test follows
 * the list into the route plans and the commute map, where markerTexts collects the marker labels.
 * The second checks that a late driving route leaves transit shown. Each screen is opened from the
 * Intent the previous one started.
 */
package com.sydenex.client.biz.renter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.biz.renter.ac.CommutingMainActivity;
import com.sydenex.client.biz.renter.ac.CommutingMapSearchActivity;
import com.sydenex.client.biz.renter.ac.CommutingRoutePlaneActivity;
import com.sydenex.client.biz.renter.ac.HouseRtListActivity;
import com.sydenex.client.biz.renter.ac.RenterSearchActivityForMapPoi;
import com.sydenex.client.testing.Waiter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Commute search on a phone-sized screen: pick a workplace, a mode and a time; the houses within reach; map and route. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TheApplication.class, qualifiers = "w480dp-h800dp-xhdpi")
public class CommuteTest {

    @Test
    public void walkWithin45MinutesOfYanjiaoStationListsNearbyHousesWithTheirRoute() {
        Application app = Renters.fresh();
        CommutingMainActivity main = workplaceYanjiaoStation(app);
        assertEquals("燕郊站", Renters.text(main, R.id.tv_position));
        // The middle step of the slider corresponds to 45 minutes.
        slideHalfway(main.findViewById(R.id.sc_duration));
        assertEquals("45分钟", Renters.text(main, R.id.tv_duration));
        main.findViewById(R.id.tv_way_walk).performClick();
        main.findViewById(R.id.tv_find_house_now).performClick();

        HouseRtListActivity list = Renters.open(HouseRtListActivity.class, Renters.next(main));
        assertEquals("燕郊站", Renters.text(list, R.id.tv_title));
        assertEquals("步行：45分钟", Renters.text(list, R.id.tv_title_sub));
        ListView houses = (ListView) list.findViewById(R.id.rent_lv);
        // The adapter counts one item more than the houses, so two houses give a count of 3.
        assertEquals(2, houses.getAdapter().getCount() - 1);
        View row = Renters.row(houses, 0);
        assertEquals("步行13分钟", ((TextView) row.findViewById(R.id.tv_commuting)).getText().toString());

        row.findViewById(R.id.ll_commuting).performClick();
        CommutingRoutePlaneActivity route = Renters.open(CommutingRoutePlaneActivity.class, Renters.next(list));
        // The walking route offers more than one page.
        assertTrue(((ViewPager) route.findViewById(R.id.vp_walk)).getAdapter().getCount() > 1);

        list.findViewById(R.id.iv_commuting).performClick();
        Intent map = Renters.next(list);
        assertEquals(CommutingMapSearchActivity.class.getName(), Renters.target(map));
        // The chosen duration of 45 is carried to the map screen as an extra.
        assertEquals(45, map.getIntExtra("duration", 0));
        final CommutingMapSearchActivity commuteMap = Renters.open(CommutingMapSearchActivity.class, map);
        Waiter.await("a community marker on the commute map", 5000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                // Each poll advances the main looper by 100 ms, so the map's posted work runs
                // within the 5000 ms limit.
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
                return !markerTexts(commuteMap).isEmpty();
            }
        });
        // Exactly one labelled marker is expected, labelled with the community name and "2".
        assertEquals(Arrays.asList(Arrays.asList("迎宾公寓", "2")), markerTexts(commuteMap));
    }

    @Test
    public void aDrivingRouteArrivingAfterTheUserSwitchedToTransitLeavesTransitShown() {
        Application app = Renters.fresh();
        CommutingMainActivity main = workplaceYanjiaoStation(app);
        slideHalfway(main.findViewById(R.id.sc_duration));
        main.findViewById(R.id.tv_way_walk).performClick();
        main.findViewById(R.id.tv_find_house_now).performClick();
        HouseRtListActivity list = Renters.open(HouseRtListActivity.class, Renters.next(main));
        Renters.row((ListView) list.findViewById(R.id.rent_lv), 0).findViewById(R.id.ll_commuting).performClick();
        CommutingRoutePlaneActivity route = Renters.open(CommutingRoutePlaneActivity.class, Renters.next(list));

        // Transit is tapped straight after drive, and settle then lets the driving result arrive
        // last; transit must stay shown.
        route.findViewById(R.id.tv_drive).performClick();
        route.findViewById(R.id.tv_transit).performClick();
        Renters.settle();

        assertTrue(Renters.shown(route, R.id.vp_transit));
        assertTrue(((ViewPager) route.findViewById(R.id.vp_transit)).getAdapter().getCount() > 1);
    }

    /** The texts of the map's markers that carry texts (the target marker has none). */
    private static List<List<String>> markerTexts(CommutingMapSearchActivity screen) {
        List<List<String>> texts = new ArrayList<List<String>>();
        for (Overlay overlay : ((MapView) screen.findViewById(R.id.baidu_map_View)).getMap().getOverlays()) {
            // Both the null check and the empty check are needed to skip the target marker, which
            // has no texts.
            if (overlay instanceof Marker && ((Marker) overlay).getIcon().getTexts() != null
                    && !((Marker) overlay).getIcon().getTexts().isEmpty()) {
                texts.add(((Marker) overlay).getIcon().getTexts());
            }
        }
        return texts;
    }

    /** Drags the duration slider to its middle step, as a finger would. */
    private static void slideHalfway(View slider) {
        // The slider is measured and laid out at 1000×100 px so that the touch at x=500 lands
        // halfway; only a down event is sent, and the view is then drawn onto a bitmap.
        slider.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        slider.layout(0, 0, 1000, 100);
        long now = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 50, 0));
        slider.draw(new Canvas(Bitmap.createBitmap(1000, 100, Bitmap.Config.ARGB_8888)));
    }

    /** The commute screen with 燕郊站 picked as the workplace through the place search. */
    private static CommutingMainActivity workplaceYanjiaoStation(Application app) {
        CommutingMainActivity main = Renters.open(CommutingMainActivity.class, new Intent(app, CommutingMainActivity.class));
        main.findViewById(R.id.layout_choice_position).performClick();
        Intent pick = Renters.next(main);
        RenterSearchActivityForMapPoi poi = Renters.open(RenterSearchActivityForMapPoi.class, pick);
        ((EditText) poi.findViewById(R.id.et_search)).setText("燕郊站");
        Renters.settle();
        // The first search result is picked, which sets the search screen's result code and
        // Intent.
        Renters.pick(poi, R.id.lv_search_result, 0);
        // The result goes back to the commute screen with the same Intent that started the search,
        // as the system would deliver it.
        shadowOf(main).receiveResult(pick, shadowOf(poi).getResultCode(), shadowOf(poi).getResultIntent());
        return main;
    }
}
