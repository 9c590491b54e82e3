/*
 * Walks the IOU pay screen of contract C2002 as the seeded renter. The flow saves the extra info,
 * opens the agreement page, requests a pay code by SMS and pays. It also covers picking a
 * relationship and adding the repayment card. Each following screen is built from the intent the
 * previous one started, and a pause then resume of the pay screen shows what it reloads.
 */
package com.sydenex.client.deal;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.lorletec.ddbase.utils.GatewayUtils;
import com.sydenex.client.R;
import com.sydenex.client.common.bean.JDBuy;
import com.sydenex.client.deal.ac.AddBankCardActivity;
import com.sydenex.client.deal.ac.AddBankCardSuccessActivity;
import com.sydenex.client.deal.ac.BTAdditionalActivity;
import com.sydenex.client.deal.ac.EachInfoActivity;
import com.sydenex.client.deal.ac.JDHtml5Activity;
import com.sydenex.client.deal.ac.PaySuccessActivity;
import com.sydenex.client.deal.ac.WhiteActivity;
import com.sydenex.client.deal.ac.WholeContractActivity;
import com.sydenex.client.deal.presenter.JDHtml5Presenter;
import com.sydenex.client.testing.StandIn;
import com.sydenex.client.testing.Waiter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.sydenex.client.deal.DealTesting.awaitStarted;
import static com.sydenex.client.deal.DealTesting.awaitText;
import static com.sydenex.client.deal.DealTesting.awaitToast;
import static com.sydenex.client.deal.DealTesting.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** IOU ("baitiao") pay of a city contract: extra info, the agreement, the repayment card and the pay. */
@RunWith(RobolectricTestRunner.class)
public class IouPayTest {

    /**
     * The controller, not just the activity, is kept so a case can pause and resume it to make the
     * screen reload.
     */
    private ActivityController<WhiteActivity> white;

    @Before
    public void setUp() {
        DealTesting.begin(DealTesting.RENTER);
        // payableAmount is 960000, which later shows as "9600" on the success screen, so the
        // amount is held in hundredths.
        Intent pay = new Intent(DealTesting.app(), WhiteActivity.class).putExtra("contractId", "C2002")
                .putExtra("payPlanId", "1").putExtra("payableAmount", 960000).putExtra("mPayChannel", 1);
        white = Robolectric.buildActivity(WhiteActivity.class, pay).setup();
        // Once the add-card row is visible, the screen has finished loading.
        awaitVisible(white.get().findViewById(R.id.rl_add_card), View.VISIBLE);
    }

