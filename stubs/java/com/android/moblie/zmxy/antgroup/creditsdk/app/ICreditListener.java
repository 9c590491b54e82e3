package com.android.moblie.zmxy.antgroup.creditsdk.app;

import android.os.Bundle;

/**
 * Stand-in for the Zhima credit SDK's ICreditListener: the outcome of a credit authorisation
 * started with CreditApp.authenticate.
 */
public interface ICreditListener {

    void onComplete(Bundle result);

    void onError(Bundle result);

    void onCancel();
}
