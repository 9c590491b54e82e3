/*
 * Thin static wrapper: one call gets the credit SDK instance and hands every argument to its
 * authenticate method unchanged.
 */
package com.sydenex.client.common.utils;

import android.app.Activity;

import com.android.moblie.zmxy.antgroup.creditsdk.app.CreditApp;
import com.android.moblie.zmxy.antgroup.creditsdk.app.ICreditListener;

import java.util.Map;

/**
 * 信用授权：用服务端返回的 appId、params、sign 调起信用SDK的授权，结果回调给 listener
 */
public class CreditAuthHelper {

    public static void creditAuth(Activity activity, String appId, String params, String sign,
                                  Map<String, String> extParams, ICreditListener listener) {
        // The SDK instance is taken from the application context, while the activity itself is
        // still passed to authenticate below.
        CreditApp creditApp = CreditApp.getOrCreateInstance(activity.getApplicationContext());
        creditApp.authenticate(activity, appId, params, sign, extParams, listener);
    }
}
