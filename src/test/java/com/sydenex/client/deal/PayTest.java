/*
 * Pays the renter's unpaid order through each channel and checks how the app reacts to each answer
 * a channel gives. openPayment signs in afresh, opens the unpaid order from the list and waits for
 * the three pay channels. choose, payWith and answer then pick a channel, capture the request sent
 * to WeChat, and build the intent WeChat answers with. The WeChat success cases rely on the order
 * being marked paid through StandIn.post before the answer arrives; a success answer without that
 * mark counts as unpaid. For Alipay, the PayTask result string decides the toast, and tearDown
 * clears it so each test starts with no result set.
 */
package com.sydenex.client.deal;

import static com.sydenex.client.deal.SignFlow.awaitText;
import static com.sydenex.client.deal.SignFlow.awaitToast;
import static com.sydenex.client.deal.SignFlow.click;
import static com.sydenex.client.deal.SignFlow.next;
import static com.sydenex.client.deal.SignFlow.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.sydenex.client.R;
import com.sydenex.client.common.bean.JDBuy;
import com.sydenex.client.deal.ac.ContractDetailActivity;
import com.sydenex.client.deal.ac.JDHtml5Activity;
import com.sydenex.client.deal.ac.PayAndSignActivity;
import com.sydenex.client.deal.ac.PaySuccessActivity;
import com.sydenex.client.deal.ac.SelectPaymentMethodActivity;
import com.sydenex.client.testing.StandIn;
import com.sydenex.client.testing.Waiter;
import com.sydenex.client.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.StandInWeChat;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Pay the first rent and deposit; each pay answer as the app reads it; the paid contract's detail. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @After
    public void tearDown() {
        PayTask.setStandInResult(null);
    }

    @Test
    public void bankCardPayOpensTheJdPageForTheChannelsAmount() {
        SelectPaymentMethodActivity pay = openPayment();
        // the first channel is chosen on entry; the bank card's 10 yuan off shows
        awaitText(pay, R.id.tv_payAmount, "20790");
        click(pay, R.id.btn_perfect_information);
        Intent h5 = next(pay, JDHtml5Activity.class);
        JDBuy jdBuy = (JDBuy) h5.getSerializableExtra("jdBuy");
        // The JD amount is in hundredths: the 20790 yuan shown becomes 2079000, and 20790 is the
        // 20800 order less the card's 10 yuan.
        assertEquals(2079000, jdBuy.getPayidAmount());
        assertEquals(1, jdBuy.getIsFirstPay());
        // The action is the JD page address built from StandIn.start() and the order's pay-info
        // id.
        assertEquals(StandIn.start() + "page/jdpay-" + jdBuy.getPayInfoId() + ".html", jdBuy.getAction());
        start(JDHtml5Activity.class, h5);
    }

    @Test
    public void weChatCancelClosesWithoutAskingAndPaidShowsTheAmount() {
        SelectPaymentMethodActivity pay = openPayment();
        PayReq req = payWith(pay, 1);
        // A cancelled answer (-2) closes the entry screen straight away, with no check of the
        // order.
        Activity entry = start(WXPayEntryActivity.class, answer(pay, -2));
        assertTrue(entry.isFinishing());

        // The pay-info id is the prepay id with its first two characters dropped. Marking it paid
        // first is what lets the success answer that follows show the amount.
        StandIn.post("standin/payInfo/paid", new JSONObject().fluentPut("payInfoId", req.prepayId.substring(2)), null);
        entry = start(WXPayEntryActivity.class, answer(pay, 0));
        awaitText(entry, R.id.tv_money, "您已成功支付20800元");
    }

    @Test
    public void weChatSuccessTheServerDoesNotConfirmIsUnpaid() {
        SelectPaymentMethodActivity pay = openPayment();
        payWith(pay, 1);
        Activity entry = start(WXPayEntryActivity.class, answer(pay, 0));
        // No paid mark was posted, so a success answer from WeChat alone ends in the not-completed
        // toast and the entry screen closes.
        awaitToast("支付未完成");
        assertTrue(entry.isFinishing());
    }

    @Test
    public void weChatPaidWhenTheRestartedAppHoldsNoPayLeavesNoSpinner() {
        // the app was restarted while WeChat was open, so nothing was paid from this start
        SignFlow.freshLogin("13800000003");
        PayResp paid = new PayResp();
        paid.errCode = 0;
        // The answer is built from the application context because no payment screen exists since
        // this fresh login.
        start(WXPayEntryActivity.class, StandInWeChat.responseIntent(DealTesting.app(), paid));
        shadowOf(Looper.getMainLooper()).idle();
        // Idling lets any pending check run, and afterwards the latest dialog must not be showing,
        // since there is no pay to confirm.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void alipayAnswersCancelledPendingAndUnconfirmed() {
        SelectPaymentMethodActivity pay = openPayment();
        choose(pay, 2);
        click(pay, R.id.btn_perfect_information);
        // With no PayTask result set, the Alipay attempt ends in the payment-failed toast.
        awaitToast("支付失败");

        // A resultStatus of 8000 gives the still-confirming toast and leaves the pay screen open
        // for another try.
        PayTask.setStandInResult("resultStatus={8000};memo={};result={}");
        click(pay, R.id.btn_perfect_information);
        awaitToast("支付结果确认中");

        // A resultStatus of 9000, with no server-confirmed payment, gives the not-completed toast
        // and closes the pay screen.
        PayTask.setStandInResult("resultStatus={9000};memo={};result={}");
        click(pay, R.id.btn_perfect_information);
        awaitToast("支付未完成");
        assertTrue(pay.isFinishing());
    }

    @Test
    public void orderThePaymentServiceReportsPaidOpensTheSuccessPage() {
        SelectPaymentMethodActivity pay = openPayment();
        choose(pay, 2);
        click(pay, R.id.btn_perfect_information);
        awaitToast("支付失败");
        List<String> orders = PayTask.standInOrders();
        String order = orders.get(orders.size() - 1);
        // The pay-info id is cut from the last order string, starting at the first PI and ending
        // just before the next double quote.
        String payInfoId = order.substring(order.indexOf("PI"), order.indexOf('"', order.indexOf("PI")));
        StandIn.post("standin/payInfo/paid", new JSONObject().fluentPut("payInfoId", payInfoId), null);

        // With the order now marked paid, paying again opens the success page even though PayTask
        // still has no result set.
        click(pay, R.id.btn_perfect_information);
        Activity success = start(PaySuccessActivity.class, next(pay, PaySuccessActivity.class));
        assertEquals("您已成功支付20800元", SignFlow.text(success.getWindow().getDecorView(), R.id.tv_money));

        click(success, R.id.bt_to_contract);
        ContractDetailActivity detail = start(ContractDetailActivity.class, next(success, ContractDetailActivity.class));
        final ListView payments = (ListView) detail.findViewById(R.id.lv_contract);
        Waiter.await("the contract's payments", SignFlow.WAIT, new Waiter.Condition() {
            @Override
            public boolean holds() {
                return payments.getAdapter() != null && payments.getAdapter().getCount() == 1;
            }
        });
        // The first row is built through the adapter so its fields can be read, since the ListView
        // may not have laid out child views under Robolectric.
        View row = payments.getAdapter().getView(0, null, payments);
        assertEquals("支付宝", SignFlow.text(row, R.id.tv_baseInfo));
        assertEquals("20800", SignFlow.text(row, R.id.tv_money));
        // tv_3info carries the renter and tv_2info the landlord, the two parties to the paid
        // contract.
        assertEquals("王小明 李华", SignFlow.text(detail.getWindow().getDecorView(), R.id.tv_3info)
                + " " + SignFlow.text(detail.getWindow().getDecorView(), R.id.tv_2info));
    }

    /** The renter's unpaid contract, opened from the list of orders waiting to be paid. */
    private static SelectPaymentMethodActivity openPayment() {
        SignFlow.freshLogin("13800000003");
        // Clearing the sent WeChat requests keeps payWith from picking up a request sent in an
        // earlier test.
        StandInWeChat.clearSentRequests();
        // Flag 3 opens the list of orders waiting to be paid. Three orders load, and position 1 is
        // the unpaid one this class pays.
        PayAndSignActivity orders = start(PayAndSignActivity.class, new Intent().putExtra("flag", 3));
        final ListView list = (ListView) orders.findViewById(R.id.lv);
        Waiter.await("the unpaid order", SignFlow.WAIT, new Waiter.Condition() {
            @Override
            public boolean holds() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 3;
            }
        });
        list.performItemClick(null, 1, 0);
        final SelectPaymentMethodActivity pay = start(SelectPaymentMethodActivity.class, next(orders, SelectPaymentMethodActivity.class));
        Waiter.await("the pay channels", SignFlow.WAIT, new Waiter.Condition() {
            @Override
            public boolean holds() {
                ListView channels = (ListView) pay.findViewById(R.id.lv_pay_type);
                // Three channels load for the order; the tests use row 1 for WeChat and row 2 for
                // Alipay.
                return channels.getAdapter() != null && channels.getAdapter().getCount() == 3;
            }
        });
        return pay;
    }

    private static void choose(SelectPaymentMethodActivity pay, int row) {
        ((ListView) pay.findViewById(R.id.lv_pay_type)).performItemClick(null, row, 0);
        // Idling for 100 ms lets the channel change take effect before the pay button is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Chooses a channel, pays, and returns the request WeChat got. */
    private static PayReq payWith(SelectPaymentMethodActivity pay, int row) {
        choose(pay, row);
        click(pay, R.id.btn_perfect_information);
        Waiter.await("the WeChat pay request", SignFlow.WAIT, new Waiter.Condition() {
            @Override
            public boolean holds() {
                return !StandInWeChat.sentRequests().isEmpty();
            }
        });
        List<BaseReq> sent = StandInWeChat.sentRequests();
        // The last request sent is the one from this click, and it is cast to PayReq because a pay
        // click sends a pay request.
        return (PayReq) sent.get(sent.size() - 1);
    }

    /** What WeChat starts the pay entry screen with: errCode 0 paid, -2 cancelled. */
    private static Intent answer(Activity from, int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return StandInWeChat.responseIntent(from, resp);
    }
}
