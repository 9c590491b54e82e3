/*
 * Checks that connectivity broadcasts reach a live screen only when the network type changes. A
 * subclass of HomeWebViewActivity records each onNetConnectChanged call it gets from BaseActivity.
 * The test sends the connectivity action twice with no network and once with Wi-Fi, then compares
 * that record and the net type saved in SharedPreferenceManager.
 */
package com.sydenex.client.startup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.sydenex.client.biz.landlord.activity.HomeWebViewActivity;
import com.sydenex.client.testing.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/** A connectivity change reaches open screens once per new network type. */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeTest {

    /** An app screen that notes the network changes BaseActivity hands it. */
    public static class Screen extends HomeWebViewActivity {
        /**
         * Holds entries of the form "isNetOk:netType" in call order, so a single toString checks
         * the whole sequence.
         */
        final List<String> changes = new ArrayList<String>();

        @Override
        protected void onNetConnectChanged(boolean isNetOk, int netType) {
            changes.add(isNetOk + ":" + netType);
        }
    }

    @Test
    public void screensHearEachNewNetworkTypeOnce() {
        AppState.reset();
        Application app = RuntimeEnvironment.getApplication();
        // The about:blank url lets the page build without loading from any server.
        Screen screen = Robolectric.buildActivity(Screen.class,
                new Intent(app, Screen.class).putExtra("url", "about:blank")).setup().get();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        shadowOf(cm).setActiveNetworkInfo(null);
        changed(app);
        // A second broadcast with the same absent network must not reach the screen again, so the
        // expected record holds only one false:0 entry.
        changed(app);
        // Having no active network is saved as net type 0.
        assertEquals(0, SharedPreferenceManager.getInstance(app).getNetType());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        changed(app);
        assertEquals("[false:0, true:1]", screen.changes.toString());
        // With Wi-Fi active, the saved type becomes ConnectivityManager.TYPE_WIFI, which is 1.
        assertEquals(1, SharedPreferenceManager.getInstance(app).getNetType());
    }

    private static void changed(Application app) {
        // Idles the main looper after sending, so the broadcast is delivered before the caller
        // asserts.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
