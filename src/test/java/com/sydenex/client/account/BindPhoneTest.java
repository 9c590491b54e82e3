/*
 * Follows a WeChat sign-in for an account with no phone. The login screen sends a SendAuth
 * request, and the WeChat entry activity receives a code back. The app then opens
 * AccountBindActivity carrying a union id derived from that code, and binding a phone with an SMS
 * code logs the account in. Last, the login screen closes when it is handed the bind result.
 */
package com.sydenex.client.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.sydenex.client.TheApplication;
import com.sydenex.client.R;
import com.sydenex.client.im.Chats;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.loginsdk.NewLoginActivity;
import com.sydenex.client.testing.StandIn;
import com.sydenex.client.testing.Waiter;
import com.sydenex.client.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.StandInWeChat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** WeChat sign-in of an unbound WeChat account, then binding a phone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TheApplication.class)
public class BindPhoneTest {

    @Test
    public void weChatSignInAsksForAPhoneAndTheBoundAccountIsLoggedIn() {
        final Application app = Chats.fresh();
        // StandInWeChat keeps the requests it was sent across tests, so clearing them makes get(0)
        // the request from this click.
        StandInWeChat.clearSentRequests();
        final NewLoginActivity login = Chats.start(NewLoginActivity.class, new Intent(app, NewLoginActivity.class));
        login.findViewById(R.id.ll_login_wx_layout).performClick();
        assertTrue(StandInWeChat.sentRequests().get(0) instanceof SendAuth.Req);

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "c0ffee";
        // The response is delivered to WXEntryActivity as WeChat would send it, and its code
        // "c0ffee" comes back below as the union id "wx-c0ffee".
        Chats.start(WXEntryActivity.class, StandInWeChat.responseIntent(app, resp));
        Chats.await("the bind screen", new Waiter.Condition() {
            @Override
            public boolean holds() {
                // peek leaves the intent queued, so getNextStartedActivity can still take it once
                // the bind screen is found.
                Intent next = shadowOf(app).peekNextStartedActivity();
                return next != null && AccountBindActivity.class.getName().equals(next.getComponent().getClassName());
            }
        });
        Intent bindIntent = shadowOf(app).getNextStartedActivity();
        assertEquals("wx-c0ffee", bindIntent.getStringExtra("key_union_id"));
        final AccountBindActivity bind = Chats.start(AccountBindActivity.class, bindIntent);
        ((EditText) bind.findViewById(R.id.et_bind_phone)).setText("13900000009");
        bind.findViewById(R.id.btn_bind_get_code).performClick();
        Chats.settle();
        ((EditText) bind.findViewById(R.id.et_bind_code)).setText(StandIn.lastSmsCode("13900000009"));
        bind.findViewById(R.id.btn_bind).performClick();
        Chats.await("the binding", new Waiter.Condition() {
            @Override
            public boolean holds() {
                return bind.isFinishing();
            }
        });
        // The bind screen finishes with RESULT_BIND_SUCCEED, and the phone and login state are
        // read back through the SDK.
        assertEquals(AccountBindActivity.RESULT_BIND_SUCCEED, shadowOf(bind).getResultCode());
        assertEquals("13900000009", DDLoginSDK.initDDSDK(app).getPhone());
        assertTrue(DDLoginSDK.initDDSDK(app).isLogin());
        // receiveResult hands the login screen the bind result as if the bind screen had returned
        // to it, and that result is what makes the login screen finish.
        shadowOf(login).receiveResult(bindIntent, AccountBindActivity.RESULT_BIND_SUCCEED, null);
        assertTrue(login.isFinishing());
    }
}
