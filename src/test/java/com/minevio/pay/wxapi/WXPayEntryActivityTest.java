/*
 * Drives the pay SDK's WXPayEntryActivity with a WeChat PayResp and checks the one Message it
 * posts through PayHandlerManager. arg1 carries the status code and obj carries the text. A
 * success code from WeChat leads to an order check against MainApplication.tokenId, so the
 * reported outcome depends on whether PayPlugin has that token marked as paid.
 */
package com.minevio.pay.wxapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import com.minevio.pay.MainApplication;
import com.minevio.pay.activity.PayPlugin;
import com.minevio.pay.handle.PayHandlerManager;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.StandInWeChat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The pay SDK's WeChat callback reports the outcome of a payment, checking the order when
 * WeChat says it went through.
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @Before
    public void setUp() {
        // The recorded messages and PayPlugin's paid state outlive a single test, so they are
        // cleared before each one. "token-1" is the token that setStandInPaid marks below.
        PayHandlerManager.standInClear();
        PayPlugin.standInReset();
        MainApplication.tokenId = "token-1";
    }

    /** The answer as WeChat hands it to the pay SDK's entry screen. */
    private static Message answer(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Intent intent = StandInWeChat.responseIntent(RuntimeEnvironment.getApplication(), resp);
        intent.setClass(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class);
        Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup();
        // Idling the main looper lets the activity's posted work finish before the messages are
        // read, and exactly one message must result.
        shadowOf(Looper.getMainLooper()).idle();
        List<Message> messages = PayHandlerManager.standInMessages();
        assertEquals(1, messages.size());
        return messages.get(0);
    }

    @Test
    public void cancelledPaymentIsReportedAsCancelled() {
        Message m = answer(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals(5, m.arg1);
        assertEquals("用户取消,无需处理。发生场景：用户不支付了，点击取消，返回APP", m.obj);
    }

    @Test
    public void paidOrderIsReportedPaid() {
        PayPlugin.setStandInPaid("token-1");
        Message m = answer(BaseResp.ErrCode.ERR_OK);
        assertEquals(4, m.arg1);
        assertEquals("支付成功", m.obj);
    }

    @Test
    public void unpaidOrderIsReportedUnpaid() {
        Message m = answer(BaseResp.ErrCode.ERR_OK);
        // The same ERR_OK answer gives -1 here and 4 above, so the order check decides, not
        // WeChat's code alone.
        assertEquals(-1, m.arg1);
        assertEquals("未支付", m.obj);
    }
}
