// Placeholder until part P4 lands; replaced by src/main/java/com/sydenex/client/biz/common/activity/CommunityDetailActivity.java
package com.sydenex.client.biz.common.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Empty screen standing in for the real one, so that its callers compile and can start it.
 */
public class CommunityDetailActivity extends FragmentActivity {
}
