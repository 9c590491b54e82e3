package com.sydenex.client.oldbiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.common.bean.Order;
import com.sydenex.client.common.utils.ActivityUtils;
import com.sydenex.client.im.Chats;
import com.sydenex.client.oldbiz.ac.AgentAppraiseActivity;
import com.sydenex.client.oldbiz.ac.MyAppraiseActivity;
import com.sydenex.client.oldbiz.ac.NewMainActivity;
import com.sydenex.client.oldbiz.ac.OrderDetailActivity;
import com.sydenex.client.oldbiz.utils.CityUtils;
import com.sydenex.client.testing.StandIn;
import com.sydenex.client.testing.Waiter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Order detail, rating the agent and my appraisals, of the order mode. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TheApplication.class)
public class OrderRatingTest {

    /**
     * A seed order of this user that starts unrated, as the refused-text test confirms on the
     * server.
     */
    private static final long VIEWED_ORDER = 30003;

    private Application app;
    /**
     * main is set by the tests that open the main screen; mine is set only through openMine, and
     * the rating test keeps its own local of that name.
     */
    private NewMainActivity main;
    private MyAppraiseActivity mine;

    @Before
    public void setUp() {
        app = Chats.fresh();
        // Overrides the city that Chats.fresh saved.
        CityUtils.saveCityInfo(app, 110000, "北京", 39.915295, 116.403909, 1);
        // This account's orders are those stored with userId 10003, which rated and toRate count.
        Chats.logIn("13800000003");
    }

    @Test
    public void orderDetailShowsTheOrderAndItsRatingIsSent() {
        main = Chats.open(ActivityUtils.toOrderMain(app, 1));
        ListView list = (ListView) Chats.page(main, 1).getView().findViewById(R.id.order_lv);
        // The list carries header or footer views, so the wrapped adapter is used to index orders
        // from 0 without those offsets.
        ListAdapter orders = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        int row = 0;
        // Walks the rows until the order with VIEWED_ORDER's id is found.
        while (((Order) orders.getItem(row)).getOrderItemId() != VIEWED_ORDER) {
            row++;
        }
        orders.getView(row, null, list).findViewById(R.id.ll_all).performClick();
        // follow skips other started Intents until it finds OrderDetailActivity, then starts it.
        final OrderDetailActivity detail = Chats.follow(OrderDetailActivity.class);
        // The tracks load after the screen opens, so the test polls for an adapter holding 2
        // entries.
        Chats.await("the tracks", new Waiter.Condition() {
            @Override
            public boolean holds() {
                ListView tracks = (ListView) detail.findViewById(R.id.lv_scheduleTrack);
                return tracks.getAdapter() != null && tracks.getAdapter().getCount() == 2;
            }
        });
        ListView tracks = (ListView) detail.findViewById(R.id.lv_scheduleTrack);
        assertEquals("看房已完成，欢迎评价", Chats.text(tracks.getAdapter().getView(0, null, tracks), R.id.tv_content));
        assertEquals("立即评价", Chats.text(detail, R.id.tv_order_or_appraise));

        detail.findViewById(R.id.tv_order_or_appraise).performClick();
        final AgentAppraiseActivity rate = Chats.follow(AgentAppraiseActivity.class);
        // Submit is not shown until a star has been chosen.
        assertFalse(rate.findViewById(R.id.btnSubmit).isShown());
        stars(rate, 4);
        ((EditText) rate.findViewById(R.id.et_appraise)).setText("很准时，介绍得很细");
        submit(rate);
        Chats.await("the rating", new Waiter.Condition() {
            @Override
            public boolean holds() {
                return rate.isFinishing();
            }
        });
        // 30 is the result code the rating screen finishes with; the my-appraisals test feeds that
        // same code back to its caller.
        assertEquals(30, shadowOf(rate).getResultCode());
        assertEquals(1, StandIn.server().store().find("orders", "orderItemId", VIEWED_ORDER).getIntValue("isEvaluated"));
        // index 0 is the only evaluation, since the seed list is reset by Chats.fresh.
        assertEquals(4, StandIn.server().store().list("agentEvaluations").getJSONObject(0).getIntValue("score"));
    }

