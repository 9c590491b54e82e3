package com.sydenex.client.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.common.utils.ActivityUtils;
import com.sydenex.client.oldbiz.ac.NewMainActivity;
import com.sydenex.client.testing.StandIn;
import com.sydenex.client.testing.Waiter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The messages tab lists the renter's chats, newest first; a notice; pin and delete. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TheApplication.class)
public class ConversationListTest {

    /**
     * Set before every test; used to reach the notification service and to build the main screen's
     * intents.
     */
    private Application app;

    @Before
    public void setUp() {
        // Resets servers, chat state and screens left open by an earlier test, so every test
        // starts from the seed data.
        app = Chats.fresh();
    }

    @Test
    public void incomingMessagesAreListedAndNotifiedThenPinnedAndDeleted() {
        // The returned token is what openChat sends as its base parameter; 10001 is the account
        // this phone logs in as.
        String token = Chats.logIn(Chats.RENTER);
        String first = Chats.openChat(token, "10001", Chats.HOUSE);
        String second = Chats.openChat(token, "10001", "20002");
        // Chats.page index 1 is the messages page, which is where the chat list lives.
        NewMainActivity main = Chats.open(ActivityUtils.toRenterMain(app, 1, false));
        final View page = Chats.page(main, 1).getView();
        final ListView list = (ListView) page.findViewById(R.id.chat_message_list);
        // Sender 10002 with user type 2 plays the owner's device; rows appear only as incoming
        // messages land, so each send is followed by a wait.
        Chats.send("10002", 2, first, "房子还在，欢迎来看");
        awaitRows(list, 1);
        Chats.send("10002", 2, second, "这套也可以看");
        awaitRows(list, 2);
        // getView with no convert view builds a fresh row for position 0, the chat that received
        // the latest message.
        View top = list.getAdapter().getView(0, null, list);
        assertEquals("李女士", Chats.text(top, R.id.chat_name));
        assertEquals("1室1厅", Chats.text(top, R.id.chat_house_pattern));
        assertEquals("天洋城", Chats.text(top, R.id.chat_last_message));
        // The red point is visible because neither chat has been opened since its message arrived.
        assertEquals(View.VISIBLE, top.findViewById(R.id.chat_message_list_red_point).getVisibility());
        // After one message in each of the two chats, the page title carries the number 2.
        assertEquals("消息(2)", Chats.text(page, R.id.tv_title));

        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow records every notification posted; get(0) is the first one, raised by the
        // first message.
        Notification notice = shadowOf(notices).getAllNotifications().get(0);
        assertEquals("您有一条新消息", notice.extras.getString(Notification.EXTRA_TEXT));
        // getSavedIntent returns the Intent wrapped by the PendingIntent, so its extras show the
        // main screen type and tab a tap would open.
        Intent opens = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(2, opens.getIntExtra("newmainactivity_key_type", 0));
        assertEquals(1, opens.getIntExtra("renter_key_tab_position", -1));

        View older = list.getAdapter().getView(1, null, list);
        // The long-press listener is called directly with position 1 and id 1, the older row, and
        // this opens the options dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, older, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.chat_top_conversation).performClick();
        // Pinning reorders the list asynchronously, so the test polls until the older chat's house
        // pattern is on row 0.
        Chats.await("the pinned chat on top", new Waiter.Condition() {
            @Override
            public boolean holds() {
                return "2室1厅".equals(Chats.text(list.getAdapter().getView(0, null, list), R.id.chat_house_pattern));
            }
        });

        // Row 0 is now the pinned chat, so deleting it should leave the other one.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.chat_delete_conversation).performClick();
        awaitRows(list, 1);
        assertEquals("1室1厅", Chats.text(list.getAdapter().getView(0, null, list), R.id.chat_house_pattern));
    }

    @Test
    public void theOwnerSeesTheRentersChatWithItsCounts() {
        String chat = Chats.openChat(StandIn.login(Chats.RENTER).getString("token"), "10001", Chats.HOUSE);
        Chats.logIn(Chats.OWNER);
        NewMainActivity main = Chats.open(ActivityUtils.toLandlordMain(app, 1, false));
        ListView list = (ListView) Chats.page(main, 1).getView().findViewById(R.id.chat_message_list);
        // Sender 10001 with user type 1 is the renter's side of the chat.
        Chats.send("10001", 1, chat, "请问周末能看房吗");
        awaitRows(list, 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("张先生", Chats.text(row, R.id.chat_name));
        assertEquals("请问周末能看房吗", Chats.text(row, R.id.chat_last_message));
        assertEquals("打过0次电话", Chats.text(row, R.id.chat_call_phone_count));
        // The owner's rows hide the house pattern and show a call count, which is 0 because no
        // call was made.
        assertEquals(View.GONE, row.findViewById(R.id.chat_house_pattern).getVisibility());
    }

    @Test
    public void aTextWithoutAttributesIsStillNotified() {
        String chat = Chats.openChat(Chats.logIn(Chats.RENTER), "10001", Chats.HOUSE);
        // The client is opened by hand rather than through Chats.send, because send always puts
        // USER_TYPE in the attributes.
        AVIMClient owner = AVIMClient.getInstance("10002");
        owner.open(null);
        AVIMTextMessage notice = new AVIMTextMessage();
        notice.setText("房子还在");
        owner.getConversation(chat).sendMessage(notice, null);
        final NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // No screen is started in this test, so the notice must be raised without the messages tab
        // being shown.
        Chats.await("the notice of the text", new Waiter.Condition() {
            @Override
            public boolean holds() {
                return !shadowOf(notices).getAllNotifications().isEmpty();
            }
        });
        Notification shown = shadowOf(notices).getAllNotifications().get(0);
        assertEquals("您有一条新消息", shown.extras.getString(Notification.EXTRA_TEXT));
    }

    /**
     * Polls through Chats.await, which waits up to 4000 ms, comparing the adapter's full count
     * with the expected number of rows.
     */
    private static void awaitRows(final ListView list, final int rows) {
        Chats.await(rows + " chats in the list", new Waiter.Condition() {
            @Override
            public boolean holds() {
                return list.getAdapter().getCount() == rows;
            }
        });
    }
}
