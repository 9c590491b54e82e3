package com.alipay.sdk.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Alipay SDK's PayTask. No payment service is reached: pay() keeps the order
 * string and answers unpaid, with the "user cancelled" result (resultStatus 6001), unless a test's
 * own call gave another answer with setStandInResult.
 */
public class PayTask {

    /** The answer of a payment the user cancelled. */
    public static final String RESULT_CANCELLED = "resultStatus={6001};memo={用户中途取消};result={}";

    private static final List<String> ORDERS = Collections.synchronizedList(new ArrayList<String>());
    private static volatile String sResult = RESULT_CANCELLED;

    public PayTask(Activity activity) {
    }

    /** Blocks in the real SDK; here it answers at once. */
    public String pay(String orderInfo, boolean showLoading) {
        ORDERS.add(orderInfo);
        return sResult;
    }

    /** Stand-in only: the answer of later pay() calls; null restores the cancelled answer. */
    public static void setStandInResult(String result) {
        sResult = result == null ? RESULT_CANCELLED : result;
    }

    /** Stand-in only: the order strings handed to pay() so far. */
    public static List<String> standInOrders() {
        synchronized (ORDERS) {
            return new ArrayList<String>(ORDERS);
        }
    }
}