    @Test
    public void tooLongATextIsRefusedByTheServerAndCanBeSentAgain() {
        // A hand-built order with user status 3 lets the rating screen open without going through
        // the list.
        Order order = new Order();
        order.setOrderItemId(VIEWED_ORDER);
        order.setUserStatus(3);
        final AgentAppraiseActivity rate = Chats.start(AgentAppraiseActivity.class,
                new android.content.Intent(app, AgentAppraiseActivity.class).putExtra("order", order).putExtra("from", "order"));
        stars(rate, 2);
        StringBuilder text = new StringBuilder();
        // Each append adds 4 characters, so the loop stops at 204: after 50 appends the length is
        // 200, which is still not over the limit, and one more append gives 204.
        while (text.length() <= 200) {
            text.append("等了很久");
        }
        ((EditText) rate.findViewById(R.id.et_appraise)).setText(text);
        submit(rate);
        Chats.await("the refusal", new Waiter.Condition() {
            @Override
            public boolean holds() {
                // The length is refused by the server rather than by the screen, so the test waits
                // for the server's toast.
                return "评价内容不能超过200字".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // After the refusal, submit is clickable again and the order is still unrated on the
        // server.
        assertTrue(rate.findViewById(R.id.btnSubmit).isClickable());
        assertEquals(0, StandIn.server().store().find("orders", "orderItemId", VIEWED_ORDER).getIntValue("isEvaluated"));
    }

    @Test
    public void myAppraisalsListWhatWaitsAndARatedOneMovesToTheRatedTab() {
        main = Chats.open(ActivityUtils.toOrderMain(app, 2));
        // Page 2 of the order main screen holds the my-appraisals entry.
        Chats.page(main, 2).getView().findViewById(R.id.rl_my_appraise).performClick();
        final MyAppraiseActivity mine = Chats.follow(MyAppraiseActivity.class);
        final ListView waiting = list(mine, 0);
        // toRate is this user's order count minus those that rated() excludes from the waiting
        // tab.
        final int toRate = StandIn.server().store().where("orders", "userId", "10003").size() - rated();
        Chats.await("the orders to rate", new Waiter.Condition() {
            @Override
            public boolean holds() {
                // rows leaves out the footer, so the count matches orders only.
                return waiting.getAdapter() != null && rows(waiting) == toRate;
            }
        });
        ListAdapter orders = ((HeaderViewListAdapter) waiting.getAdapter()).getWrappedAdapter();
        orders.getView(0, null, waiting).findViewById(R.id.tv_to_appraise).performClick();
        final AgentAppraiseActivity rate = Chats.follow(AgentAppraiseActivity.class);
        stars(rate, 5);
        submit(rate);
        Chats.await("the rating", new Waiter.Condition() {
            @Override
            public boolean holds() {
                return rate.isFinishing();
            }
        });
        // The result is delivered by hand: the rating's code 30 and Intent are passed to mine,
        // against the Intent mine started for a result.
        shadowOf(mine).receiveResult(shadowOf(mine).getNextStartedActivityForResult().intent, 30, rate.getIntent());
        Chats.await("the lists to reload", new Waiter.Condition() {
            @Override
            public boolean holds() {
                ListView done = list(mine, 1);
                // The rated order leaves the waiting tab and becomes the single row of the rated
                // tab, whose adapter may not exist yet.
                return rows(waiting) == toRate - 1 && done.getAdapter() != null && rows(done) == 1;
            }
        });
        // After a rating, the pager switches to the rated tab at index 1.
        assertEquals(1, ((android.support.v4.view.ViewPager) mine.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void theBadgeCountsAllOrdersToRateLoadingMoreBringsThe21stAndARefreshStartsOver() {
        com.alibaba.fastjson.JSONObject viewed = StandIn.server().store().find("orders", "orderItemId", VIEWED_ORDER);
        // Adds 20 copies of the unrated seed order with ids VIEWED_ORDER+1001 to +1020, so the
        // waiting tab holds more than one page of 20.
        for (int i = 1; i <= 20; i++) {
            com.alibaba.fastjson.JSONObject copy = (com.alibaba.fastjson.JSONObject) viewed.clone();
            copy.put("orderItemId", VIEWED_ORDER + 1000 + i);
            StandIn.server().store().list("orders").add(copy);
        }
        // Counted after the copies are added, so it is the seed's unrated count plus 20.
        final int toRate = StandIn.server().store().where("orders", "userId", "10003").size() - rated();
        main = Chats.open(ActivityUtils.toOrderMain(app, 2));
        Chats.page(main, 2).getView().findViewById(R.id.rl_my_appraise).performClick();
        MyAppraiseActivity mine = Chats.follow(MyAppraiseActivity.class);
        final ListView waiting = list(mine, 0);
        Chats.await("the first page", new Waiter.Condition() {
            @Override
            public boolean holds() {
                return waiting.getAdapter() != null && rows(waiting) == 20;
            }
        });
        // The count text shows every order waiting for a rating, not only the 20 on the first
        // page.
        assertEquals(app.getString(R.string.to_appraise_count, toRate), Chats.text(mine, R.id.tv_count));
        assertTrue(Chats.shown(mine.getWindow().getDecorView(), R.id.tv_count));
        ListAdapter all = waiting.getAdapter();
        // The last adapter position is the footer; clicking it asks for the next page.
        all.getView(all.getCount() - 1, null, waiting).performClick();
        Chats.await("the next page", new Waiter.Condition() {
            @Override
            public boolean holds() {
                return rows(waiting) == toRate;
            }
        });
        ((com.sydenex.client.oldbiz.fragments.MyToAppraiseFragment) mine.getMyAdapter().getItem(0)).onRefresh();
        // A refresh reloads page 1 only, so the count drops back to 20.
        Chats.await("a refresh to show page 1 alone", new Waiter.Condition() {
            @Override
            public boolean holds() {
                return rows(waiting) == 20;
            }
        });
    }

    @Test
    public void aFailedOrderFetchClosesTheWaitDialog() {
        // No seed order has id 39999, so the fetch is refused with a not-found toast.
        Chats.start(OrderDetailActivity.class,
                new android.content.Intent(app, OrderDetailActivity.class).putExtra("orderItemId", 39999L));
        Chats.await("the refusal", new Waiter.Condition() {
            @Override
            public boolean holds() {
                return "订单不存在".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The wait dialog shown for the fetch must be closed once it fails.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anOrderScreenWhoseOrderFailedToLoadIgnoresTaps() {
        OrderDetailActivity detail = Chats.start(OrderDetailActivity.class,
                new android.content.Intent(app, OrderDetailActivity.class).putExtra("orderItemId", 39999L));
        // With no order loaded, none of these three taps may start a screen or close this one.
        detail.findViewById(R.id.rent_main_item_all).performClick();
        detail.findViewById(R.id.call_agent).performClick();
        detail.findViewById(R.id.tv_order_or_appraise).performClick();
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void aRowOfARatedOrderReusedForAnUnratedOneOffersTheRatingAgain() {
        main = Chats.open(ActivityUtils.toOrderMain(app, 1));
        ListView list = (ListView) Chats.page(main, 1).getView().findViewById(R.id.order_lv);
        ListAdapter orders = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        int rated = -1;
        int unrated = -1;
        // Both a rated row and the VIEWED_ORDER row must exist in the seed list, because getView
        // is called on both indexes below.
        for (int i = 0; i < orders.getCount(); i++) {
            Order o = (Order) orders.getItem(i);
            if (o.getUserStatus() == 3 && o.getIsEvaluated() == 1) {
                rated = i;
            } else if (o.getOrderItemId() == VIEWED_ORDER) {
                unrated = i;
            }
        }
        View row = orders.getView(rated, null, list);
        assertEquals("已评价", Chats.text(row, R.id.tv_order_or_appraise));
        // Passing the rated row back as the convert view makes the adapter reuse it, so the label
        // has to be reset for the unrated order.
        row = orders.getView(unrated, row, list);
        assertEquals("评价经纪人", Chats.text(row, R.id.tv_order_or_appraise));
    }

    @Test
    public void aLongAgentNameIsShortenedToItsFirstFourCharacters() {
        Order order = new Order();
        order.setOrderItemId(VIEWED_ORDER);
        order.setUserStatus(3);
        // A five-character name; the screen should show its first four characters.
        order.setAgentName("欧阳经纪人");
        AgentAppraiseActivity rate = Chats.start(AgentAppraiseActivity.class,
                new android.content.Intent(app, AgentAppraiseActivity.class).putExtra("order", order).putExtra("from", "order"));
        assertEquals("欧阳经纪", Chats.text(rate, R.id.tv_agent_name));
    }

    @Test
    public void aRefreshThatBringsAFullPageLetsTheNextPageLoad() {
        final int few = toRate();
        // The seed has fewer than 20 orders waiting, so the first page is short.
        assertTrue(few < 20);
        final ListView waiting = list(openMine(), 0);
        Chats.await("the short first page", new Waiter.Condition() {
            @Override
            public boolean holds() {
                return waiting.getAdapter() != null && rows(waiting) == few;
            }
        });
        // 20 more orders make a full first page after the refresh, and a full page lets the footer
        // load page 2.
        addToRate(20);
        ((com.sydenex.client.oldbiz.fragments.MyToAppraiseFragment) mine.getMyAdapter().getItem(0)).onRefresh();
        Chats.await("a full first page", new Waiter.Condition() {
            @Override
            public boolean holds() {
                return rows(waiting) == 20;
            }
        });
        ListAdapter all = waiting.getAdapter();
        all.getView(all.getCount() - 1, null, waiting).performClick();
        Chats.await("the next page", new Waiter.Condition() {
            @Override
            public boolean holds() {
                // Page 2 holds the remaining few, so the rows total few plus 20.
                return rows(waiting) == few + 20;
            }
        });
    }

    @Test
    public void anEmptyNextPageSaysThereIsNoMore() {
        // Pads the waiting orders to exactly 20: with 3 waiting, 17 are added. Page 1 is then full
        // and page 2 comes back empty.
        addToRate(20 - toRate());
        final ListView waiting = list(openMine(), 0);
        Chats.await("the first page", new Waiter.Condition() {
            @Override
            public boolean holds() {
                return waiting.getAdapter() != null && rows(waiting) == 20;
            }
        });
        ListAdapter all = waiting.getAdapter();
        // The footer is a ViewGroup whose child at index 1 is the hint text.
        android.view.ViewGroup footer = (android.view.ViewGroup) all.getView(all.getCount() - 1, null, waiting);
        footer.performClick();
        final android.widget.TextView hint = (android.widget.TextView) footer.getChildAt(1);
        Chats.await("the reply", new Waiter.Condition() {
            @Override
            public boolean holds() {
                // The hint shows a loading text while the request is out; once it changes, the
                // reply has landed.
                return !"正在加载...".equals(hint.getText().toString());
            }
        });
        assertEquals("没有更多了", hint.getText().toString());
        // The empty page adds no rows.
        assertEquals(20, rows(waiting));
    }

    private MyAppraiseActivity openMine() {
        main = Chats.open(ActivityUtils.toOrderMain(app, 2));
        Chats.page(main, 2).getView().findViewById(R.id.rl_my_appraise).performClick();
        // Stored in the field so tests can reach the to-rate fragment for onRefresh.
        mine = Chats.follow(MyAppraiseActivity.class);
        return mine;
    }

    private static int toRate() {
        // Same count as the inline formula in the earlier tests: orders of 10003 that are unrated
        // and in status 3 or 4.
        return StandIn.server().store().where("orders", "userId", "10003").size() - rated();
    }

    /** Adds n more viewed orders of the seed user, each waiting for a rating. */
    private static void addToRate(int n) {
        com.alibaba.fastjson.JSONObject viewed = StandIn.server().store().find("orders", "orderItemId", VIEWED_ORDER);
        for (int i = 1; i <= n; i++) {
            com.alibaba.fastjson.JSONObject copy = (com.alibaba.fastjson.JSONObject) viewed.clone();
            // Ids start at VIEWED_ORDER+2001, apart from the +1001 range the badge test uses; n of
            // 0 or less adds nothing.
            copy.put("orderItemId", VIEWED_ORDER + 2000 + i);
            StandIn.server().store().list("orders").add(copy);
        }
    }

    /** Orders of the seed user already rated (or not yet viewed) stay out of the to-rate tab. */
    private static int rated() {
        int n = 0;
        for (com.alibaba.fastjson.JSONObject o : StandIn.server().store().where("orders", "userId", "10003")) {
            int status = o.getIntValue("userStatus");
            // An order counts as excluded if it is already rated or its status is neither 3 nor 4.
            if (o.getIntValue("isEvaluated") == 1 || (status != 3 && status != 4)) {
                n++;
            }
        }
        return n;
    }

    private static ListView list(MyAppraiseActivity mine, int tab) {
        // tab 0 is the waiting list and tab 1 the rated list.
        View page = mine.getMyAdapter().getItem(tab).getView();
        return (ListView) page.findViewById(R.id.order_lv);
    }

    private static int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // With a footer the wrapped count is used: 20 orders plus the footer give 21 in the outer
        // adapter but 20 here.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount() : adapter.getCount();
    }

    /** Taps the submit button where the screen shows it, after checking that it is shown. */
    private static void submit(AgentAppraiseActivity rate) {
        // Runs pending main-looper work so layout is complete before the button's position is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        View button = rate.findViewById(R.id.btnSubmit);
        View screen = rate.getWindow().getDecorView();
        int[] at = new int[2];
        button.getLocationInWindow(at);
        // The centre of the button in window coordinates, where a finger would touch.
        float x = at[0] + button.getWidth() / 2f;
        float y = at[1] + button.getHeight() / 2f;
        // The button must be laid out with a height and lie above the bottom of the decor view, or
        // a real tap could not reach it.
        assertTrue("the submit button is shown", button.isShown() && button.getHeight() > 0 && y < screen.getHeight());
        long now = SystemClock.uptimeMillis();
        // Down and up go through the decor view, so the tap reaches whichever view is at that
        // point, as on a device.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Slides along the star bar and lets go on the n-th star. */
    private static void stars(AgentAppraiseActivity rate, int n) {
        View bar = rate.findViewById(R.id.toggle);
        // Centre of the n-th of five equal segments: with a bar 500 px wide and n = 4, x = 500 ×
        // 3.5 / 5 = 350; y is 5 px from the top.
        float x = bar.getWidth() * (n - 0.5f) / 5;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
    }
}
