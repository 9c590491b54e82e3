package com.sydenex.client.biz.renter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.biz.renter.ac.HouseRtListActivity;
import com.sydenex.client.common.database.DBManager;
import com.sydenex.client.common.database.tables.ContinueSearch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The last area, rent and room choice of the list, continued from the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TheApplication.class)
public class ContinueSearchTest {

    @Test
    public void subwayStationAndRoomsAreContinuedFromHome() {
        // Saving 上海 here is what makes DBManager.getCSList(app, SHANGHAI) in continuedFromHome
        // find the record the list writes.
        Application app = Renters.fresh(Renters.SHANGHAI);
        HouseRtListActivity first = listWithStationAndThreeRooms(app);
        // One is taken off the adapter count because the last row is the subscription footer, so
        // two houses match the station and 三室.
        assertEquals(2, ((ListView) first.findViewById(R.id.rent_lv)).getAdapter().getCount() - 1);

        HouseRtListActivity list = continuedFromHome(app);
        assertEquals("整租", Renters.text(list, R.id.tv_title));
        assertEquals("陆家嘴", Renters.text(list, R.id.rent_tv_quyu));
        assertEquals("三室", Renters.text(list, R.id.rent_tv_gengduo));
        // The same house count as the first screen shows that the stored filter is applied to the
        // request, and not only copied into the labels.
        assertEquals(2, ((ListView) list.findViewById(R.id.rent_lv)).getAdapter().getCount() - 1);
    }

    @Test
    public void roomsSetBackToAnyAreNotContinued() {
        Application app = Renters.fresh(Renters.SHANGHAI);
        HouseRtListActivity first = listWithStationAndThreeRooms(app);
        // This reopens the more panel and picks row 0 of the room list, then confirms; afterwards
        // the label reads 户型 again.
        first.findViewById(R.id.rent_ll_gengduo).performClick();
        Renters.pick(first, R.id.rent_huxing_lv, 0);
        first.findViewById(R.id.btn_type_cfm).performClick();
        Renters.settle();
        // The full adapter count, footer included, is kept and compared whole, so no subtraction
        // is needed on either side.
        int all = ((ListView) first.findViewById(R.id.rent_lv)).getAdapter().getCount();

        HouseRtListActivity list = continuedFromHome(app);
        assertEquals("陆家嘴", Renters.text(list, R.id.rent_tv_quyu));
        assertEquals("户型", Renters.text(list, R.id.rent_tv_gengduo));
        assertEquals(all, ((ListView) list.findViewById(R.id.rent_lv)).getAdapter().getCount());
    }

    /** The whole-rent list with a subway station and 三室 picked. */
    private static HouseRtListActivity listWithStationAndThreeRooms(Application app) {
        Intent intent = new Intent(app, HouseRtListActivity.class);
        Bundle b = new Bundle();
        // rentType 2 is the value under which the list shows the title 整租, as the first test
        // asserts.
        b.putInt("rentType", 2);
        intent.putExtras(b);
        HouseRtListActivity first = Renters.open(HouseRtListActivity.class, intent);
        // Row 1 is clicked in each of the three cascading area lists in turn, and the list ends on
        // 陆家嘴; each pick settles before the next level is read.
        first.findViewById(R.id.rent_ll_quyu).performClick();
        Renters.pick(first, R.id.rent_quyu_lv1, 1);
        Renters.pick(first, R.id.rent_quyu_lv2, 1);
        Renters.pick(first, R.id.rent_quyu_lv3, 1);
        first.findViewById(R.id.rent_ll_gengduo).performClick();
        // Row 3 of the room list is the one whose label later reads 三室.
        Renters.pick(first, R.id.rent_huxing_lv, 3);
        // Confirming applies the room choice, and settle lets the reload land before the caller
        // counts rows.
        first.findViewById(R.id.btn_type_cfm).performClick();
        Renters.settle();
        return first;
    }

    /** As the renter home reads and starts it (RenterHomeFragment.toCoutinueSearch). */
    private static HouseRtListActivity continuedFromHome(Application app) {
        // Index 0 is taken as the record just written. If nothing was saved, get(0) throws and the
        // test fails here.
        ContinueSearch cs = DBManager.getCSList(app, Renters.SHANGHAI).get(0);
        Intent again = new Intent(app, HouseRtListActivity.class);
        again.putExtra("cs", cs);
        again.putExtra("flag", 3);
        again.putExtra("from", "last");
        // rentType is copied from the stored record, which is why the continued screen's title
        // reads 整租 without being set directly.
        again.putExtra("rentType", cs.getRentType());
        HouseRtListActivity list = Renters.open(HouseRtListActivity.class, again);
        return list;
    }
}
