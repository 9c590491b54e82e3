package com.sydenex.client.deal;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.sydenex.client.R;
import com.sydenex.client.deal.ac.MonthPayIntroduceActivity;
import com.sydenex.client.deal.ac.MonthPayRentListActivity;
import com.sydenex.client.deal.ac.MonthPayRentRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.sydenex.client.deal.DealTesting.awaitStarted;
import static com.sydenex.client.deal.DealTesting.awaitText;
import static com.sydenex.client.deal.DealTesting.text;
import static org.junit.Assert.assertEquals;

/** A month payer's repayment record and the list of rents still to pay. */
@RunWith(RobolectricTestRunner.class)
public class MonthPayRecordTest {

    @Before
    public void setUp() {
        DealTesting.begin(DealTesting.MONTH_PAYER);
    }

    @Test
    public void monthPayerSeesTheFailedWithholdingAndTheRentsToPay() {
        MonthPayIntroduceActivity intro = Robolectric.buildActivity(MonthPayIntroduceActivity.class,
                new Intent(DealTesting.app(), MonthPayIntroduceActivity.class).putExtra("title", "丁丁月付")).setup().get();
        intro.findViewById(R.id.tv_certificate_month_pay).performClick();
        Intent open = awaitStarted(intro);
        assertEquals("C2003", open.getStringExtra("contractId"));

        MonthPayRentRecordActivity record = Robolectric.buildActivity(MonthPayRentRecordActivity.class, open).setup().get();
        awaitText(record, R.id.tv_stay_repay_periods_total, "/12");
        assertEquals("3", text(record, R.id.tv_stay_repay_periods_value));
        assertEquals("代扣失败，请手动还款", text(record, R.id.tv_rent_stay_pay_detail));
        assertEquals(View.VISIBLE, record.findViewById(R.id.tv_pay_rent).getVisibility());

        record.findViewById(R.id.rl_rent_all_area).performClick();
        MonthPayRentListActivity rents = Robolectric.buildActivity(MonthPayRentListActivity.class, awaitStarted(record)).setup().get();
        ListView list = (ListView) rents.findViewById(R.id.lv_month_pay_rent_list);
        assertEquals(10, list.getAdapter().getCount());
    }
}
