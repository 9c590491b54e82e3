/*
 * Drives the add-bank-card screens through DealTesting's seeded session and watches toasts for
 * each rule. The rules are grouping the number by four while it is typed, refusing a number too
 * short, failing the check digit, failing when the server cannot be reached, and limiting month
 * pay to the supported banks. Most cases use the month-pay card screen built in setUp, and some
 * build the plain AddBankCardActivity themselves.
 */
package com.sydenex.client.deal;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ListView;

import com.sydenex.client.R;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.deal.ac.AddBankCardActivity;
import com.sydenex.client.deal.ac.AddBankCardDDActivity;
import com.sydenex.client.testing.Waiter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

import static com.sydenex.client.deal.DealTesting.awaitToast;
import static org.junit.Assert.assertEquals;

/** Rules: how a bank card number is shown while typed, and which numbers are refused. */
@RunWith(RobolectricTestRunner.class)
public class BankCardRulesTest {

    /**
     * A new month-pay card screen is built for each case, opened for contract C2003 as the month
     * payer.
     */
    private AddBankCardDDActivity monthPayCard;

    @Before
    public void setUp() {
        // Resets app state and logs in as the month payer before any screen is built.
        DealTesting.begin(DealTesting.MONTH_PAYER);
        // As the month-pay activation step opens it.
        Intent add = new Intent(DealTesting.app(), AddBankCardDDActivity.class)
                .putExtra("contractId", "C2003").putExtra("ownerName", "王强");
        // setup() takes the activity through create, start and resume, so its views are ready to
        // find.
        monthPayCard = Robolectric.buildActivity(AddBankCardDDActivity.class, add).setup().get();
    }

    /**
     * Types the number, then taps the action bar's right container, which acts as the submit
     * button on these screens.
     */
    private void submit(String number) {
        ((EditText) monthPayCard.findViewById(R.id.et_card)).setText(number);
        monthPayCard.findViewById(R.id.base_actionbar_right_container).performClick();
    }

    @Test
    public void numberIsGroupedByFourWhileTyped() {
        EditText card = (EditText) monthPayCard.findViewById(R.id.et_card);
        card.setText("6214830100223344552");
        // The 19 digits become four groups of four and one of three: 6214 8301 0022 3344 552.
        assertEquals("6214 8301 0022 3344 552", card.getText().toString());
    }

    @Test
    public void tooShortNumberIsRefusedBeforeAsking() {
        // Uses the plain card screen, not the month-pay one; its 12 typed digits are expected to
        // be refused for length.
        Intent add = new Intent(DealTesting.app(), AddBankCardActivity.class)
                .putExtra("contractId", "C2003").putExtra("ownerName", "王强");
        AddBankCardActivity card = Robolectric.buildActivity(AddBankCardActivity.class, add).setup().get();
        ((EditText) card.findViewById(R.id.et_card)).setText("621483010022");
        card.findViewById(R.id.base_actionbar_right_container).performClick();
        awaitToast("银行卡位数有误，请重新输入");
    }

    @Test
    public void cardCheckThatCannotReachTheServerSaysSo() throws Exception {
        // Binding port 0 gets a free local port, and closing it right away leaves a port where
        // connections are refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        String saved = ConstantUrls.GET_BANKCARDVERIFYRESULT;
        // The URL is a static field shared by every case, so it is swapped here and restored in
        // finally.
        ConstantUrls.GET_BANKCARDVERIFYRESULT = "http://127.0.0.1:" + closed.getLocalPort() + "/GET/bankCard/bankCardVerifyResult.do";
        try {
            Intent add = new Intent(DealTesting.app(), AddBankCardActivity.class)
                    .putExtra("contractId", "C2003").putExtra("ownerName", "王强");
            AddBankCardActivity card = Robolectric.buildActivity(AddBankCardActivity.class, add).setup().get();
            ((EditText) card.findViewById(R.id.et_card)).setText("6214830100223344552");
            card.findViewById(R.id.base_actionbar_right_container).performClick();
            awaitToast("网络异常，请稍后重试");
        } finally {
            ConstantUrls.GET_BANKCARDVERIFYRESULT = saved;
        }
    }

    @Test
    public void mistypedNumberFailsTheCheckDigit() {
        // Differs from the accepted 6214…552 number only in its last digit, so only the check
        // digit fails.
        submit("6214830100223344553");
        awaitToast("银行卡号有误，请重新输入");
    }

    @Test
    public void monthPayNeedsOneOfTheSupportedBanks() {
        // Meant to pass the format checks and be refused only because its bank is not on the
        // month-pay list.
        submit("6228480011223344554");
        awaitToast("该银行暂不支持月付代扣");
        monthPayCard.findViewById(R.id.tv_support_bank_tip).performClick();
        final DialogFragment[] banks = new DialogFragment[1];
        // The bank list dialog is shown later, so the wait polls until the fragment exists and its
        // view is inflated.
        Waiter.await("the supported banks", 5000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                banks[0] = (DialogFragment) monthPayCard.getSupportFragmentManager().findFragmentByTag("showSupportBankList");
                return banks[0] != null && banks[0].getView() != null;
            }
        });
        // The seeded data lists two supported banks.
        assertEquals(2, ((ListView) banks[0].getView().findViewById(R.id.lv_support_bank_list)).getAdapter().getCount());
    }
}
