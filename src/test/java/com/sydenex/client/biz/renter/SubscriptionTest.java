/*
 * Drives the renter's subscription screens end to end under Robolectric: the list, then the
 * condition form and the district search, back to the list, then into one subscription's detail
 * and a long-press delete. Results between activities are not delivered on their own. Each test
 * therefore hands the child's result code and intent back to the parent with receiveResult before
 * it asserts on the parent. Renters.settle is called after each step whose outcome shows in the
 * list or a toast, and before that outcome is checked.
 */
package com.sydenex.client.biz.renter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.biz.landlord.activity.LandlordSearchActivity;
import com.sydenex.client.biz.renter.ac.MySubscriptionActivity;
import com.sydenex.client.biz.renter.ac.SubscriptionConditionActivity;
import com.sydenex.client.biz.renter.ac.SubscriptionDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My subscriptions: add one with its conditions, see its houses, delete one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TheApplication.class)
public class SubscriptionTest {

    @Test
    public void addOpenAndDeleteSubscriptions() {
        Application app = Renters.fresh();
        Renters.logIn("13800000001");
        MySubscriptionActivity mine = Renters.open(MySubscriptionActivity.class, new Intent(app, MySubscriptionActivity.class));
        ListView list = (ListView) mine.findViewById(R.id.lv_subscription);
        // The adapter holds one row more than the account has subscriptions. Two subscriptions
        // give a count of three, and the same offset holds after the add and after the delete.
        assertEquals(2, list.getAdapter().getCount() - 1);

        mine.findViewById(R.id.btn_list_subscription).performClick();
        Intent add = Renters.next(mine);
        SubscriptionConditionActivity condition = Renters.open(SubscriptionConditionActivity.class, add);
        condition.findViewById(R.id.rl_subscription_district).performClick();
        Intent pick = Renters.next(condition);
        LandlordSearchActivity search = Renters.open(LandlordSearchActivity.class, pick);
        ((EditText) search.findViewById(R.id.residental_name)).setText("行宫");
        Renters.settle();
        Renters.pick(search, R.id.listview_residental, 0);
        // The search screen only sets its result. Passing its code and intent to the condition
        // screen is what fills the district field that is checked next.
        shadowOf(condition).receiveResult(pick, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("行宫-商圈", Renters.text(condition, R.id.tv_district));
        condition.findViewById(R.id.rl_subscription_rent).performClick();
        ListView rents = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_rent);
        // Row 2 of the rent popup is the third choice. The row view, the position and the id all
        // use that same index.
        rents.performItemClick(Renters.row(rents, 2), 2, 2);
        assertEquals("2000-3000元", Renters.text(condition, R.id.tv_rent));
        condition.findViewById(R.id.btn_subscription).performClick();
        Renters.settle();
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
        assertTrue(condition.isFinishing());
        // The list reloads only once the condition screen's result reaches it. Only the result
        // code is passed on, so the intent is null.
        shadowOf(mine).receiveResult(add, shadowOf(condition).getResultCode(), null);
        Renters.settle();
        assertEquals(3, list.getAdapter().getCount() - 1);

        // Row 0 opens a subscription whose district is not the one just added. This shows the new
        // entry is not placed at the top.
        list.performItemClick(Renters.row(list, 0), 0, 0);
        SubscriptionDetailActivity detail = Renters.open(SubscriptionDetailActivity.class, Renters.next(mine));
        assertEquals("燕顺路 - 商圈", Renters.text(detail, R.id.tv_district));
        assertEquals("3000-12000元  一室二室三室", Renters.text(detail, R.id.tv_rentInfo));
        assertEquals(2, ((ListView) detail.findViewById(R.id.lv_houseList)).getAdapter().getCount());

        // The long-press listener is called directly rather than through a touch. The delete runs
        // only when the dialog's positive button is pressed, and the count falls back to two once
        // settle lets the answer arrive.
        list.getOnItemLongClickListener().onItemLongClick(list, Renters.row(list, 0), 0, 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Renters.settle();
        assertEquals(2, list.getAdapter().getCount() - 1);
    }

    @Test
    public void twoCancelsConfirmedBeforeTheFirstAnswerRemoveBothSubscriptions() {
        Application app = Renters.fresh();
        Renters.logIn("13800000001");
        MySubscriptionActivity mine = Renters.open(MySubscriptionActivity.class, new Intent(app, MySubscriptionActivity.class));
        ListView list = (ListView) mine.findViewById(R.id.lv_subscription);
        assertEquals(2, list.getAdapter().getCount() - 1);

        // Both deletes are confirmed before settle, so the second is asked while the first is
        // still unanswered. The test expects both to take effect.
        list.getOnItemLongClickListener().onItemLongClick(list, Renters.row(list, 0), 0, 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        list.getOnItemLongClickListener().onItemLongClick(list, Renters.row(list, 1), 1, 1);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Renters.settle();

        // With no subscriptions left, the empty-data view shows and the count is zero. The extra
        // row seen while the list had entries is gone here.
        assertTrue(Renters.shown(mine, R.id.rl_no_data));
        assertEquals(0, list.getAdapter().getCount());
    }
}
