// Placeholder until part P3 lands; replaced by src/main/java/com/sydenex/client/biz/renter/ac/RenterSearchActivityForMap.java
package com.sydenex.client.biz.renter.ac;

import android.support.v4.app.FragmentActivity;

/**
 * Empty screen standing in for the real one, so that its callers compile and can start it.
 */
public class RenterSearchActivityForMap extends FragmentActivity {
}
