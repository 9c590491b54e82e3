package com.sydenex.client.deal;

import static com.sydenex.client.deal.SignFlow.click;
import static com.sydenex.client.deal.SignFlow.next;
import static com.sydenex.client.deal.SignFlow.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.ListView;

import com.sydenex.client.R;
import com.sydenex.client.biz.common.activity.HouseInfoActivity;
import com.sydenex.client.common.bean.StartSign;
import com.sydenex.client.deal.ac.ContactedActivity;
import com.sydenex.client.deal.ac.PayAndSignActivity;
import com.sydenex.client.deal.ac.SignEachInfoActivity;
import com.sydenex.client.deal.adapter.ContactedAdapter;
import com.sydenex.client.home.Homes;
import com.sydenex.client.testing.Waiter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** Orders waiting to be signed or paid, and the houses the renter has contacted. */
@RunWith(RobolectricTestRunner.class)
public class PendingOrdersTest {

    @Test
    public void pendingSigningGoesOnToTheIdentitiesAndANewHouseToItsDetail() {
        SignFlow.freshLogin("13800000001");
        // the renter home's "self sign" with the server's flag 2 (a contract waits for signing)
        PayAndSignActivity orders = start(PayAndSignActivity.class, new Intent().putExtra("flag", 2));
        ListView list = awaitRows(orders, 1);
        list.performItemClick(null, 1, 0);
        assertEquals("C1001", next(orders, SignEachInfoActivity.class).getStringExtra("contractId"));

        // "choose another house": houses booked for viewing, less the one already being signed
        click(orders, R.id.btn_selectHouse);
        ContactedActivity contacted = start(ContactedActivity.class, next(orders, ContactedActivity.class));
        ListView houses = awaitRows(contacted, 2);
        assertEquals("20004", ((StartSign) houses.getAdapter().getItem(1)).getProductId());
        houses.performItemClick(null, 1, 0);
        assertEquals("20004", next(contacted, HouseInfoActivity.class).getStringExtra("productId"));
    }

    @Test
    public void unpaidAnswerArrivingAfterSwitchingToSigningStaysOffTheSigningTab() {
        // 王先生 has one unpaid contract and none being signed
        SignFlow.freshLogin("13800000003");
        PayAndSignActivity orders = start(PayAndSignActivity.class, new Intent().putExtra("flag", 3));
        awaitRows(orders, 1);
        // reloads the unpaid tab and switches to signing before its answer is in
        click(orders, R.id.rl_unPayed);
        click(orders, R.id.rl_signContract);
        Homes.settle();
        ListView list = (ListView) orders.findViewById(R.id.lv);
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void contactedHouseTheServerSentEmptyStillGetsARow() {
        ListView list = new ListView(DealTesting.app());
        ContactedAdapter adapter = new ContactedAdapter(DealTesting.app(), Collections.<StartSign>singletonList(null));
        assertNotNull(adapter.getView(0, null, list));
    }

    /** The activity's list once it shows that many rows besides its header and footer. */
    private static ListView awaitRows(android.app.Activity activity, final int rows) {
        final ListView list = (ListView) activity.findViewById(activity instanceof ContactedActivity ? R.id.lv_contacted : R.id.lv);
        Waiter.await(rows + " rows", SignFlow.WAIT, new Waiter.Condition() {
            @Override
            public boolean holds() {
                return list.getAdapter() != null && list.getAdapter().getCount() == rows + 2;
            }
        });
        return list;
    }
}
