package com.sydenex.client.testing;

import android.provider.Settings;

import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.utils.GatewayUtils;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.sydenex.client.TheApplication;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.commons.Entitys.GatewayInfos;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Robolectric gives every test a new Application, while a few app singletons keep the first one's
 * preferences and login in statics. Tests call {@link #reset()} first so each starts as a fresh
 * install: the statics are dropped and the application's start-up runs again on the new
 * preferences, as a new process would.
 */
public final class AppState {

    private AppState() {
    }

    public static void reset() {
        clear(SharedPreferenceManager.class, "sp");
        clear(GatewayUtils.class, "sInstance");
        clear(GatewayInfos.class, "infos");
        clear(DdbaseManager.class, "sInstance");
        clear(DDLoginSDK.class, "mDDLoginSdk");
        TheApplication.HAS_CITY_CHANGE = false;
        TheApplication.locationCityName = "";
        // a real device always has an id, which the app sends as deviceId
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a0b1c2d3e4f56789");
        RuntimeEnvironment.getApplication().onCreate();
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
