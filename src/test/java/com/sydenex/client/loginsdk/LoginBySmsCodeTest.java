package com.sydenex.client.loginsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.home.Homes;
import com.sydenex.client.testing.StandIn;
import com.sydenex.client.testing.Waiter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Log in by SMS code, from DDLoginSDK.logIn and from the session-expired action. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TheApplication.class)
public class LoginBySmsCodeTest {

    /**
     * This phone logs in as account 10001, which is what the stored user id is checked against.
     */
    private static final String PHONE = "13800000001";

    private Application app;

    @Before
    public void setUp() {
        // Each test starts from reset servers and app state.
        app = Homes.fresh();
    }

    @Test
    public void codeFromServerLogsInStoresTheLoginAndBroadcasts() {
        // A one-element array lets the anonymous callback record success, since the local must
        // stay effectively final.
        final boolean[] success = new boolean[1];
        DDLoginSDK.initDDSDK(app).logIn(new DDSDKInterface() {
            @Override
            public void Success(DDLoginSDK sdk) {
                success[0] = true;
            }

            @Override
            public void Fail(DDLoginSDK sdk, String msg) {
            }

            @Override
            public void Cancel(DDLoginSDK sdk, String msg) {
            }
        }, "ActiveLog");
        // logIn only starts the login screen; it is built from that Intent so it receives the
        // caller's extras.
        Intent intent = shadowOf(app).getNextStartedActivity();
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class, intent).setup().get();

        Homes.typeAndSend(login, PHONE);
        Waiter.await("the server's answer", 3000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                return "验证码已发送至138****0001".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Once the code is sent, the get-code button stays disabled.
        assertFalse(login.findViewById(R.id.btn_get_code).isEnabled());
        Homes.typeCodeAndLogIn(login, StandIn.lastSmsCode(PHONE));
        Homes.await(login);

        assertTrue(success[0]);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(DDLoginSDK.initDDSDK(app).isLogin());
        SharedPreferenceManager sp = SharedPreferenceManager.getInstance(app);
        assertEquals("10001", sp.getUserId());
        assertEquals("张先生", sp.getUserName());
        assertEquals(PHONE, sp.getPhone());
        assertFalse(sp.getToken().isEmpty());
        // index 0 is the first broadcast sent in this test, which the login must have sent.
        assertEquals("com.sydenex.updateUserInfo", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void expiredSessionOpensLoginWhichRefusesEmptyAndWrongCodes() {
        // A stored user id with a token the server does not know makes the app act logged in until
        // a request is refused.
        SharedPreferenceManager.getInstance(app).setUserId("10001");
        SharedPreferenceManager.getInstance(app).setToken("stale");
        Homes.saveCity(Homes.YANJIAO);
        Homes.open(com.sydenex.client.common.utils.ActivityUtils.toRenterMain(app, 2, false));
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The main screen may start several screens; the loop skips Intents until one carries the
        // login action.
        while (intent != null && !"com.sydenex.client.NewLoginActivity".equals(intent.getAction())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        // The action alone names the screen, so resolving it through the package manager checks
        // that it maps to NewLoginActivity.
        assertEquals(NewLoginActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class, intent).setup().get();
        assertEquals(app.getString(R.string.login_outdate), ShadowToast.getTextOfLatestToast());

        Homes.typeAndSend(login, PHONE);
        // With a code requested but none typed, the confirm button stays disabled, which is how an
        // empty code is refused.
        assertFalse(login.findViewById(R.id.btn_sure).isEnabled());
        // Appending a digit to the issued code makes it wrong while keeping it well-formed.
        Homes.typeCodeAndLogIn(login, StandIn.lastSmsCode(PHONE) + "9");
        Waiter.await("refusal", 3000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                return "验证码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // After the refusal the screen stays open and no login is stored.
        assertFalse(login.isFinishing());
        assertFalse(DDLoginSDK.initDDSDK(app).isLogin());
    }
}
