/*
 * Sends the WeChat refresh broadcast to the app's own package and checks that StandInWeChat then
 * records the app's id. The registration is cleared first, so the id can only come from this
 * broadcast.
 */
package com.sydenex.client.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tencent.mm.sdk.openapi.StandInWeChat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** When WeChat asks apps to refresh, the app registers itself with WeChat again. */
@RunWith(RobolectricTestRunner.class)
public class AppRegisterTest {

    @Test
    public void weChatRefreshRegistersTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        StandInWeChat.clearRegisteredApp();
        assertNull(StandInWeChat.registeredAppId());
        // setPackage limits delivery to this app's receivers, and idling the main looper below
        // lets the receiver run before the check.
        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")
                .setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("YOUR_WECHAT_APP_ID", StandInWeChat.registeredAppId());
    }
}
