/*
 * Covers password login and password management for the renter account from Chats. A wrong
 * password is refused with a toast, and the forgotten-password flow resets it with an SMS code.
 * The dedicated password screen logs in, PwdManagerActivity's length and character rules gate what
 * is submitted, and a password set after login is saved and masked. Each test starts on
 * NewLoginActivity switched to its password-login layout.
 */
package com.sydenex.client.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.lorletec.ddbase.commons.ParamBuild;
import com.lorletec.ddbase.commons.ResultStatus;
import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.im.Chats;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.loginsdk.LoginByPwdActivity;
import com.sydenex.client.loginsdk.NewLoginActivity;
import com.sydenex.client.testing.StandIn;
import com.sydenex.client.testing.Waiter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Log in by password; a forgotten password is reset with an SMS code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TheApplication.class)
public class PasswordLoginTest {

    /**
     * Set anew by setUp for each test: app is the application Chats.fresh returns, and login is
     * the login screen already switched to password mode.
     */
    private Application app;
    private NewLoginActivity login;

    @Before
    public void setUp() {
        app = Chats.fresh();
        login = Chats.start(NewLoginActivity.class, new Intent(app, NewLoginActivity.class));
        login.findViewById(R.id.ll_pwd_login_layout).performClick();
    }

    @Test
    public void wrongPasswordIsRefusedThenTheResetOneLogsIn() {
        type(login, R.id.et_phone, Chats.RENTER);
        // "abc99999" is not the renter's password, whereas the password-screen test logs in with
        // "abc12345".
        type(login, R.id.et_login_pwd, "abc99999");
        login.findViewById(R.id.btn_sure).performClick();
        // The refusal arrives later as a toast, so it is awaited before checking that the SDK is
        // still logged out.
        awaitToast("手机号或密码错误");
        assertFalse(DDLoginSDK.initDDSDK(app).isLogin());

        login.findViewById(R.id.btn_login_forget_pwd).performClick();
        Intent forgot = shadowOf(login).getNextStartedActivity();
        // The forgot-password button opens PwdManagerActivity in modify mode, which is passed
        // through KEY_PWD_MANAGE_TYPE.
        assertEquals(PwdManagerActivity.FLAG_MODIFY_PWD, forgot.getStringExtra(PwdManagerActivity.KEY_PWD_MANAGE_TYPE));
        PwdManagerActivity reset = Chats.start(PwdManagerActivity.class, forgot);
        type(reset, R.id.et_pwd_manager_phone, Chats.RENTER);
        reset.findViewById(R.id.btn_pwd_manager_get_code).performClick();
        // The toast shows the phone with its middle four digits masked, keeping the first three
        // and the last four.
        awaitToast("验证码已发送至138****0001");
        type(reset, R.id.et_pwd_manager_code, StandIn.lastSmsCode(Chats.RENTER));
        type(reset, R.id.et_pwd_manager_pwd_input, "new.pass_1");
        reset.findViewById(R.id.btn_pwd_manager_submit).performClick();
        awaitToast("密码修改成功");
        assertEquals(PwdManagerActivity.RESPONSE_CODE_SUCCEED, shadowOf(reset).getResultCode());

        JSONObject param = new JSONObject();
        param.put("phone", Chats.RENTER);
        // The server is asked directly, with the new password encrypted by ParamBuild.getSecurity
        // under MUM_KEY, and code 100000 shows the reset password now logs in.
        param.put("password", ParamBuild.getSecurity("new.pass_1", ResultStatus.MUM_KEY.getCode()));
        assertEquals(100000, StandIn.post("GET/account/userLoginPwd.do", param, null).getIntValue("code"));
    }

