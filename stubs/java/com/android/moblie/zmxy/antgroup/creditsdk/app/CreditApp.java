package com.android.moblie.zmxy.antgroup.creditsdk.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * Stand-in for the Zhima credit SDK's CreditApp (credit authorisation through the credit
 * service's app). No credit service is reached: authenticate() answers on the main looper that
 * the user did not authorise (onCancel), unless a test's own call set an authorised result with
 * setStandInResult, which is then handed to onComplete. No screen is started, so
 * onActivityResult has nothing to deliver.
 */
public class CreditApp {

    private static CreditApp sInstance;
    private static volatile Bundle sAuthorised;

    private CreditApp() {
    }

    public static synchronized CreditApp getOrCreateInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CreditApp();
        }
        return sInstance;
    }

    public void authenticate(Activity activity, String appId, String params, String sign,
            Map<String, String> extParams, final ICreditListener listener) {
        final Bundle result = sAuthorised == null ? null : new Bundle(sAuthorised);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    listener.onComplete(result);
                } else {
                    listener.onCancel();
                }
            }
        });
    }

    /** Hands the host screen's activity results to the SDK; the stand-in starts no screen. */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Stand-in only: the result later authorisations complete with; null means not authorised. */
    public static void setStandInResult(Bundle authorised) {
        sAuthorised = authorised;
    }
}
