// Placeholder until part P6 lands; replaced by src/main/java/com/sydenex/client/common/utils/SignUtils.java
package com.sydenex.client.common.utils;

import android.content.Context;

/**
 * Stands in for the signing entry so that its callers compile; opening a signing does nothing here.
 */
public class SignUtils {

    private static SignUtils instance;

    public static synchronized SignUtils getInstance() {
        if (instance == null) {
            instance = new SignUtils();
        }
        return instance;
    }

    public void openSign(Context ctx, String productId) {
    }
}