    @Test
    public void thePasswordScreenLogsInWithTheRightPassword() {
        final LoginByPwdActivity byPwd = Chats.start(LoginByPwdActivity.class, new Intent(app, LoginByPwdActivity.class));
        type(byPwd, R.id.et_pwd_login_phone, Chats.RENTER);
        type(byPwd, R.id.et_pwd_login_pwd_input, "abc12345");
        byPwd.findViewById(R.id.btn_pwd_login).performClick();
        // The screen finishing with RESPONSE_CODE_LOGIN_SUCCEED marks the login, and isLogin
        // confirms the SDK kept it.
        Chats.await("the screen to close", new Waiter.Condition() {
            @Override
            public boolean holds() {
                return byPwd.isFinishing();
            }
        });
        assertEquals(LoginByPwdActivity.RESPONSE_CODE_LOGIN_SUCCEED, shadowOf(byPwd).getResultCode());
        assertTrue(DDLoginSDK.initDDSDK(app).isLogin());
    }

    @Test
    public void passwordRulesDecideWhatIsSent() {
        PwdManagerActivity set = Chats.start(PwdManagerActivity.class, new Intent(app, PwdManagerActivity.class)
                .putExtra(PwdManagerActivity.KEY_PWD_MANAGE_TYPE, PwdManagerActivity.FLAG_MODIFY_PWD));
        type(set, R.id.et_pwd_manager_phone, Chats.RENTER);
        type(set, R.id.et_pwd_manager_code, "123456");
        // Five characters keep submit disabled, while seven with a space enable it. The click then
        // still shows pwd_not_valid, so the button reacts to length and the click also rejects the
        // space.
        type(set, R.id.et_pwd_manager_pwd_input, "ab123");
        assertFalse(set.findViewById(R.id.btn_pwd_manager_submit).isEnabled());
        type(set, R.id.et_pwd_manager_pwd_input, "ab 1234");
        assertTrue(set.findViewById(R.id.btn_pwd_manager_submit).isEnabled());
        set.findViewById(R.id.btn_pwd_manager_submit).performClick();
        assertEquals(app.getString(R.string.pwd_not_valid), ShadowToast.getTextOfLatestToast());
        // Twenty-one characters are also refused on submit, and after both refusals the screen
        // stays open.
        type(set, R.id.et_pwd_manager_pwd_input, "a1234567890123456789x");
        set.findViewById(R.id.btn_pwd_manager_submit).performClick();
        assertEquals(app.getString(R.string.pwd_not_valid), ShadowToast.getTextOfLatestToast());
        assertFalse(set.isFinishing());
    }

    @Test
    public void aPasswordSetAfterLoginIsSavedAndTheScreenSettles() {
        Chats.logIn(Chats.RENTER);
        PwdManagerActivity set = Chats.start(PwdManagerActivity.class, new Intent(app, PwdManagerActivity.class)
                .putExtra("key_pwd_MANAGE_type", "flag_set_pwd_from_login"));
        // No layout is pending right after start, which shows the screen has settled with nothing
        // left over from creating it.
        assertFalse(set.getWindow().getDecorView().isLayoutRequested());
        type(set, R.id.et_pwd_manager_pwd_input, "new.pass_2");
        set.findViewById(R.id.btn_pwd_manager_submit).performClick();
        Chats.await("the screen to close", new Waiter.Condition() {
            @Override
            public boolean holds() {
                return set.isFinishing();
            }
        });
        assertEquals(PwdManagerActivity.RESPONSE_CODE_SUCCEED, shadowOf(set).getResultCode());
    }

    @Test
    public void thePasswordSetAfterLoginIsMasked() {
        Chats.logIn(Chats.RENTER);
        PwdManagerActivity set = Chats.start(PwdManagerActivity.class, new Intent(app, PwdManagerActivity.class)
                .putExtra("key_pwd_MANAGE_type", "flag_set_pwd_from_login"));
        type(set, R.id.et_pwd_manager_pwd_input, "new.pass_3");
        EditText pwd = (EditText) set.findViewById(R.id.et_pwd_manager_pwd_input);
        // The field keeps a PasswordTransformationMethod after typing, so the typed text stays
        // masked.
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    /**
     * setText runs the field's text listeners, which is how the rules test sees the submit
     * button's enabled state change.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Waits through Chats.await until the latest toast has exactly this text, so an earlier toast
     * with other text does not count.
     */
    private static void awaitToast(final String text) {
        Chats.await("toast " + text, new Waiter.Condition() {
            @Override
            public boolean holds() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
