/*
 * Checks the my-houses screen of the seeded landlord. The screen is opened with the same productId
 * and currentItem extras the publish success page uses. Two helpers, which other test classes also
 * use, search a laid-out view tree for an exact text and wait until it appears. One test signs in
 * the house, watches the pin countdown, reads the competitiveness counts and shelves the house
 * from the popup menu. It then reads the stored state from StandIn. The other test first changes a
 * house's rent through StandIn, then checks the rank, rent, rising count and deal-price chart that
 * the competitiveness tab derives from it.
 */
package com.sydenex.client.biz.landlord;

import static com.sydenex.client.biz.landlord.HouseInfoPhotosTest.awaitToast;
import static com.sydenex.client.biz.landlord.OwnListingTest.state;
import static com.sydenex.client.biz.landlord.OwnListingTest.text;
import static com.sydenex.client.biz.landlord.PublishHouseTest.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.LineChart;
import com.lorletec.ddbase.utils.GatewayUtils;
import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.activity.OrderLandlordHouseListActivity;
import com.sydenex.client.testing.StandIn;
import com.sydenex.client.testing.Waiter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My houses with the track, detail and competitiveness tabs, and the house menu. */
@RunWith(RobolectricTestRunner.class)
public class MyHousesTest {

    @Before
    public void setUp() {
        Landlord.start(RuntimeEnvironment.getApplication(), Landlord.BEIJING);
        Landlord.login(RuntimeEnvironment.getApplication(), Landlord.LANDLORD);
    }

    /**
     * Depth-first search that returns true at the first TextView, in child order, whose text
     * equals the given text exactly; a null text would throw at equals.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // Leaf views fail the instanceof in the loop condition, so the loop ends at once and the
        // cast to ViewGroup never runs on them.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    static void awaitShown(final View root, final String text) {
        Waiter.await("\"" + text + "\" on screen", 5000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                // Adapter-backed views such as ListView and ViewPager create their child views
                // only during layout, so each poll measures and lays out the root at 720 by 1280
                // before searching it.
                root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 720, 1280);
                return shows(root, text);
            }
        });
    }

    @Test
    public void myHousesShowTrackCompetitivenessAndShelveFromTheMenu() {
        // as the publish success page opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderLandlordHouseListActivity.class);
        intent.putExtra("productId", "20002");
        // currentItem picks the tab the pager opens on; 0 is the first, the track tab.
        intent.putExtra("currentItem", 0);
        OrderLandlordHouseListActivity list = open(OrderLandlordHouseListActivity.class, intent);
        View root = list.getWindow().getDecorView();
        awaitShown(root, "新关注");
        assertEquals("天洋城", text(root, R.id.tv_title));
        // the house's city becomes the current one
        assertEquals(Landlord.YANJIAO, com.lorletec.ddbase.DdbaseManager.getCityId(list));

        list.findViewById(R.id.tv_sign).performClick();
        awaitToast("签到成功，房源已置顶");
        final View header = root;
        Waiter.await("the pin countdown", 5000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                // The seconds are left out of the prefix, so the check passes for the whole first
                // minute of the countdown.
                return text(header, R.id.tv_sign).startsWith("置顶倒计时  01:59:");
            }
        });

        // competitiveness: one one-bedroom house of 天洋城 is for rent, none new, none let
        ((ViewPager) list.findViewById(R.id.pager)).setCurrentItem(2);
        final View tab = list.findViewById(R.id.ll_similar_about);
        Waiter.await("the nearby counts", 5000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                // Waiting on tv_now first means the load has landed before tv_new is read without
                // a wait.
                return "1".equals(text(tab, R.id.tv_now));
            }
        });
        assertEquals("0", text(tab, R.id.tv_new));

        list.findViewById(R.id.iv_more).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The house menu is a popup window, so its view is reached through the application's
        // latest popup rather than through the activity.
        menu.findViewById(R.id.ll_shelves).performClick();
        awaitToast("下架成功");
        // Shelving stores state 3, the same value OwnListingTest sees after shelving 20001.
        assertEquals(3, state("20002"));
    }

    @Test
    public void competitivenessComparesTheSimilarHousesOfTheCommunity() {
        // 20001 and an agent's house are the two-bedroom houses of 天洋城 for rent; the owner
        // raised 20001's rent by 200 since publishing
        JSONObject raise = new JSONObject();
        raise.put("productId", "20001");
        raise.put("monthRent", 1060000);
        JSONObject base = new JSONObject();
        base.put("token", GatewayUtils.getInstance().getToken(RuntimeEnvironment.getApplication()));
        // The change goes to StandIn directly with the logged-in token as the base parameters, so
        // it is in place before the screen loads.
        StandIn.post("MOD/house/houseInfo.do", raise, base);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderLandlordHouseListActivity.class);
        intent.putExtra("productId", "20001");
        // currentItem 2 opens straight on the competitiveness tab.
        intent.putExtra("currentItem", 2);
        final OrderLandlordHouseListActivity list = open(OrderLandlordHouseListActivity.class, intent);
        Waiter.await("the analysis", 5000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                return "2".equals(text(list.findViewById(R.id.ll_similar_analysis), R.id.tv_in_rent));
            }
        });
        View analysis = list.findViewById(R.id.ll_similar_analysis);
        // the agent's house rents for less, so 20001 ranks second and is the dearest
        assertEquals("2", text(analysis, R.id.tv_rank));
        // The stored rent 1060000 is shown as 10600, one hundredth of the stored value.
        assertEquals("10600", text(analysis, R.id.tv_rent));
        // tv_rising counts the similar houses whose rent went up; only 20001 was raised.
        assertEquals("1", text(list.findViewById(R.id.ll_similar_pricing), R.id.tv_rising));
        final LineChart chart = (LineChart) list.findViewById(R.id.lc_price_deal);
        Waiter.await("the deal price chart", 5000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                return chart.getData() != null;
            }
        });
        // six months of community and business-circle deal prices
        assertEquals(6, chart.getData().getXVals().size());
        // Two data sets, one for the community and one for the business circle, over six month
        // labels on the x axis.
        assertEquals(2, chart.getData().getDataSets().size());
    }
}
