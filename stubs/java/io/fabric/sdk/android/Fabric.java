package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for Fabric's start-up class. The kits are not started and nothing is sent anywhere.
 */
public class Fabric {

    private static final Fabric INSTANCE = new Fabric();

    public static Fabric with(Context context, Object... kits) {
        return INSTANCE;
    }
}
