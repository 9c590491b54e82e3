/*
 * Exercises ChatActivity opened the way a renter reaches it from the messages tab. setUp logs in
 * the renter, opens a house chat and posts one message from the other side. It then opens the
 * renter main screen on the messages page, waits for the single row, keeps its Room and taps it,
 * then starts ChatActivity from the Intent that tap fired. Each test acts on that screen or the
 * popups and dialogs it shows. Each checks both what the message list displays and what
 * StandInChat history or StandIn's conversation record now holds. The helpers at the end read the
 * list through its header wrapper and pick out the visible tip or bubble text.
 */
package com.sydenex.client.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.view.ViewGroup;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.StandInChat;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.common.utils.ActivityUtils;
import com.sydenex.client.im.leanchatlib.activity.ChatActivity;
import com.sydenex.client.im.leanchatlib.controller.ChatManager;
import com.sydenex.client.im.leanchatlib.controller.RoomsTable;
import com.sydenex.client.im.leanchatlib.model.Room;
import com.sydenex.client.im.chat.utils.PageCtrl;
import com.sydenex.client.oldbiz.ac.NewMainActivity;
import com.sydenex.client.testing.StandIn;
import com.sydenex.client.testing.Waiter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** Chat about a house, opened from the messages tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TheApplication.class)
public class ChatTest {

    private Application app;
    private String chat;
    private ChatActivity screen;
    private NewMainActivity main;
    /**
     * Room of the list row, used to start a second chat screen through PageCtrl.
     */
    private Room room;

    @Before
    public void setUp() {
        app = Chats.fresh();
        String token = Chats.logIn(Chats.RENTER);
        chat = Chats.openChat(token, "10001", Chats.HOUSE);
        // A message from the other side gives the list its one row and becomes message 1 on
        // screen.
        Chats.send("10002", 2, chat, "您好，房子还在");
        main = Chats.open(ActivityUtils.toRenterMain(app, 1, false));
        final ListView list = (ListView) Chats.page(main, 1).getView().findViewById(R.id.chat_message_list);
        Chats.await("the chat in the list", new Waiter.Condition() {
            @Override
            public boolean holds() {
                return list.getAdapter().getCount() == 1;
            }
        });
        // The Room is read from the adapter before the click, so later tests can reuse it.
        room = (Room) list.getAdapter().getItem(0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The tap must target ChatActivity before that screen is started from the Intent.
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        screen = Chats.start(ChatActivity.class, intent);
    }

    @Test
    public void textGoesToTheOwnerAndTheReplyShows() {
        assertEquals("李女士", Chats.text(screen, R.id.tv_title));
        assertEquals("您好，房子还在", shownText(1));
        ((EditText) screen.findViewById(R.id.chat_textEdit)).setText("周六可以看房吗");
        // Sending must add the text to the history and clear the edit box.
        screen.findViewById(R.id.chat_controller_send_btn).performClick();
        awaitShown(2);
        assertEquals("周六可以看房吗", lastText(StandInChat.history(chat)));
        assertEquals("", ((EditText) screen.findViewById(R.id.chat_textEdit)).getText().toString());

        // A reply posted from the other side must show up on the open screen as message 3.
        Chats.send("10002", 2, chat, "可以，上午十点");
        awaitShown(3);
        assertEquals("可以，上午十点", shownText(3));
    }

    @Test
    public void talkFromAHouseWithAChosenTimeSendsTheWelcomeAndTheTime() {
        String time = "2030/01/05 15:30";
        // Starts a new chat screen with a chosen time, which must send two messages. The history
        // grows from 1 to 3 entries: the welcome at index 1 and the time text at index 2.
        PageCtrl.start2Conversation(main, room, time);
        ChatActivity talk = Chats.start(ChatActivity.class, shadowOf(main).getNextStartedActivity());
        Chats.await("the welcome and the time", new Waiter.Condition() {
            @Override
            public boolean holds() {
                return StandInChat.history(chat).size() == 3;
            }
        });
        AVIMTextMessage welcome = (AVIMTextMessage) StandInChat.history(chat).get(1);
        assertEquals(ChatManager.FIRST_ONMESSAGE, welcome.getAttrs().get(ChatManager.TEXT_MESSAGE_TYPE));
        assertEquals("您好，我是张先生，对您的房子很感兴趣", welcome.getText());
        assertEquals(time, lastText(StandInChat.history(chat)));
        // screen is switched so awaitShown and shownText read the new chat screen.
        screen = talk;
        awaitShown(2);
        // The time message is shown with the 约看房时间： prefix.
        assertEquals("约看房时间：" + time, shownText(2));
    }

    @Test
    public void ownersProposedTimeIsConfirmedThroughTheServer() {
        // Now plus 86400000 ms (24 hours) formatted as yyyy/MM/dd, then 10:00 appended, so the
        // proposed time always lies in the future.
        String time = new SimpleDateFormat("yyyy/MM/dd").format(new Date(System.currentTimeMillis() + 86400000L)) + " 10:00";
        Chats.sendTyped("10002", 2, chat, time, ChatManager.SEND_LOOK_HOUSE_TIME);
        awaitShown(2);
        assertEquals("约看房时间：" + time, shownText(2));
        // Until confirmed, the header state reads 待确认.
        assertEquals("待确认", Chats.text(screen, R.id.look_house_state));

        // Row 1 (message 2) is the incoming bubble. Tapping its left text opens a dialog whose
        // confirm button calls the server.
        messages().getView(1, null, null).findViewById(R.id.chat_item_left_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.chat_sure_time).performClick();
        awaitShown(3);
        // The confirmation shows as message 3, and the newest history text carries the same time.
        assertEquals("看房时间已确认：" + time, shownText(3));
        assertEquals(time, lastText(StandInChat.history(chat)));
    }

    @Test
    public void ownersProposedTimeAsksTheRenterToConfirm() {
        String time = new SimpleDateFormat("yyyy/MM/dd").format(new Date(System.currentTimeMillis() + 86400000L)) + " 10:00";
        Chats.sendTyped("10002", 2, chat, time, ChatManager.SEND_LOOK_HOUSE_TIME);
        awaitShown(2);
        messages().getView(1, null, null).findViewById(R.id.chat_item_left_text).performClick();
        // Here only the dialog's prompt is checked, without confirming.
        assertEquals("请确认看房时间", Chats.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.chat_sure_time_state));
    }

