// Placeholder until part P3 lands; replaced by src/main/java/com/sydenex/client/biz/landlord/activity/LandlordSearchActivity.java
package com.sydenex.client.biz.landlord.activity;

import android.app.Activity;

/**
 * Empty screen standing in for the community keyword search, so that its callers compile and can start it.
 */
public class LandlordSearchActivity extends Activity {
}
