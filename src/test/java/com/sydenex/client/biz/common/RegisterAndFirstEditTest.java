/*
 * Starts FirstUserEditActivity, PushSettingsActivity and RegisterActivity directly from Intents
 * built in the test. Each test first makes a fresh app and logs in with the phone whose store
 * record is user 10005. The first profile is filled, saved and read back from the server store.
 * The second test checks that reopening and then cancelling the industry picker keeps the earlier
 * choice, both on screen and in the saved profile.
 */
package com.sydenex.client.biz.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.account.register.RegisterActivity;
import com.sydenex.client.biz.common.activity.FirstUserEditActivity;
import com.sydenex.client.biz.common.activity.PushSettingsActivity;
import com.sydenex.client.im.Chats;
import com.sydenex.client.testing.StandIn;
import com.sydenex.client.testing.Waiter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Register, push switches and first profile, each from an Intent like its callers'. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TheApplication.class)
public class RegisterAndFirstEditTest {

    @Test
    public void firstProfileIsSavedAndTheOtherScreensAnswerTheirButtons() {
        Application app = Chats.fresh();
        Chats.logIn("13800000005");
        // The userName extra is empty, so the name field starts blank and is filled below.
        final FirstUserEditActivity first = Chats.start(FirstUserEditActivity.class,
                new Intent(app, FirstUserEditActivity.class).putExtra("userName", ""));
        ((EditText) first.findViewById(R.id.et_name)).setText("周女士");
        ((EditText) first.findViewById(R.id.et_age)).setText("26");
        // Save posts to the server; the screen finishing marks that the answer came back.
        first.findViewById(R.id.tv_save).performClick();
        Chats.await("the first profile", new Waiter.Condition() {
            @Override
            public boolean holds() {
                return first.isFinishing();
            }
        });
        assertEquals("周女士", StandIn.server().store().user("10005").getString("name"));

        PushSettingsActivity push = Chats.start(PushSettingsActivity.class, new Intent(app, PushSettingsActivity.class));
        // One tap on the house reminder switch must swap its background to the on drawable; the
        // shadow reports which resource id the drawable came from.
        push.findViewById(R.id.iv_houseReminder).performClick();
        assertEquals(R.drawable.renter_call_on,
                shadowOf(push.findViewById(R.id.iv_houseReminder).getBackground()).getCreatedFromResId());

        // Taps register on an untouched form and lets callbacks land; there is no assertion, so
        // this step passes unless something throws.
        RegisterActivity register = Chats.start(RegisterActivity.class, new Intent(app, RegisterActivity.class));
        register.findViewById(R.id.btn_register).performClick();
        Chats.settle();
    }

    @Test
    public void theIndustryShownIsTheOneSavedAfterTheReopenedPickerIsCancelled() {
        Application app = Chats.fresh();
        Chats.logIn("13800000005");
        final FirstUserEditActivity first = Chats.start(FirstUserEditActivity.class,
                new Intent(app, FirstUserEditActivity.class).putExtra("userName", ""));
        ((EditText) first.findViewById(R.id.et_name)).setText("周女士");
        first.findViewById(R.id.rl_user_industry).performClick();
        // Dragging two rows and confirming picks the industry that is later stored as 3.
        Steps.dragWheel(first.findViewById(R.id.look_industry), 2);
        first.findViewById(R.id.tv_title_sure).performClick();
        // Reopens the picker and cancels it; the cancel must leave the confirmed choice in place,
        // both in the label and in what tv_save sends.
        first.findViewById(R.id.rl_user_industry).performClick();
        first.findViewById(R.id.tv_title_cancle).performClick();
        assertEquals("教育", Chats.text(first, R.id.tv_user_industry));
        first.findViewById(R.id.tv_save).performClick();
        Chats.await("the first profile", new Waiter.Condition() {
            @Override
            public boolean holds() {
                return first.isFinishing();
            }
        });
        assertEquals(3, StandIn.server().store().user("10005").getIntValue("industry"));
    }
}
