// Placeholder until part P7 lands; replaced by src/main/java/com/sydenex/client/deal/ac/MonthPayIntroduceActivity.java
package com.sydenex.client.deal.ac;

import android.support.v4.app.FragmentActivity;

/**
 * Empty screen standing in for the real one, so that its callers compile and can start it.
 */
public class MonthPayIntroduceActivity extends FragmentActivity {
}
