/*
 * Opens the order main screen on page 1, the OrderListFragment, and checks a logged-in account's
 * viewing orders against StandIn. The first test fetches the first page of twenty directly and
 * compares it with the shown rows and the trimmed house name. It then loads the rest with
 * onLoadMore and opens a row's detail. Last, it calls the row's agent and expects a dial Intent
 * for the number StandIn gives. The other tests check the empty state, whose button returns the
 * pager to page 0, and the footer text after paging past the end. rows() and footer() read through
 * the HeaderViewListAdapter that wraps the list's own adapter.
 */
package com.sydenex.client.oldbiz.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.common.utils.ActivityUtils;
import com.sydenex.client.home.Homes;
import com.sydenex.client.oldbiz.ac.NewMainActivity;
import com.sydenex.client.testing.StandIn;
import com.sydenex.client.testing.Waiter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The order tab of a logged-in user lists the viewing orders, twenty a page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TheApplication.class)
public class OrderListTest {

    @Test
    public void listsTheUsersOrdersPageByPageAndOpensOne() {
        Application app = Homes.fresh();
        Homes.saveCity(Homes.BEIJING);
        // The token from StandIn.login goes in as the third argument, so the direct list call is
        // answered for this user.
        JSONObject base = new JSONObject();
        base.put("token", StandIn.login("13800000003").getString("token"));
        JSONObject param = new JSONObject();
        param.put("pageSize", 20);
        JSONObject data = StandIn.post("GET/viewOrder/userViewOrderList.do", param, base).getJSONObject("data");
        JSONArray first = data.getJSONArray("userViewOrderList");
        Homes.logIn("13800000003");

        NewMainActivity main = Homes.open(ActivityUtils.toOrderMain(app, 1));
        OrderListFragment orders = (OrderListFragment) Homes.page(main, 1);
        View root = orders.getView();
        final ListView list = (ListView) root.findViewById(R.id.order_lv);
        assertEquals(View.GONE, root.findViewById(R.id.rl_notLogin).getVisibility());
        assertEquals(20, rows(list));
        View row = list.getChildAt(list.getHeaderViewsCount());
        String name = first.getJSONObject(0).getString("resblockName");
        // The row shows the house name whole when it has at most 10 characters and otherwise its
        // first 9; for example, a 12-character name is matched by its first 9 characters.
        assertTrue(Homes.text(row, R.id.tv_houseInfo1).startsWith(name.length() <= 10 ? name : name.substring(0, 9)));

        // totalCount from the first answer is the row count expected once every order is loaded;
        // the wait polls up to 3000 ms for it.
        final int total = data.getIntValue("totalCount");
        orders.onLoadMore();
        Waiter.await("the second page", 3000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                return rows(list) == total;
            }
        });

        row.findViewById(R.id.ll_all).performClick();
        Intent detail = Homes.next(main);
        assertEquals("com.sydenex.client.oldbiz.ac.OrderDetailActivity", Homes.target(detail));

        // The agent's number is fetched directly with the first order's orderItemId, to know which
        // tel: URI the dial Intent must carry.
        JSONObject call = new JSONObject();
        call.put("orderItemId", first.getJSONObject(0).getLongValue("orderItemId"));
        final String phone = StandIn.post("GET/viewOrder/userCallAgent.do", call, base).getJSONObject("data").getString("phone");
        row.findViewById(R.id.tv_call_agent).performClick();
        final Intent[] dial = new Intent[1];
        // The dial Intent does not start at the moment of the click, so the test polls the
        // application's started activities until one appears.
        Waiter.await("the agent's number", 3000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                dial[0] = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return dial[0] != null;
            }
        });
        assertEquals(Intent.ACTION_DIAL, dial[0].getAction());
        assertEquals("tel:" + phone, dial[0].getDataString());
    }

    @Test
    public void withoutOrdersTheTabOffersToFindAHouse() {
        Application app = Homes.fresh();
        Homes.saveCity(Homes.BEIJING);
        Homes.logIn("13800000001");
        NewMainActivity main = Homes.open(ActivityUtils.toOrderMain(app, 1));
        View root = Homes.page(main, 1).getView();
        // For this account the empty-state panel shows, and its find button switches the main
        // pager back to page 0.
        assertTrue(Homes.shown(root, R.id.rl_no_kfrc));
        root.findViewById(R.id.btn_goto_find).performClick();
        assertEquals(0, ((android.support.v4.view.ViewPager) main.findViewById(R.id.vp_order_main_fragments)).getCurrentItem());
    }

    @Test
    public void loadingPastTheLastOrderSaysThereIsNoMore() {
        Application app = Homes.fresh();
        Homes.saveCity(Homes.BEIJING);
        Homes.logIn("13800000003");
        NewMainActivity main = Homes.open(ActivityUtils.toOrderMain(app, 1));
        final ListView list = (ListView) Homes.page(main, 1).getView().findViewById(R.id.order_lv);
        // The footer's second child is the text label that the two waits below read.
        final ViewGroup footer = footer(list);
        footer.performClick();
        Waiter.await("the second page", 3000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                // The first footer click is done when more than 20 rows show and the label reads
                // 查看更多 again.
                return rows(list) > 20 && "查看更多".equals(((TextView) footer.getChildAt(1)).getText().toString());
            }
        });
        footer.performClick();
        Waiter.await("the end of the list", 3000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                // After the second click the label must change to 没有更多了, the end-of-list text.
                return "没有更多了".equals(((TextView) footer.getChildAt(1)).getText().toString());
            }
        });
    }

    /**
     * Asks the adapter for the view at headers plus rows, the first position after the wrapped
     * rows, which is the footer; with no headers and 20 rows that is position 20.
     */
    private static ViewGroup footer(ListView list) {
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        return (ViewGroup) adapter.getView(adapter.getHeadersCount() + rows(list), null, list);
    }

    /**
     * Counts only the wrapped adapter's items, so header and footer views are left out of the row
     * count.
     */
    private static int rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }
}
