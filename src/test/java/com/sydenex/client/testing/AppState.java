package com.sydenex.client.testing;

import com.lorletec.ddbase.utils.GatewayUtils;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.commons.Entitys.GatewayInfos;

import java.lang.reflect.Field;

/**
 * Robolectric gives every test a new Application, while a few app singletons keep the first one's
 * preferences and login in statics. Tests call {@link #reset()} first so each starts as a fresh
 * install.
 */
public final class AppState {

    private AppState() {
    }

    public static void reset() {
        clear(SharedPreferenceManager.class, "sp");
        clear(GatewayUtils.class, "sInstance");
        clear(GatewayInfos.class, "infos");
        clear(DDLoginSDK.class, "mDDLoginSdk");
    }

    private static void clear(Class<?> cls, String name) {
        try {
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        } catch (Exception e) {
            throw new IllegalStateException("cannot reset " + cls.getName() + "." + name, e);
        }
    }
}
