/*
 * Drives the renter map search on a phone-sized screen. The tests open the map for a city, choose
 * areas from the panel, zoom, filter and tap markers until a community's houses are listed. A
 * marker is found by the first text of its icon. A tap is sent as real touch events at the
 * marker's projected screen point, so the map must be at rest first. Map moves are animated on the
 * main looper, and server answers arrive in real time. The helpers therefore advance the looper's
 * clock in 100 ms steps while they wait.
 */
package com.sydenex.client.biz.renter.ac;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.biz.common.Steps;
import com.sydenex.client.biz.common.activity.HouseInfoActivity;
import com.sydenex.client.testing.Waiter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Map search from the renter home's map entry, on a phone-sized screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TheApplication.class, qualifiers = "w480dp-h800dp-xhdpi")
public class MapSearchTest {

    static NewMapMainActivity openMap() {
        // Opens the map for Steps.YANJIAO, the city the district, zoom and filter tests expect.
        return openMap(Steps.YANJIAO);
    }

    static NewMapMainActivity openMap(int cityId) {
        Steps.fresh(cityId);
        NewMapMainActivity screen = Steps.open(NewMapMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewMapMainActivity.class));
        // Waits for the first moves and loads to finish before any marker is read.
        calm();
        return screen;
    }

    /** Lets the map's animated moves and the answers they ask for land (map time and real time). */
    static void calm() {
        // The condition never returns true, so the wait runs until its 1000 ms limit. Its only
        // effect is the 100 ms of looper time it idles on each pass.
        Waiter.until(new Waiter.Condition() {
            @Override
            public boolean holds() {
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
                return false;
            }
        }, 1000);
    }

    static BaiduMap map(NewMapMainActivity screen) {
        return ((MapView) screen.findViewById(R.id.baidu_map_View)).getMap();
    }

    /** The first text each marker's icon shows (a name, or the count of a community bubble). */
    static List<String> markers(NewMapMainActivity screen) {
        // Markers whose icon has no texts are skipped. The result holds only labelled markers, in
        // the order of the map's overlays.
        List<String> texts = new ArrayList<String>();
        for (Overlay overlay : map(screen).getOverlays()) {
            if (overlay instanceof Marker && ((Marker) overlay).getIcon().getTexts() != null
                    && !((Marker) overlay).getIcon().getTexts().isEmpty()) {
                texts.add(((Marker) overlay).getIcon().getTexts().get(0));
            }
        }
        return texts;
    }

    static Marker marker(NewMapMainActivity screen, String text) {
        for (Overlay overlay : map(screen).getOverlays()) {
            // Overlays that are not markers get null texts and are passed over. The first marker
            // whose first text matches is returned, and null is returned when none matches.
            List<String> texts = overlay instanceof Marker ? ((Marker) overlay).getIcon().getTexts() : null;
            if (texts != null && !texts.isEmpty() && texts.get(0).equals(text)) {
                return (Marker) overlay;
            }
        }
        return null;
    }

    static void awaitMarker(final NewMapMainActivity screen, final String text) {
        // The failure message lists the markers present when the message is built, which is before
        // the wait starts.
        Waiter.await("a marker " + text + ", have " + markers(screen), 5000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                // The map's moves are animated on the main looper's clock.
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
                return marker(screen, text) != null;
            }
        });
    }

    /** Taps a marker on the map as a finger would, once the map has come to rest. */
    static void tap(NewMapMainActivity screen, Marker marker) {
        // The projection to screen points is right only once the map has stopped moving.
        calm();
        Point p = map(screen).getProjection().toScreenLocation(marker.getPosition());
        MapView view = (MapView) screen.findViewById(R.id.baidu_map_View);
        long now = SystemClock.uptimeMillis();
        // Down, then up 50 ms later, at one point 2 px above the marker's projected position, so
        // the map sees a tap and not a move.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y - 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, p.x, p.y - 2, 0));
    }

    /** Picks a row of the area panel's second list (0 = the whole city). */
    static void chooseArea(NewMapMainActivity screen, int listId, int position) {
        // Opens the area panel first, so its lists are there to click.
        screen.findViewById(R.id.rb_area).performClick();
        ListView list = (ListView) screen.findViewById(listId);
        // The row view is built from the adapter, and the position and the id both use the given
        // index.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void goesFromDistrictToCommunityToItsHouses() {
        final NewMapMainActivity screen = openMap();
        // Row 0 of the second list is the whole city, which brings up the district markers.
        chooseArea(screen, R.id.lv_second_area, 0);
        awaitMarker(screen, "高新区");
        tap(screen, marker(screen, "高新区"));
        awaitMarker(screen, "迎宾路");
        tap(screen, marker(screen, "迎宾路"));
        // At community level the marker's first text is its house count, here 2, not a name.
        awaitMarker(screen, "2");
        tap(screen, marker(screen, "2"));
        // The houses panel fills after a server answer, so the count text is polled while the
        // looper is idled.
        Waiter.await("the community's houses", 5000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
                return "2 套在租房源".equals(Steps.text(screen, R.id.tv_house_count));
            }
        });
        assertEquals("迎宾公寓", Steps.text(screen, R.id.tv_resblockName));
        ListView houses = (ListView) screen.findViewById(R.id.lv_house_list);
        assertEquals(2, houses.getAdapter().getCount());

        houses.performItemClick(houses.getAdapter().getView(0, null, houses), 0, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(HouseInfoActivity.class.getName(), Steps.target(detail));
        // The from extra tells the detail that it was opened from the map.
        assertEquals("map", detail.getStringExtra("from"));
    }

    /** Zooms the map at 迎宾路 as a pinch would, and lets it redraw. */
    static void zoomAtYingbinlu(NewMapMainActivity screen, float zoom) {
        calm();
        // Moves straight to the point at the given zoom. The calm before lets earlier moves
        // finish, and the calm after lets the markers for the new level load.
        map(screen).setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(39.95, 116.835), zoom));
        calm();
    }

    @Test
    public void theZoomPicksDistrictsBusinessCirclesOrCommunities() {
        NewMapMainActivity screen = openMap();
        // Markers show by zoom level. At 14.0 the district still shows. From 14.1 through 16.9 the
        // business circle shows, and at 17.0 the community shows with its count of 2.
        zoomAtYingbinlu(screen, 14.0f);
        assertEquals(Arrays.asList("高新区"), markers(screen));
        zoomAtYingbinlu(screen, 14.1f);
        assertEquals(Arrays.asList("迎宾路"), markers(screen));
        zoomAtYingbinlu(screen, 16.9f);
        assertEquals(Arrays.asList("迎宾路"), markers(screen));
        zoomAtYingbinlu(screen, 17.0f);
        assertEquals(Arrays.asList("2"), markers(screen));
    }

    @Test
    public void theRentTypeFilterRecountsTheCommunities() {
        NewMapMainActivity screen = openMap();
        zoomAtYingbinlu(screen, 17.0f);
        screen.findViewById(R.id.rb_way).performClick();
        // After choosing shared rent, the rent-type button reads 合租. The community bubble then
        // counts 1 instead of 2.
        screen.findViewById(R.id.tv_way_shared).performClick();
        calm();
        assertEquals("合租", Steps.text(screen, R.id.rb_way));
        assertEquals(Arrays.asList("1"), markers(screen));
    }

    @Test
    public void aSubwayStationShowsTheHousesByIt() {
        // Row 1 is clicked in each of the three area lists in turn. Row 1 of the third list is the
        // station whose marker is then awaited.
        NewMapMainActivity screen = openMap(Steps.BEIJING);
        screen.findViewById(R.id.rb_area).performClick();
        ListView kinds = (ListView) screen.findViewById(R.id.lv_first_area);
        kinds.performItemClick(kinds.getAdapter().getView(1, null, kinds), 1, 1);
        chooseArea(screen, R.id.lv_second_area, 1);
        ListView stations = (ListView) screen.findViewById(R.id.lv_third_area);
        stations.performItemClick(stations.getAdapter().getView(1, null, stations), 1, 1);
        awaitMarker(screen, "大望路");
        Marker station = marker(screen, "大望路");
        // A station marker carries two texts: first its name, then its house count.
        assertEquals(Arrays.asList("大望路", "4"), station.getIcon().getTexts());
        // The latitude is compared within 1e-9, so the marker must sit exactly at the station's
        // coordinate.
        assertEquals(39.9091, station.getPosition().latitude, 1e-9);
    }
}
