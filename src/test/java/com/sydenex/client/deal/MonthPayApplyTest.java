/*
 * Drives a renter through the month-pay application with Robolectric: from a house detail page,
 * through the introduction, to the application screen, whose steps are fragments swapped in one
 * container. openApplication builds each screen from the intent the previous one started, so the
 * test follows exactly what the app sends. awaitFragment waits for a step to appear and is reused
 * by MonthPayRoutingTest. setUp signs in as a renter, and the activation test switches to a month
 * payer before it opens anything. The credit result set through CreditApp is cleared after every
 * test, so one test's choice does not carry into the next.
 */
package com.sydenex.client.deal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.android.moblie.zmxy.antgroup.creditsdk.app.CreditApp;
import com.sydenex.client.R;
import android.widget.EditText;

import com.sydenex.client.biz.common.Steps;
import com.sydenex.client.biz.common.activity.HouseInfoActivity;
import com.sydenex.client.deal.ac.AddBankCardDDActivity;
import com.sydenex.client.deal.ac.MonthPayCertificateApplyActivity;
import com.sydenex.client.deal.ac.MonthPayIntroduceActivity;
import com.sydenex.client.deal.fragment.CertificateApplySuccessFragment;
import com.sydenex.client.deal.fragment.MonthPayActivationFragment;
import com.sydenex.client.deal.fragment.MonthPayApplySuccessFragment;
import com.sydenex.client.testing.Waiter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.sydenex.client.deal.DealTesting.awaitStarted;
import static com.sydenex.client.deal.DealTesting.awaitToast;
import static com.sydenex.client.deal.DealTesting.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Apply for month pay from a house detail: introduction, qualification form, credit check, approval. */
@RunWith(RobolectricTestRunner.class)
public class MonthPayApplyTest {

    @Before
    public void setUp() {
        // Every test here starts as a renter unless it calls begin again itself, as the activation
        // test does with a month payer.
        DealTesting.begin(DealTesting.RENTER);
    }

    @After
    public void tearDown() {
        // Clearing the credit result restores the state
        // withoutCreditAuthorisationTheApplicationStops relies on, in which no result has been
        // set.
        CreditApp.setStandInResult(null);
    }

    /**
     * The application screen as a first applicant reaches it: the month-pay entry of a house that
     * offers month pay, then the introduction's apply button.
     */
    static MonthPayCertificateApplyActivity openApplication() {
        HouseInfoActivity house = Steps.openDetail("20013");
        // Waiting for the apply-for-month-pay label confirms that house 20013 offers month pay
        // before its entry is tapped.
        DealTesting.awaitText(house, R.id.tv_sign_content, "申请月付房租");
        house.findViewById(R.id.ll_deal_tips).performClick();
        // awaitStarted returns the intent the house page actually started, so the introduction is
        // built from what the app sent rather than from a hand-made intent.
        Intent intro = awaitStarted(house);
        assertEquals(MonthPayIntroduceActivity.class.getName(), intro.getComponent().getClassName());
        MonthPayIntroduceActivity introduce = Robolectric.buildActivity(MonthPayIntroduceActivity.class, intro).setup().get();
        introduce.findViewById(R.id.tv_certificate_month_pay).performClick();
        Intent apply = awaitStarted(introduce);
        // The application screen is set up from the intent that the introduction's apply button
        // produced.
        return Robolectric.buildActivity(MonthPayCertificateApplyActivity.class, apply).setup().get();
    }

    static Fragment awaitFragment(final MonthPayCertificateApplyActivity activity, final Class<?> type) {
        // A one-cell array lets the anonymous Condition pass out the fragment it last saw, because
        // a local captured by an inner class must be effectively final.
        final Fragment[] shown = new Fragment[1];
        Waiter.await(type.getSimpleName(), 5000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                shown[0] = activity.getSupportFragmentManager().findFragmentById(R.id.fl_qualification_certificate_info_area);
                // The fragment must have the requested type and already own a view; a fragment
                // that is attached but has not yet created its view would give callers a null
                // getView().
                return type.isInstance(shown[0]) && shown[0].getView() != null;
            }
        });
        return shown[0];
    }

    @Test
    public void authorisedApplicantIsApproved() {
        // Setting an empty Bundle as the credit result lets the authorisation click reach the
        // approved step; withoutCreditAuthorisationTheApplicationStops sets no result and is
        // stopped.
        CreditApp.setStandInResult(new Bundle());
        MonthPayCertificateApplyActivity apply = openApplication();
        // Waiting for the renter name makes sure the applicant data has loaded before authorising.
        DealTesting.awaitText(apply, R.id.et_renter_name, "张明");
        apply.findViewById(R.id.tv_authorized_to_obtain).performClick();

        Fragment success = awaitFragment(apply, MonthPayApplySuccessFragment.class);
        // The success page repeats the applicant's name and ID number that the form loaded.
        assertEquals("张明", text(success.getView(), R.id.tv_applicant_name_value));
        assertEquals("110105199003071239", text(success.getView(), R.id.tv_applicant_identity_value));
    }

    /** The activation step (flag 3): change the repayment card, pay the first instalment. */
    @Test
    public void activationWithANewCardOpensMonthPay() {
        // Switches the account to a month payer for this test only, on top of the renter signed in
        // by setUp.
        DealTesting.begin(DealTesting.MONTH_PAYER);
        MonthPayCertificateApplyActivity apply = MonthPayRoutingTest.openAt(3, "C2003");
        Fragment activation = awaitFragment(apply, MonthPayActivationFragment.class);
        DealTesting.awaitText(apply, R.id.tv_bankname, "工商银行");
        activation.getView().findViewById(R.id.rl_change_card).performClick();
        Intent addCard = awaitStarted(apply);
        // The add-card screen receives, as its owner, the certificate holder's name that
        // MonthPayRoutingTest.openAt put in the certificate result.
        assertEquals("王强", addCard.getStringExtra("ownerName"));

        final AddBankCardDDActivity card = Robolectric.buildActivity(AddBankCardDDActivity.class, addCard).setup().get();
        ((EditText) card.findViewById(R.id.et_card)).setText("6214830100223344552");
        // The first tap looks up the bank for the typed number. The second tap, made after the
        // bank name shows, binds the card and finishes the screen.
        card.findViewById(R.id.base_actionbar_right_container).performClick();
        DealTesting.awaitText(card, R.id.tv_bank_name, "招商银行");
        card.findViewById(R.id.base_actionbar_right_container).performClick();
        // The add-card screen finishing is the sign that the card was bound.
        Waiter.await("the bound card", 5000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                return card.isFinishing();
            }
        });
        // Robolectric does not pass a finished activity's result to its starter when each was
        // built on its own, so the result is delivered by hand; without it the application screen
        // would keep the old bank.
        shadowOf(apply).receiveResult(addCard, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
        assertEquals("招商银行", text(apply, R.id.tv_bankname));

        // With the new card in place, authorising completes activation and the screen moves to the
        // month-pay-opened step.
        apply.findViewById(R.id.tv_authorized_to_obtain).performClick();
        awaitFragment(apply, CertificateApplySuccessFragment.class);
    }

    @Test
    public void withoutCreditAuthorisationTheApplicationStops() {
        MonthPayCertificateApplyActivity apply = openApplication();
        DealTesting.awaitText(apply, R.id.et_renter_name, "张明");
        // No credit result was set in this test, so authorisation ends with an
        // authorisation-cancelled toast instead of a success step.
        apply.findViewById(R.id.tv_authorized_to_obtain).performClick();
        awaitToast("授权取消");
    }
}
