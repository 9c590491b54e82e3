/*
 * Checks what a month payer sees of their repayments. The introduction's button leads straight to
 * the repayment record of the payer's contract, which shows the periods left and a
 * failed-withholding notice, and the full rent list opens from that record. A second test opens
 * the per-period pay-detail popup, then hands the record's view a new answer for the same request,
 * showing that the popup is rebuilt with the new amount. setUp makes every test run as the
 * month-payer account.
 */
package com.sydenex.client.deal;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.PayDetailSelect;
import com.sydenex.client.deal.ac.MonthPayIntroduceActivity;
import com.sydenex.client.deal.ac.MonthPayRentListActivity;
import com.sydenex.client.deal.ac.MonthPayRentRecordActivity;
import com.sydenex.client.deal.presenter.MonthPayRentPresenter;
import com.sydenex.client.testing.Waiter;
import com.lorletec.ddbase.commons.ResultObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static com.sydenex.client.deal.DealTesting.awaitStarted;
import static com.sydenex.client.deal.DealTesting.awaitText;
import static com.sydenex.client.deal.DealTesting.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A month payer's repayment record and the list of rents still to pay. */
@RunWith(RobolectricTestRunner.class)
public class MonthPayRecordTest {

    @Before
    public void setUp() {
        DealTesting.begin(DealTesting.MONTH_PAYER);
    }

    @Test
    public void monthPayerSeesTheFailedWithholdingAndTheRentsToPay() {
        // For a month payer, the introduction's button opens the record of contract C2003 rather
        // than the application screen a renter reaches in MonthPayApplyTest.
        MonthPayIntroduceActivity intro = Robolectric.buildActivity(MonthPayIntroduceActivity.class,
                new Intent(DealTesting.app(), MonthPayIntroduceActivity.class).putExtra("title", "丁丁月付")).setup().get();
        intro.findViewById(R.id.tv_certificate_month_pay).performClick();
        Intent open = awaitStarted(intro);
        assertEquals("C2003", open.getStringExtra("contractId"));

        MonthPayRentRecordActivity record = Robolectric.buildActivity(MonthPayRentRecordActivity.class, open).setup().get();
        // The total of 12 periods appears once the record has loaded, so the other fields are read
        // only after this wait.
        awaitText(record, R.id.tv_stay_repay_periods_total, "/12");
        // Three periods are shown left to repay, the withholding notice asks for manual repayment,
        // and the pay-rent button is visible alongside them.
        assertEquals("3", text(record, R.id.tv_stay_repay_periods_value));
        assertEquals("代扣失败，请手动还款", text(record, R.id.tv_rent_stay_pay_detail));
        assertEquals(View.VISIBLE, record.findViewById(R.id.tv_pay_rent).getVisibility());

        record.findViewById(R.id.rl_rent_all_area).performClick();
        MonthPayRentListActivity rents = Robolectric.buildActivity(MonthPayRentListActivity.class, awaitStarted(record)).setup().get();
        ListView list = (ListView) rents.findViewById(R.id.lv_month_pay_rent_list);
        assertEquals(10, list.getAdapter().getCount());
    }

    @Test
    public void perPeriodDetailAskedAgainShowsTheNewAmount() {
        // This test opens the record directly with the contract id, without going through the
        // introduction.
        MonthPayRentRecordActivity record = Robolectric.buildActivity(MonthPayRentRecordActivity.class,
                new Intent(DealTesting.app(), MonthPayRentRecordActivity.class).putExtra("contractId", "C2003")).setup().get();
        awaitText(record, R.id.tv_stay_repay_periods_total, "/12");
        record.findViewById(R.id.tv_pay_each_period).performClick();
        // The first popup is dismissed so the next wait can only succeed on a popup that is shown
        // again.
        awaitPayDetail("15600").dismiss();

        // the next answer to the same request carries a new amount
        PayDetailSelect changed = new PayDetailSelect();
        // Amounts are in hundredths: 1600000 shows as 16000, just as the first answer's amount
        // showed as 15600.
        changed.setPayableAmount(1600000);
        changed.setPayDetailList(new ArrayList<PayDetailSelect.PayDetailListEntity>());
        ResultObject answer = new ResultObject();
        answer.setSuccess(true);
        answer.setObject(changed);
        // Passing the per-period request's tag to refreshView makes the record treat this object
        // as a second reply to that request, without another click.
        record.getBaseView().refreshView(answer, MonthPayRentPresenter.TAG_GET_MONTH_PAY_EACH_RENT_DETAIL);
        awaitPayDetail("16000");
    }

    /** The showing pay-detail popup once its total reads amount. */
    private static PopupWindow awaitPayDetail(final String amount) {
        final PopupWindow[] pop = new PopupWindow[1];
        Waiter.await("the pay detail " + amount, 5000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                // Only a showing popup whose total matches the amount passes, so the dismissed
                // first popup cannot satisfy the second wait.
                pop[0] = shadowOf(DealTesting.app()).getLatestPopupWindow();
                return pop[0] != null && pop[0].isShowing() && amount.equals(text(pop[0].getContentView(), R.id.tv_realPayAmt));
            }
        });
        return pop[0];
    }
}
