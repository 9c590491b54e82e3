/*
 * Drives HouseListPresenter directly and reads the filter map that getParams returns after each
 * setter. The presenter is built on an opened list activity, which is passed as both of its
 * arguments, and is given the 上海 city id. The area test reuses one map reference across setters,
 * so later setters change that same map. The last test pages forward and then refreshes, and
 * checks the list shown on screen.
 */
package com.sydenex.client.biz.renter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.ListView;

import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.biz.renter.ac.HouseRtListActivity;
import com.sydenex.client.biz.renter.presenter.HouseListPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;

/** The filter map HouseListPresenter sends for the rental list, and its paging. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TheApplication.class)
public class HouseListRulesTest {

    private HouseRtListActivity list;
    private HouseListPresenter presenter;

    @Before
    public void setUp() {
        // fresh(SHANGHAI) resets the server and saves the city before the activity starts, so the
        // screen's own first load also runs against 上海.
        list = Renters.open(HouseRtListActivity.class, new Intent(Renters.fresh(Renters.SHANGHAI), HouseRtListActivity.class));
        presenter = new HouseListPresenter(list, list);
        presenter.setCityId(Renters.SHANGHAI);
    }

    @Test
    public void rentsGoOutInFenAndZeroMaxDropsBoth() {
        presenter.setRatePrice(2000, 3000);
        // 2000 becomes 200000: rents are multiplied by 100 into fen, as the test name says.
        assertEquals(200000, presenter.getParams().get("minRent"));
        assertEquals(300000, presenter.getParams().get("maxRent"));
        // A zero maximum removes both keys, even though the minimum of 1000 is non-zero.
        presenter.setRatePrice(1000, 0);
        assertFalse(presenter.getParams().containsKey("minRent"));
        assertFalse(presenter.getParams().containsKey("maxRent"));
    }

    @Test
    public void roomCountsDropTheUnlimitedRow() {
        presenter.setApartLayoutExt(Arrays.asList(0, 1, 3));
        // Entry 0 is dropped and only 1 and 3 are sent.
        assertEquals(Arrays.asList(1, 3), presenter.getParams().get("roomCounts"));
        // setApartLayout(0) removes roomCounts entirely instead of sending an empty list.
        presenter.setApartLayout(0);
        assertFalse(presenter.getParams().containsKey("roomCounts"));
    }

    @Test
    public void areaSubwayAndNearbyReplaceEachOther() {
        presenter.setAreaBussiness("陆家嘴", "3101", "310101");
        // Choosing a subway station after an area clears districtId and bizcircleId, so only one
        // kind of location is sent.
        presenter.setAreaSubWay("2号线", "陆家嘴");
        HashMap<String, Object> filter = presenter.getParams();
        assertNull(filter.get("districtId"));
        assertNull(filter.get("bizcircleId"));
        assertEquals("陆家嘴", filter.get("subwayStation"));
        // filter is still the map taken earlier, so setAreaNear edits the same object: the subway
        // keys go and distance arrives as the string "3000".
        presenter.setAreaNear(3000);
        assertNull(filter.get("subwayLine"));
        assertNull(filter.get("subwayStation"));
        assertEquals("3000", filter.get("distance"));
    }

    @Test
    public void refreshAfterTheLastPageShowsTheFirstPageAgain() {
        // The presenter loads with argument 2, moves one page on and then refreshes. The count
        // below shows that the refresh starts again from the first page instead of appending to
        // the pages already loaded.
        presenter.getHouseList(2);
        Renters.settle();
        presenter.getNextPage();
        Renters.settle();
        presenter.refreshHouseList();
        Renters.settle();
        // 6 whole-rent houses on the shelf in 上海, plus the subscription footer.
        assertEquals(7, ((ListView) list.findViewById(R.id.rent_lv)).getAdapter().getCount());
    }
}
