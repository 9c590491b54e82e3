package com.sydenex.client.biz.renter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.biz.renter.ac.MySubscriptionActivity;
import com.sydenex.client.biz.renter.ac.SubscriptionConditionActivity;
import com.sydenex.client.biz.renter.ac.SubscriptionDetailActivity;
import com.sydenex.client.testing.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** How the subscription screen builds the conditions it sends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TheApplication.class)
public class SubscriptionRulesTest {

    private Application app;

    @Before
    public void setUp() {
        app = Renters.fresh();
        // The login is what gives serverList a token in shared preferences.
        Renters.logIn("13800000001");
    }

    @Test
    public void modifyingKeepsTheSubscriptionAndSendsTheNewRangeInFen() {
        MySubscriptionActivity mine = Renters.open(MySubscriptionActivity.class, new Intent(app, MySubscriptionActivity.class));
        ListView list = (ListView) mine.findViewById(R.id.lv_subscription);
        // The row click is made directly with no settle; the Intent it started is read at once by
        // Renters.next.
        list.performItemClick(Renters.row(list, 0), 0, 0);
        SubscriptionDetailActivity detail = Renters.open(SubscriptionDetailActivity.class, Renters.next(mine));
        detail.findViewById(R.id.btn_modify).performClick();
        SubscriptionConditionActivity condition = Renters.open(SubscriptionConditionActivity.class, Renters.next(detail));
        // The subscription opens with a range of 3000-12000元.
        assertEquals("3000-12000元", Renters.text(condition, R.id.tv_rent));

        // The rent popup gets 2500 and 4000; the room popup below adds row 1, so the label reads
        // 二室三室 and the stored list becomes [2,3].
        View rent = popup(condition, R.id.rl_subscription_rent);
        ((EditText) rent.findViewById(R.id.et_rent_min)).setText("2500");
        ((EditText) rent.findViewById(R.id.et_rent_max)).setText("4000");
        rent.findViewById(R.id.tv_price_cfm).performClick();
        View rooms = popup(condition, R.id.rl_subscription_houseType);
        ListView types = (ListView) rooms.findViewById(R.id.lv_houseType);
        types.performItemClick(Renters.row(types, 1), 1, 1);
        rooms.findViewById(R.id.btn_type_cfm).performClick();
        assertEquals("二室三室", Renters.text(condition, R.id.tv_houseType));
        // settle lets the modify request answer before the toast and the started detail screen are
        // read.
        condition.findViewById(R.id.btn_subscription).performClick();
        Renters.settle();

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        SubscriptionDetailActivity updated = Renters.open(SubscriptionDetailActivity.class, Renters.next(condition));
        assertEquals("2500-4000元  二室三室", Renters.text(updated, R.id.tv_rentInfo));
        JSONObject stored = serverList().getJSONObject(0);
        // The id is still 40001, so the change updated the existing subscription instead of adding
        // a new one.
        assertEquals("40001", stored.getString("subscriptionId"));
        // 2500 is stored as 250000, multiplied by 100 into fen.
        assertEquals(250000, stored.getIntValue("minRent"));
        assertEquals(400000, stored.getIntValue("maxRent"));
        assertEquals("[2,3]", stored.getString("roomCountList"));
    }

    @Test
    public void aReversedRangeAndAMissingAreaAreRefused() {
        Intent intent = new Intent(app, SubscriptionConditionActivity.class);
        // from add_subscription opens an empty condition screen, with no area chosen.
        intent.putExtra("from", "add_subscription");
        SubscriptionConditionActivity condition = Renters.open(SubscriptionConditionActivity.class, intent);
        // A minimum of 3000 above a maximum of 2000 is refused with a toast when confirmed.
        View rent = popup(condition, R.id.rl_subscription_rent);
        ((EditText) rent.findViewById(R.id.et_rent_min)).setText("3000");
        ((EditText) rent.findViewById(R.id.et_rent_max)).setText("2000");
        rent.findViewById(R.id.tv_price_cfm).performClick();
        assertEquals("要在前面框框里填写最小值哦~", ShadowToast.getTextOfLatestToast());

        condition.findViewById(R.id.btn_subscription).performClick();
        Renters.settle();
        assertEquals("亲，您还没选择订阅区域哦！", ShadowToast.getTextOfLatestToast());
        // The server list still holds two subscriptions, so the refused send stored nothing.
        assertEquals(2, serverList().size());
    }

    private static View popup(SubscriptionConditionActivity condition, int rowId) {
        condition.findViewById(rowId).performClick();
        // This relies on the row click having shown its popup straight away; getLatestPopupWindow
        // returns the application's most recent popup.
        return shadowOf(app()).getLatestPopupWindow().getContentView();
    }

    private static Application app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    private static com.alibaba.fastjson.JSONArray serverList() {
        JSONObject base = new JSONObject();
        base.put("token", SharedPreferenceManager.getInstance(app()).getToken());
        JSONObject param = new JSONObject();
        param.put("cityId", Renters.YANJIAO);
        // The request path and cityId match the list the app asks for in 燕郊, and the rows are
        // taken from data.listData.
        return StandIn.post("GET/Subscription/subscriptionList.do", param, base).getJSONObject("data").getJSONArray("listData");
    }
}