    @Test
    public void commonPhraseAndProposedTimeAreSent() {
        screen.findViewById(R.id.commonly_used).performClick();
        ListView phrases = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.commonly_used_phrase);
        // Position 1 of the common phrase list sends 什么时候可以看房？. No view is needed for
        // performItemClick.
        phrases.performItemClick(null, 1, 1);
        awaitShown(2);
        assertEquals("什么时候可以看房？", lastText(StandInChat.history(chat)));

        screen.findViewById(R.id.chat_controller_choice_time).performClick();
        // Confirms the time picker's preset choice, so only the format is checked: yyyy/MM/dd
        // HH:mm.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.chat_choice_time_sure).performClick();
        awaitShown(3);
        AVIMTextMessage sent = (AVIMTextMessage) last(StandInChat.history(chat));
        assertEquals(ChatManager.SEND_LOOK_HOUSE_TIME, sent.getAttrs().get(ChatManager.TEXT_MESSAGE_TYPE));
        assertTrue(sent.getText().matches("\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}"));
    }

    @Test
    public void blockingWithAReasonTellsTheServerAndTheOwnerAndCloses() {
        screen.findViewById(R.id.icon_header_more).performClick();
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        ViewGroup reasons = (ViewGroup) popup.findViewById(R.id.chat_move_black_reason);
        // The block popup lists four reasons.
        assertEquals(4, reasons.getChildCount());
        // Picking the child at index 1 must store u2cReason 2 on the server, as checked below.
        reasons.getChildAt(1).findViewById(R.id.chat_move_black_reason_item).performClick();
        Chats.await("the screen to close", new Waiter.Condition() {
            @Override
            public boolean holds() {
                return screen.isFinishing();
            }
        });
        AVIMTextMessage notice = (AVIMTextMessage) last(StandInChat.history(chat));
        assertEquals(ChatManager.ADD_BLACK_REASON, notice.getAttrs().get(ChatManager.TEXT_MESSAGE_TYPE));
        // After blocking, no landlord-role room is left for the current user.
        assertTrue(RoomsTable.getCurrentUserInstance().selectRoomsFromRole(ChatManager.USER_LANDLORD).isEmpty());
        assertEquals(1, Chats.conversation(chat).getIntValue("u2cBlack"));
        assertEquals(2, Chats.conversation(chat).getIntValue("u2cReason"));
    }

    @Test
    public void blockingTheServerRefusesLeavesTheChatAsItWas() {
        // Resetting StandIn after setUp makes the block request end in the login-expired toast
        // awaited below.
        StandIn.reset();
        screen.findViewById(R.id.icon_header_more).performClick();
        ViewGroup reasons = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.chat_move_black_reason);
        reasons.getChildAt(0).findViewById(R.id.chat_move_black_reason_item).performClick();
        Chats.await("the refusal", new Waiter.Condition() {
            @Override
            public boolean holds() {
                return "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Settles after the toast so any late callbacks run before checking that nothing changed.
        Chats.settle();
        assertFalse(screen.isFinishing());
        assertEquals(1, StandInChat.history(chat).size());
        // The history still has only the seed message, and the landlord room is kept.
        assertEquals(1, RoomsTable.getCurrentUserInstance().selectRoomsFromRole(ChatManager.USER_LANDLORD).size());
    }

    @Test
    public void callingTheOwnerDialsTheNumberTheServerGives() throws Exception {
        // A dialer activity with an ACTION_DIAL filter for tel is registered so the app's dial
        // Intent resolves to an activity.
        ComponentName dialer = new ComponentName("com.android.dialer", "Dialer");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(dialer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_DIAL);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("tel");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(dialer, filter);
        // Earlier starts are cleared so the wait below sees only the dial Intent.
        shadowOf(app).clearNextStartedActivities();
        screen.findViewById(R.id.chat_rl_call_icon).performClick();
        Chats.await("the dialer", new Waiter.Condition() {
            @Override
            public boolean holds() {
                return shadowOf(app).peekNextStartedActivity() != null;
            }
        });
        Intent dialed = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dialed.getAction());
        // The dialed number must be the one StandIn returns for the owner.
        assertEquals("tel:17020001001", dialed.getDataString());
    }

    private ListAdapter messages() {
        ListView list = (ListView) screen.findViewById(R.id.messageListView);
        // The list adapter wraps the message adapter for header views, so the wrapped one is
        // returned to count and build rows.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private void awaitShown(final int count) {
        Chats.await(count + " messages shown", new Waiter.Condition() {
            @Override
            public boolean holds() {
                // Waits for the exact count, so a list that grows past it keeps the wait from
                // passing.
                return messages().getCount() == count;
            }
        });
    }

    /** Text of the n-th message on screen (1 = first), bubble or tip. */
    private String shownText(int n) {
        // Builds a fresh row for message n. A visible tip wins, and otherwise the right or left
        // bubble text is read, whichever is shown.
        View row = messages().getView(n - 1, null, null);
        if (Chats.shown(row, R.id.chat_item_tip)) {
            return Chats.text(row, R.id.chat_item_tip);
        }
        return Chats.text(row, Chats.shown(row, R.id.chat_item_right) ? R.id.chat_item_right_text : R.id.chat_item_left_text);
    }

    private static AVIMMessage last(List<AVIMMessage> history) {
        // Throws if the history is empty.
        return history.get(history.size() - 1);
    }

    private static String lastText(List<AVIMMessage> history) {
        // The newest message is cast to a text message, so it must be one.
        return ((AVIMTextMessage) last(history)).getText();
    }
}
