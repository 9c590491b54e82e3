// Placeholder until part P6 lands; replaced by src/main/java/com/sydenex/client/deal/ac/SelectPaymentMethodActivity.java
package com.sydenex.client.deal.ac;

import android.support.v4.app.FragmentActivity;

/**
 * Empty screen standing in for the real one, so that its callers compile and can start it.
 */
public class SelectPaymentMethodActivity extends FragmentActivity {
}
