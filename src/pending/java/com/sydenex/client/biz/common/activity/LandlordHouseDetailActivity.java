// Placeholder until part P5 lands; replaced by src/main/java/com/sydenex/client/biz/common/activity/LandlordHouseDetailActivity.java
package com.sydenex.client.biz.common.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Empty screen standing in for the real one, so that its callers compile and can start it.
 */
public class LandlordHouseDetailActivity extends FragmentActivity {

    public void closeWaitDialog() {
    }
}
