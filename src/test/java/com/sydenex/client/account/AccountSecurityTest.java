/*
 * Walks a logged-in renter from the page at index 2 of the main screen through user settings to
 * account security. It checks the account, password and WeChat rows shown there. It then changes
 * the bound phone using one SMS code for the old number and one for the new, and confirms the
 * server's store holds the new number. Chats opens and follows the screens, and StandIn records
 * the SMS codes the server sends.
 */
package com.sydenex.client.account;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;

import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.biz.common.activity.ModifyPhoneNumActivity;
import com.sydenex.client.biz.common.activity.UserSettingsActivity;
import com.sydenex.client.common.utils.ActivityUtils;
import com.sydenex.client.im.Chats;
import com.sydenex.client.oldbiz.ac.NewMainActivity;
import com.sydenex.client.testing.StandIn;
import com.sydenex.client.testing.Waiter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Account security from the settings; changing the bound phone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TheApplication.class)
public class AccountSecurityTest {

    @Test
    public void securityShowsTheAccountAndTheBoundPhoneIsChanged() {
        Application app = Chats.fresh();
        Chats.logIn(Chats.RENTER);
        NewMainActivity main = Chats.open(ActivityUtils.toRenterMain(app, 2, false));
        Chats.page(main, 2).getView().findViewById(R.id.rl_user_setting).performClick();
        UserSettingsActivity settings = Chats.follow(UserSettingsActivity.class);
        settings.findViewById(R.id.rt_setting_account_security).performClick();
        AccountSecurityActivity security = Chats.follow(AccountSecurityActivity.class);
        assertEquals(Chats.RENTER, Chats.text(security, R.id.tv_account_security_phone_account_status));
        assertEquals("修改密码", Chats.text(security, R.id.tv_account_security_pwd_status));
        assertEquals("未绑定", Chats.text(security, R.id.tv_account_security_wechat_status));

        security.findViewById(R.id.rt_account_security_phone_account).performClick();
        final ModifyPhoneNumActivity modify = Chats.follow(ModifyPhoneNumActivity.class);
        assertEquals(Chats.RENTER, Chats.text(modify, R.id.tv_oldPhone));
        modify.findViewById(R.id.btn_get_oldCode).performClick();
        // settle lets the code request reach the server before that code is read back for the old
        // phone.
        Chats.settle();
        ((EditText) modify.findViewById(R.id.et_oldCode)).setText(StandIn.lastSmsCode(Chats.RENTER));
        ((EditText) modify.findViewById(R.id.et_newPhone)).setText("13900000008");
        // The new number is typed before its code is requested, so the second code goes to
        // 13900000008.
        modify.findViewById(R.id.btn_get_newCode).performClick();
        Chats.settle();
        ((EditText) modify.findViewById(R.id.et_newCode)).setText(StandIn.lastSmsCode("13900000008"));
        modify.findViewById(R.id.btn_sure).performClick();
        Chats.confirm();
        // The screen finishing marks the change as done, and waiting for it keeps the store check
        // from running too early.
        Chats.await("the change", new Waiter.Condition() {
            @Override
            public boolean holds() {
                return modify.isFinishing();
            }
        });
        // The store is read for user "10001", the account logged in as Chats.RENTER.
        assertEquals("13900000008", StandIn.server().store().user("10001").getString("phone"));
    }
}
