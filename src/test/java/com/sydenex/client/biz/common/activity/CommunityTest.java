/*
 * Tests the community screen reached from a house detail. Steps.openDetail opens the detail, a tap
 * on its district section yields the Intent, and Steps.open starts the community screen from it.
 * Expected values come from the same server call, fetched again through community(), so counts and
 * price points are compared with the server's own answer rather than fixed numbers. The tests
 * cover the header and its two sub-lists, the six-month price chart, and switching bedroom counts.
 */
package com.sydenex.client.biz.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.biz.common.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The community of a house, its deal records and its houses for rent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TheApplication.class)
public class CommunityTest {

    /** The community as the detail's district section opens it. */
    static CommunityDetailActivity openFromDetail(String productId) {
        HouseInfoActivity detail = Steps.openDetail(productId);
        detail.findViewById(R.id.ln_district_detail).performClick();
        // Under Robolectric the detail only records the Intent it started, so the community screen
        // is built from it here.
        return Steps.open(CommunityDetailActivity.class, shadowOf(detail).getNextStartedActivity());
    }

    static JSONObject community(String resblockId) {
        JSONObject param = new JSONObject();
        param.put("resblockId", resblockId);
        // Posts through Steps.server with the app's gateway base fields and returns the answer's
        // data object.
        return Steps.server("GET/keywordSearch/resblockDetail.do", param);
    }

    @Test
    public void showsTheCommunityAndLeadsToItsDealsAndHouses() {
        Steps.fresh(Steps.YANJIAO);
        CommunityDetailActivity community = openFromDetail("20001");
        JSONObject expected = community("1301001");
        assertEquals("天洋城", Steps.text(community, R.id.tv_area_name));
        assertEquals("高新区   燕顺路", Steps.text(community, R.id.tv_belong_area));
        assertEquals("2.5元/平米/月", Steps.text(community, R.id.tv_property_fee));
        // Both counts are compared as strings with the server's values.
        assertEquals(expected.getString("onRentCount"), Steps.text(community, R.id.tv_onsale_house_num_value));
        assertEquals(expected.getString("underRentCount"), Steps.text(community, R.id.tv_history_house_nun_value));
        LineData chart = ((LineChart) community.findViewById(R.id.lc_price_deal)).getData();
        // Dataset 0 is the deal average and dataset 1 the listing average; the price checks in the
        // next test rely on this order.
        assertEquals("成交均价", chart.getDataSetByIndex(0).getLabel());
        assertEquals("挂牌均价", chart.getDataSetByIndex(1).getLabel());

        community.findViewById(R.id.rl_community_history_house).performClick();
        CommunityDealHouseActivity deals = Steps.open(CommunityDealHouseActivity.class, shadowOf(community).getNextStartedActivity());
        ListView list = (ListView) deals.findViewById(R.id.lv_community_deal_house);
        // The deal list has one row for each record counted in underRentCount.
        assertEquals(expected.getIntValue("underRentCount"), list.getAdapter().getCount());
        assertEquals("天洋城", Steps.text(list.getAdapter().getView(0, null, list), R.id.tv_deal_house_community));

        community.findViewById(R.id.rl_community_onsale_house).performClick();
        Intent houses = shadowOf(community).getNextStartedActivity();
        // The rent-list screen is matched by class name, since Steps.target reads the component's
        // class name from the Intent.
        assertEquals("com.sydenex.client.biz.renter.ac.HouseRtListActivity", Steps.target(houses));
        assertEquals("1301001", houses.getStringExtra("resblockId"));
    }

    @Test
    public void thePriceTrendPlotsTheSixMonthsBeforeThisOneInYuan() {
        Steps.fresh(Steps.YANJIAO);
        CommunityDetailActivity community = openFromDetail("20001");
        LineData chart = ((LineChart) community.findViewById(R.id.lc_price_deal)).getData();

        List<String> months = new ArrayList<String>();
        List<String> labels = new ArrayList<String>();
        // Builds the six months before the current one, oldest first. If the current month is
        // March, keys run from September to February across the year end, and labels from 9月 to
        // 2月. Calendar.MONTH is zero-based, hence the +1.
        Calendar month = Calendar.getInstance();
        month.add(Calendar.MONTH, -6);
        for (int i = 0; i < 6; i++) {
            months.add(new SimpleDateFormat("yyyyMM").format(month.getTime()));
            labels.add((month.get(Calendar.MONTH) + 1) + "月");
            month.add(Calendar.MONTH, 1);
        }
        // The chart's x labels must be exactly these six, in this order.
        assertEquals(labels, chart.getXVals());
        JSONArray trend = community("1301001").getJSONArray("allBedroomPrice");
        assertEquals(trend.size(), chart.getDataSetByIndex(0).getYVals().size());
        for (int i = 0; i < trend.size(); i++) {
            JSONObject point = trend.getJSONObject(i);
            // Each server point is placed by its yyyyMM month. Every point's month must fall
            // inside the six, or indexOf gives -1.
            int x = months.indexOf(point.getString("month"));
            // Server prices are in hundredths and the chart plots whole yuan: integer division
            // turns 250050 into 2500, and the delta of 0 demands exact equality.
            assertEquals(point.getIntValue("monthRentDeal") / 100, chart.getDataSetByIndex(0).getEntryForXIndex(x).getVal(), 0);
            assertEquals(point.getIntValue("monthRent") / 100, chart.getDataSetByIndex(1).getEntryForXIndex(x).getVal(), 0);
        }
    }

    @Test
    public void aBedroomCountWithoutDealsKeepsTheTrendShown() {
        Steps.fresh(Steps.YANJIAO);
        // Opens product 20012, whose community 1302002 has no three-bedroom deals.
        CommunityDetailActivity community = openFromDetail("20012");
        LineChart chart = (LineChart) community.findViewById(R.id.lc_price_deal);
        LineData shown = chart.getData();

        community.findViewById(R.id.rb_three_room).performClick();
        // Picking three rooms only shows a toast, and the radio group snaps back to all.
        assertEquals("暂无三室房源价格成交记录!", ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.rb_all, ((RadioGroup) community.findViewById(R.id.rg_bedroom_select)).getCheckedRadioButtonId());
        // assertSame proves the chart kept its data object rather than being redrawn with an empty
        // set.
        assertSame(shown, chart.getData());

        community.findViewById(R.id.rb_one_room).performClick();
        // One-bedroom data does exist, so this switch does replace the plotted series.
        JSONArray oneRoom = community("1302002").getJSONArray("oneBedroomPrice");
        assertEquals(oneRoom.size(), chart.getData().getDataSetByIndex(0).getYVals().size());
    }
}
