/*
 * Opens the month-pay application screen directly with a certificate result and checks which step
 * fragment the screen shows first for each flag value. openAt is also used by MonthPayApplyTest to
 * reach the activation step. Every case uses contract C2003 and the month-payer account that setUp
 * signs in.
 */
package com.sydenex.client.deal;

import android.content.Intent;

import com.sydenex.client.common.bean.CertificateResult;
import com.sydenex.client.deal.ac.MonthPayCertificateApplyActivity;
import com.sydenex.client.deal.fragment.CertificateApplySuccessFragment;
import com.sydenex.client.deal.fragment.MonthPayActivationFragment;
import com.sydenex.client.deal.fragment.MonthPaySignContractFragment;
import com.sydenex.client.deal.fragment.PayFailedFragment;
import com.sydenex.client.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.sydenex.client.deal.MonthPayApplyTest.awaitFragment;

/** Rule: the month-pay flag picks the step the application screen starts at. */
@RunWith(RobolectricTestRunner.class)
public class MonthPayRoutingTest {

    @Before
    public void setUp() {
        DealTesting.begin(DealTesting.MONTH_PAYER);
    }

    /** The application screen as MonthPayGoFlagPresenter opens it for a flag. */
    static MonthPayCertificateApplyActivity openAt(int flag, String contractId) {
        // The result carries the flag that picks the first step, the contract, and the holder's
        // name and ID number; the name is what the add-card screen later receives as its owner.
        CertificateResult result = new CertificateResult();
        result.setFlag(flag);
        result.setContractId(contractId);
        result.setName("王强");
        result.setCertNo("110108197511200025");
        Intent intent = new Intent(DealTesting.app(), MonthPayCertificateApplyActivity.class).putExtra("certificateResult", result);
        // The result travels in the certificateResult extra, the key the screen is opened with
        // here.
        return Robolectric.buildActivity(MonthPayCertificateApplyActivity.class, intent).setup().get();
    }

    @Test
    public void flag2SignsTheContract() {
        awaitFragment(openAt(2, "C2003"), MonthPaySignContractFragment.class);
    }

    @Test
    public void flag3Activates() {
        awaitFragment(openAt(3, "C2003"), MonthPayActivationFragment.class);
    }

    @Test
    public void flag4ShowsMonthPayOpened() {
        awaitFragment(openAt(4, "C2003"), CertificateApplySuccessFragment.class);
    }

    @Test
    public void flag5RetriesActivationAfterAFailedPayment() {
        MonthPayCertificateApplyActivity apply = openAt(5, "C2003");
        // Flag 5 first shows the payment-failed step, and its retry button leads back to
        // activation, the same step flag 3 opens.
        awaitFragment(apply, PayFailedFragment.class).getView().findViewById(R.id.tv_retry).performClick();
        awaitFragment(apply, MonthPayActivationFragment.class);
    }
}
