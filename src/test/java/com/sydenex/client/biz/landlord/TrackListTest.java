/*
 * Tests seed four house tracks for product 20001, of different trackType and one to four hours
 * old, then open the track list and check each row's button, colour and click. setUp logs in, adds
 * the tracks, opens the activity and waits until the newest title is shown. row builds rows
 * through the adapter, offset by the header count. The tests assume the list is ordered newest
 * first, so row(0) is the track from one hour ago.
 */
package com.sydenex.client.biz.landlord;

import static com.sydenex.client.biz.landlord.MyHousesTest.awaitShown;
import static com.sydenex.client.biz.landlord.PublishHouseTest.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.activity.OrderLandlordHouseListActivity;
import com.sydenex.client.deal.ac.MyContractInfoActivity;
import com.sydenex.client.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.Store;

/** The house track: which kinds of track offer which action, newest first and highlighted. */
@RunWith(RobolectricTestRunner.class)
public class TrackListTest {

    private OrderLandlordHouseListActivity list;
    private ListView tracks;

    /**
     * The time is now minus hoursAgo hours in long milliseconds; for example, hoursAgo 3 subtracts
     * 10,800,000 ms before Store.format formats it.
     */
    private static void track(int type, String title, int hoursAgo) {
        String time = Store.format(StandIn.now() - hoursAgo * 3600 * 1000L);
        JSONObject t = new JSONObject();
        t.put("productId", "20001");
        t.put("trackType", type);
        t.put("trackTitle", title);
        t.put("trackContent", title);
        t.put("createTime", time);
        StandIn.add("housingTracks", t);
    }

    @Before
    public void setUp() {
        Landlord.start(RuntimeEnvironment.getApplication(), Landlord.YANJIAO);
        Landlord.login(RuntimeEnvironment.getApplication(), Landlord.LANDLORD);
        track(200002, "审核未通过", 1);
        track(200007, "已签约", 2);
        track(200015, "编辑房源", 3);
        track(200003, "已上架", 4);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderLandlordHouseListActivity.class);
        intent.putExtra("productId", "20001");
        list = open(OrderLandlordHouseListActivity.class, intent);
        // The tracks arrive after open, so the test waits for the newest title before it reads the
        // list.
        awaitShown(list.getWindow().getDecorView(), "审核未通过");
        tracks = (ListView) list.findViewById(R.id.lv_release_house_track);
    }

    /** The row of the n-th track, newest first (the list's header comes before them). */
    private View row(int n) {
        // A null convertView is passed, so no recycled row is reused, and the position is shifted
        // past the header views.
        return tracks.getAdapter().getView(n + tracks.getHeaderViewsCount(), null, tracks);
    }

    private static TextView button(View row) {
        return (TextView) row.findViewById(R.id.tv_button);
    }

    @Test
    public void eachKindOfTrackOffersItsAction() {
        assertEquals("重新填写", button(row(0)).getText().toString());
        assertEquals("查看合同", button(row(1)).getText().toString());
        assertEquals("进入详情页", button(row(2)).getText().toString());
        // The oldest track's row hides its button rather than showing empty text.
        assertEquals(View.GONE, button(row(3)).getVisibility());
    }

    @Test
    public void onlyTheNewestTrackIsHighlighted() {
        // The newest row's type text is orange, and the next row's is gray_text_color5.
        int orange = list.getResources().getColor(R.color.orange_color);
        assertEquals(orange, ((TextView) row(0).findViewById(R.id.tv_type)).getCurrentTextColor());
        assertEquals(list.getResources().getColor(R.color.gray_text_color5),
                ((TextView) row(1).findViewById(R.id.tv_type)).getCurrentTextColor());
    }

    @Test
    public void actionsOpenTheDetailTabOrTheContract() {
        // The first button changes the pager to item 1 and starts no activity; the second starts
        // MyContractInfoActivity with userType 5.
        button(row(0)).performClick();
        assertEquals(1, ((ViewPager) list.findViewById(R.id.pager)).getCurrentItem());
        button(row(1)).performClick();
        Intent contract = shadowOf(list).getNextStartedActivity();
        assertEquals(MyContractInfoActivity.class.getName(), contract.getComponent().getClassName());
        assertEquals(5, contract.getIntExtra("userType", 0));
    }
}
