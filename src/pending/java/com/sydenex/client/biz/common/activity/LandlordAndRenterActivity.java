// Placeholder until part P9 lands; replaced by src/main/java/com/sydenex/client/biz/common/activity/LandlordAndRenterActivity.java
package com.sydenex.client.biz.common.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Empty screen standing in for the older role switcher, so that the old landlord home compiles.
 */
public class LandlordAndRenterActivity extends FragmentActivity {

    public void selectRole() {
    }
}
