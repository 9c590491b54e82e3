/*
 * Checks the path from house 20016's detail to its full list of similar houses. The list must show
 * as many rows as the server's similar-houses answer for that house with a count of 20. Tapping a
 * row must open that row's house. The expected list is fetched with the same parameters, so each
 * row can be compared with the answer by index.
 */
package com.sydenex.client.biz.renter.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.biz.common.Steps;
import com.sydenex.client.biz.common.activity.HouseInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** All similar houses, from the detail's "similar" section, and on to one of them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TheApplication.class)
public class SimilarHousesTest {

    @Test
    public void listsTheSimilarHousesAndOpensOne() {
        Steps.fresh(Steps.BEIJING);
        HouseInfoActivity detail = Steps.openDetail("20016");
        // The link must be enabled for the click below to start the list.
        assertTrue(detail.findViewById(R.id.tv_impression_look_all).isEnabled());
        detail.findViewById(R.id.tv_impression_look_all).performClick();
        HouseSimilarListActivity similar = Steps.open(HouseSimilarListActivity.class, shadowOf(detail).getNextStartedActivity());

        JSONObject param = new JSONObject();
        param.put("productId", "20016");
        param.put("count", 20);
        JSONArray expected = Steps.server("GET/recommender/similarHouses.do", param).getJSONArray("houseList");
        ListView list = (ListView) similar.findViewById(R.id.lv_similar);
        assertEquals(expected.size(), list.getAdapter().getCount());

        // The test taps row 1 rather than row 0, so it proves that the index maps to the matching
        // house and not just the first one. The detail is told the source is listsimilar.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent next = shadowOf(similar).getNextStartedActivity();
        assertEquals(HouseInfoActivity.class.getName(), Steps.target(next));
        assertEquals(expected.getJSONObject(1).getString("productId"), next.getStringExtra("productId"));
        assertEquals("listsimilar", next.getStringExtra("from"));
    }
}
