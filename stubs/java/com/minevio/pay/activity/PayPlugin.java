package com.minevio.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.minevio.pay.MainApplication;
import com.minevio.pay.bean.RequestMsg;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.StandInWeChat;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the pay SDK's PayPlugin (WeChat app pay through the billing service). No billing
 * service or WeChat client is reached. unifiedAppPay notes the request's app id and token in
 * MainApplication, and then, as WeChat would, starts the pay SDK's entry screen
 * com.minevio.pay.wxapi.WXPayEntryActivity with a pay answer: "user cancelled" (errCode -2), so
 * the payment stays unpaid, unless a test's own call marked the request's token paid with
 * setStandInPaid; then the answer is errCode 0 and OrderService reports the order paid.
 */
public class PayPlugin {

    private static final String PAY_ENTRY = "com.minevio.pay.wxapi.WXPayEntryActivity";
    private static final Set<String> PAID = new HashSet<String>();

    public static void unifiedAppPay(final Activity activity, RequestMsg msg) {
        MainApplication.APP_ID = msg.getAppId();
        MainApplication.tokenId = msg.getTokenId();
        final PayResp resp = new PayResp();
        resp.errCode = isStandInPaid(msg.getTokenId())
                ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = StandInWeChat.responseIntent(activity, resp);
                intent.setClassName(activity, PAY_ENTRY);
                activity.startActivity(intent);
            }
        });
    }

    /** Stand-in only: lets payments with this token come back paid. */
    public static synchronized void setStandInPaid(String tokenId) {
        PAID.add(tokenId);
    }

    /** Stand-in only: whether a test's own call marked this token paid. */
    public static synchronized boolean isStandInPaid(String tokenId) {
        return tokenId != null && PAID.contains(tokenId);
    }

    /** Stand-in only: forgets the tokens marked paid. */
    public static synchronized void standInReset() {
        PAID.clear();
    }
}
