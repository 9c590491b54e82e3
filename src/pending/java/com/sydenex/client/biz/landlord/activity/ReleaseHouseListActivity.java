// Placeholder until part P5 lands; replaced by src/main/java/com/sydenex/client/biz/landlord/activity/ReleaseHouseListActivity.java
package com.sydenex.client.biz.landlord.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Empty screen standing in for the real one, so that its callers compile and can start it.
 */
public class ReleaseHouseListActivity extends FragmentActivity {
}
