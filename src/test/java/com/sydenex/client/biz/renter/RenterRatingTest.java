package com.sydenex.client.biz.renter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.biz.renter.ac.AppraiseActivity;
import com.sydenex.client.biz.renter.ac.HasAppraiseActivity;
import com.sydenex.client.biz.renter.ac.PromptAppraiseActivity;
import com.sydenex.client.biz.renter.ac.ToAppraiseActivity;
import com.sydenex.client.common.utils.ActivityUtils;
import com.sydenex.client.im.Chats;
import com.sydenex.client.oldbiz.ac.NewMainActivity;
import com.sydenex.client.testing.StandIn;
import com.sydenex.client.testing.Waiter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The renter rates viewings (prompt, to-rate list, rating, missed viewing, rated list). */
@RunWith(RobolectricTestRunner.class)
@Config(application = TheApplication.class)
public class RenterRatingTest {

    private Application app;
    private NewMainActivity main;

    @Before
    public void setUp() {
        // setUp resets state, logs in the renter and then opens the main screen, in that order.
        // main is kept so the tests can reach its pager pages.
        app = Chats.fresh();
        Chats.logIn(Chats.RENTER);
        main = Chats.open(ActivityUtils.toRenterMain(app, 0, false));
    }

    @Test
    public void homePromptsAndARatingMovesTheViewingToTheRatedList() {
        // The prompt was started by the main screen itself, so follow only picks it up; two
        // unrated viewings are expected.
        PromptAppraiseActivity prompt = Chats.follow(PromptAppraiseActivity.class);
        awaitRows((ListView) prompt.findViewById(R.id.lv_toappraise), 2);

        ((android.support.v4.view.ViewPager) main.findViewById(R.id.vp_renter_main_fragments)).setCurrentItem(2);
        // Pager page 2 is made current before its fragment view is searched for rl_my_appraise.
        Chats.page(main, 2).getView().findViewById(R.id.rl_my_appraise).performClick();
        ToAppraiseActivity toRate = Chats.follow(ToAppraiseActivity.class);
        ListView list = (ListView) toRate.findViewById(R.id.lv_toappraise);
        awaitRows(list, 2);
        // The row is built from the wrapped adapter with no convertView, and its button is clicked
        // to start the rating screen.
        wrapped(list).getView(0, null, list).findViewById(R.id.btn_to_appraise).performClick();
        final AppraiseActivity rate = Chats.follow(AppraiseActivity.class);
        ((CheckBox) rate.findViewById(R.id.cb1)).setChecked(true);
        ((EditText) rate.findViewById(R.id.et_appraise_info)).setText("房东很热情");
        // With cb1 checked and the text entered, sending stores evaluateInfo as that text and
        // tagIds as "1".
        rate.findViewById(R.id.ll_send_appraise).performClick();
        // The rating screen finishing itself is the sign that the send has completed.
        awaitFinish(rate);
        JSONObject info = StandIn.server().store().list("houseEvaluations").getJSONObject(0).getJSONObject("evaluationInfo");
        assertEquals("房东很热情", info.getString("evaluateInfo"));
        assertEquals("1", info.getString("tagIds"));

        // The rated tab opens HasAppraiseActivity, which then holds one row: the viewing just
        // rated.
        toRate.findViewById(R.id.btn_has_appraise_no).performClick();
        HasAppraiseActivity rated = Chats.follow(HasAppraiseActivity.class);
        awaitRows((ListView) rated.findViewById(R.id.lv_hasappraise), 1);
    }

    @Test
    public void aMissedViewingIsReportedWithItsReason() {
        PromptAppraiseActivity prompt = Chats.follow(PromptAppraiseActivity.class);
        ListView list = (ListView) prompt.findViewById(R.id.lv_toappraise);
        awaitRows(list, 2);
        // The second viewing, at index 1, is the one used here.
        wrapped(list).getView(1, null, list).findViewById(R.id.btn_to_appraise).performClick();
        final AppraiseActivity rate = Chats.follow(AppraiseActivity.class);
        rate.findViewById(R.id.tv_noLookHouse).performClick();
        // Choosing reason 2 on the missed tab sends at once with no send button: evaluateType 2
        // and tagIds "12".
        rate.findViewById(R.id.btn_reason2).performClick();
        awaitFinish(rate);
        JSONObject info = StandIn.server().store().list("houseEvaluations").getJSONObject(0).getJSONObject("evaluationInfo");
        assertEquals(2, info.getIntValue("evaluateType"));
        assertEquals("12", info.getString("tagIds"));
    }

    @Test
    public void aHouseRatingSentAfterALookAtTheMissedTabCarriesNoScore() {
        PromptAppraiseActivity prompt = Chats.follow(PromptAppraiseActivity.class);
        ListView list = (ListView) prompt.findViewById(R.id.lv_toappraise);
        awaitRows(list, 2);
        wrapped(list).getView(0, null, list).findViewById(R.id.btn_to_appraise).performClick();
        final AppraiseActivity rate = Chats.follow(AppraiseActivity.class);
        rate.findViewById(R.id.tv_noLookHouse).performClick();
        // Going to the missed tab and back to the house tab before sending gives evaluateType 3
        // and an evaluateGoal of 0, while tagIds stays "1".
        rate.findViewById(R.id.tv_houseAppraise).performClick();
        ((CheckBox) rate.findViewById(R.id.cb1)).setChecked(true);
        rate.findViewById(R.id.ll_send_appraise).performClick();
        awaitFinish(rate);
        JSONObject info = StandIn.server().store().list("houseEvaluations").getJSONObject(0).getJSONObject("evaluationInfo");
        assertEquals(3, info.getIntValue("evaluateType"));
        assertEquals("1", info.getString("tagIds"));
        assertEquals(0, info.getIntValue("evaluateGoal"));
    }

    private static ListAdapter wrapped(ListView list) {
        // The ListView wraps its data adapter with header and footer rows, so counts and row views
        // are taken from the wrapped adapter. Any other adapter type makes the cast throw.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static void awaitRows(final ListView list, final int rows) {
        Chats.await(rows + " rows", new Waiter.Condition() {
            @Override
            public boolean holds() {
                // The adapter is checked for null first because the list may not have one until
                // its first response arrives.
                return list.getAdapter() != null && wrapped(list).getCount() == rows;
            }
        });
    }

    private static void awaitFinish(final AppraiseActivity rate) {
        Chats.await("the rating to be sent", new Waiter.Condition() {
            @Override
            public boolean holds() {
                return rate.isFinishing();
            }
        });
    }
}
