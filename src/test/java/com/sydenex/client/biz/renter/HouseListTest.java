/*
 * Follows one logged-in session on the whole-rent list through sort, source filter, area,
 * subscription footer, rent range and room layout, ending on an empty result. The steps share one
 * screen and its filter state, so each count depends on all the picks made before it. The source
 * filter is clicked twice to turn it on and then off again, so it does not narrow the later steps.
 * The price helper reads the price text from a laid-out row.
 */
package com.sydenex.client.biz.renter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.biz.renter.ac.HouseRtListActivity;
import com.sydenex.client.biz.renter.ac.MySubscriptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The rental list from the home "整租" tile, with its sort, filters and subscription footer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TheApplication.class)
public class HouseListTest {

    @Test
    public void wholeRentListFiltersSortsSubscribesAndEndsEmpty() {
        Intent intent = new Intent(Renters.fresh(), HouseRtListActivity.class);
        Bundle b = new Bundle();
        b.putInt("rentType", 2);
        b.putString("from", "sole");
        intent.putExtras(b);
        // The session is stored before the screen opens, so the footer's subscribe request later
        // goes with a token.
        Renters.logIn("13800000001");
        HouseRtListActivity list = Renters.open(HouseRtListActivity.class, intent);
        ListView houses = (ListView) list.findViewById(R.id.rent_lv);
        assertEquals("整租", Renters.text(list, R.id.tv_title));
        // Eight houses are counted; the last adapter row is the footer.
        assertEquals(8, houses.getAdapter().getCount() - 1);

        list.findViewById(R.id.tv_sort).performClick();
        // Sort row 3 orders rows by rising price: the first row is 5200 and the eighth, at index
        // 7, is 20800.
        Renters.pick(list, R.id.rent_paixu_lv, 3);
        assertEquals("5200", price(houses, 0));
        assertEquals("20800", price(houses, 7));

        list.findViewById(R.id.rent_ll_paixu).performClick();
        // The agent-source button plus confirm narrows eight houses to six.
        list.findViewById(R.id.btn_source_agent_llh).performClick();
        list.findViewById(R.id.btn_more_cfm_llh).performClick();
        Renters.settle();
        assertEquals(6, houses.getAdapter().getCount() - 1);
        list.findViewById(R.id.rent_ll_paixu).performClick();
        // The same two clicks turn the filter back off, so the area pick below starts from all
        // eight houses.
        list.findViewById(R.id.btn_source_agent_llh).performClick();
        list.findViewById(R.id.btn_more_cfm_llh).performClick();
        Renters.settle();

        list.findViewById(R.id.rent_ll_quyu).performClick();
        // Only the second and third area levels are picked, and the label ends on 燕顺路 with three
        // houses.
        Renters.pick(list, R.id.rent_quyu_lv2, 1);
        Renters.pick(list, R.id.rent_quyu_lv3, 1);
        assertEquals("燕顺路", Renters.text(list, R.id.rent_tv_quyu));
        assertEquals(3, houses.getAdapter().getCount() - 1);
        // With three houses at rows 0 to 2, row 3 is the subscription footer.
        View footer = Renters.row(houses, 3);
        assertTrue(footer.isShown());
        footer.findViewById(R.id.btn_subscript).performClick();
        Renters.settle();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // After the toast, the screen starts MySubscriptionActivity; Renters.target returns its
        // class name, or null if no Intent was started.
        assertEquals(MySubscriptionActivity.class.getName(), Renters.target(Renters.next(list)));

        list.findViewById(R.id.rent_ll_zujin).performClick();
        // Rent row 9 reads 5000-6000元 and leaves one house, the 5200 one.
        Renters.pick(list, R.id.rent_zujin_lv, 9);
        assertEquals("5000-6000元", Renters.text(list, R.id.rent_tv_zujin));
        assertEquals("5200", price(houses, 0));
        assertEquals(1, houses.getAdapter().getCount() - 1);

        list.findViewById(R.id.rent_ll_gengduo).performClick();
        Renters.pick(list, R.id.rent_huxing_lv, 2);
        // Room row 2 with confirm leaves no houses, and the love_house layout with a non-empty
        // recommended list appears instead.
        list.findViewById(R.id.btn_type_cfm).performClick();
        Renters.settle();
        assertEquals(0, houses.getAdapter().getCount() - 1);
        assertTrue(Renters.shown(list, R.id.love_house_layout));
        assertFalse(((ListView) list.findViewById(R.id.lv_loveHouse)).getAdapter().isEmpty());
    }

    private static String price(ListView houses, int position) {
        return ((TextView) Renters.row(houses, position).findViewById(R.id.rent_price)).getText().toString();
    }
}