    /**
     * Polls for up to 5000 ms until the view has the given visibility.
     */
    static void awaitVisible(final View view, final int visibility) {
        Waiter.await("visibility " + visibility, 5000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                return view.getVisibility() == visibility;
            }
        });
    }

    static void type(android.app.Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    @Test
    public void extraInfoSavedThenTheAgreementReadAndThePayResultFound() {
        // the repayment card was added before, as the card test does
        StandIn.post("ADD/bankCard/bankCard.do", new JSONObject().fluentPut("contractId", "C2002").fluentPut("cardNumber", "6214830100223344552"),
                new JSONObject().fluentPut("token", GatewayUtils.getInstance().getToken(DealTesting.app())));
        // The extra-info hint is visible while the extra info is unsaved.
        assertEquals(View.VISIBLE, white.get().findViewById(R.id.tv_info).getVisibility());
        white.get().findViewById(R.id.rl_bt_info).performClick();
        BTAdditionalActivity extra = Robolectric.buildActivity(BTAdditionalActivity.class, awaitStarted(white.get())).setup().get();
        type(extra, R.id.et_unit_name, "北京明远科技有限公司");
        type(extra, R.id.et_unit_phone, "010-84561234");
        type(extra, R.id.et_emergency_name, "张建国");
        type(extra, R.id.et_emergerncy_phone, "13800000009");
        extra.findViewById(R.id.submit).performClick();
        awaitToast("信息保存成功");

        // The screen picks up the saved info only after it resumes.
        white.pause().resume();
        awaitVisible(white.get().findViewById(R.id.tv_info), View.GONE);

        white.get().findViewById(R.id.tv_btxy).performClick();
        WholeContractActivity agreement = Robolectric.buildActivity(WholeContractActivity.class, awaitStarted(white.get())).setup().get();
        awaitVisible(agreement.findViewById(R.id.ll_title_tab_area), View.VISIBLE);
        agreement.findViewById(R.id.tv_white_contract).performClick();
        // The agreement's WebView is taken as the first child of its container.
        final WebView page = (WebView) ((ViewGroup) agreement.findViewById(R.id.rl_webview_container)).getChildAt(0);
        Waiter.await("the IOU agreement", 5000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                // String.valueOf turns a null URL into "null", so the check is false and does not
                // throw before any page has loaded.
                return String.valueOf(shadowOf(page).getLastLoadedUrl()).endsWith("/page/blanknote-HT2002.html");
            }
        });

        // The login code is recorded first, so the wait below can tell when a different, new code
        // has been sent.
        final String loginCode = StandIn.lastSmsCode(DealTesting.RENTER);
        white.get().findViewById(R.id.tv_validation).performClick();
        Waiter.await("the pay code", 5000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                return !loginCode.equals(StandIn.lastSmsCode(DealTesting.RENTER));
            }
        });
        // Enters that new code as the pay code.
        type(white.get(), R.id.et_validation, StandIn.lastSmsCode(DealTesting.RENTER));
        white.get().findViewById(R.id.bt_sure).performClick();
        Intent toPay = awaitStarted(white.get());
        JDHtml5Activity payPage = Robolectric.buildActivity(JDHtml5Activity.class, toPay).setup().get();
        // The payInfoId comes from the JDBuy extra of the pay-page intent and is used to mark the
        // payment paid.
        String payInfoId = ((JDBuy) toPay.getSerializableExtra("jdBuy")).getPayInfoId();
        StandIn.post("standin/payInfo/paid", new JSONObject().fluentPut("payInfoId", payInfoId), null);
        // the pay page hands back to the app, whose page client then asks for the result
        ((JDHtml5Presenter) payPage.getPresenter()).getPayResult(payInfoId);
        Intent paid = awaitStarted(payPage);
        assertEquals(PaySuccessActivity.class.getName(), paid.getComponent().getClassName());
        // 960000 divided by 100 gives 9600.
        assertEquals("9600", paid.getStringExtra("money"));
    }

    @Test
    public void relationshipIsPickedWhileNoFieldHasFocus() {
        white.get().findViewById(R.id.rl_bt_info).performClick();
        BTAdditionalActivity extra = Robolectric.buildActivity(BTAdditionalActivity.class, awaitStarted(white.get())).setup().get();
        // No field has focus when the screen opens.
        assertEquals(null, extra.getCurrentFocus());
        extra.findViewById(R.id.tv_relationship).performClick();
        // Tapping the relationship field shows the hidden picker area.
        assertEquals(View.VISIBLE, extra.findViewById(R.id.rl_hidden).getVisibility());
        extra.findViewById(R.id.tv_title_sure).performClick();
        // Confirming right away sets the shown relationship.
        assertEquals("配偶", text(extra, R.id.tv_relationship));
    }

    @Test
    public void addedCardIsVerifiedAndSaved() {
        white.get().findViewById(R.id.rl_add_card).performClick();
        Intent add = awaitStarted(white.get());
        // The owner name passed to the card screen is the logged-in account's name.
        assertEquals("张先生", add.getStringExtra("ownerName"));
        AddBankCardActivity card = Robolectric.buildActivity(AddBankCardActivity.class, add).setup().get();
        type(card, R.id.et_card, "6214830100223344552");
        card.findViewById(R.id.base_actionbar_right_container).performClick();

        // After the card is verified, the success screen shows the bank the card number belongs
        // to.
        AddBankCardSuccessActivity found = Robolectric.buildActivity(AddBankCardSuccessActivity.class, awaitStarted(card)).setup().get();
        assertEquals("招商银行", text(found, R.id.tv_bank_name));
        found.findViewById(R.id.base_actionbar_right_container).performClick();
        assertEquals(EachInfoActivity.class.getName(), awaitStarted(found).getComponent().getClassName());

        white.pause().resume();
        // After resume, the screen shows the last four digits of 6214830100223344552, that is
        // 4552.
        awaitText(white.get(), R.id.tv_tail_num, "尾号4552");
    }
}
