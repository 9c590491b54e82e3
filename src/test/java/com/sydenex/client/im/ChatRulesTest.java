/*
 * Tests two chat rules directly on the classes, without opening the chat screen. setUp resets
 * through Chats.fresh and opens a house chat as the logged-in renter. The first test posts four
 * typed messages and passes each stored message to ChatActivityPersenter.filterData, where null
 * means the chat hides that message. The second checks SensitivewordFilter in both match modes. It
 * then sends two texts through a MessageAgent and expects only the clean one to reach the history,
 * while the flagged one comes back to the callback as a local tip.
 */
package com.sydenex.client.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.StandInChat;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.lorletec.ddbase.utils.SensitivewordFilter;
import com.sydenex.client.TheApplication;
import com.sydenex.client.im.leanchatlib.controller.ChatManager;
import com.sydenex.client.im.leanchatlib.controller.MessageAgent;
import com.sydenex.client.im.leanchatlib.presenter.ChatActivityPersenter;
import com.sydenex.client.testing.Waiter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Rules the chat rests on: which message types a chat shows, and the sensitive-word filter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TheApplication.class)
public class ChatRulesTest {

    private Application app;
    /**
     * Id of the conversation opened in setUp, shared by both tests.
     */
    private String chat;

    @Before
    public void setUp() {
        app = Chats.fresh();
        chat = Chats.openChat(Chats.logIn(Chats.RENTER), "10001", Chats.HOUSE);
    }

    @Test
    public void welcomeShowsOnlyToTheOtherSideAndBlockNoticesNever() {
        // The order of these four sends fixes the history indices 0 to 3 checked below.
        Chats.sendTyped("10002", 2, chat, "您好", ChatManager.FIRST_ONMESSAGE);
        Chats.sendTyped("10002", 2, chat, "", ChatManager.ADD_BLACK_REASON);
        Chats.sendTyped("10002", 2, chat, "2030/01/01 10:00", ChatManager.SEND_LOOK_HOUSE_TIME);
        Chats.sendTyped("10001", 1, chat, "您好，我是张先生", ChatManager.FIRST_ONMESSAGE);
        // Settles first so all four messages are in the history before it is read.
        Chats.settle();
        List<AVIMMessage> history = StandInChat.history(chat);
        ChatActivityPersenter presenter = new ChatActivityPersenter(app);
        // Kept: the welcome sent with role 2. Dropped: the block reason and the welcome sent with
        // role 1. Kept: the look-house time.
        assertNotNull(presenter.filterData((AVIMTypedMessage) history.get(0)));
        assertNull(presenter.filterData((AVIMTypedMessage) history.get(1)));
        assertNotNull(presenter.filterData((AVIMTypedMessage) history.get(2)));
        assertNull(presenter.filterData((AVIMTypedMessage) history.get(3)));
    }

    @Test
    public void sensitiveWordsAreFoundAndSuchTextIsNotSent() {
        SensitivewordFilter filter = new SensitivewordFilter(app);
        // The same filter is tried in max and min match modes.
        assertTrue(filter.isContaintSensitiveWord("这里可以赌博吗", SensitivewordFilter.maxMatchType));
        assertTrue(filter.isContaintSensitiveWord("代开发票", SensitivewordFilter.minMatchType));
        // A text that only partly overlaps a flagged phrase must not match.
        assertFalse(filter.isContaintSensitiveWord("代开会", SensitivewordFilter.maxMatchType));

        final List<AVIMTypedMessage> shown = new ArrayList<AVIMTypedMessage>();
        // The agent sends into the conversation the chat manager's client holds for this chat id.
        MessageAgent agent = new MessageAgent(ChatManager.getInstance().getImClient().getConversation(chat), Chats.HOUSE,
                false, 0, 0);
        // onSuccess and onAddList both add to shown, so each sent text yields one entry whichever
        // path it takes.
        agent.setSendCallback(new MessageAgent.SendCallback() {
            public void onError(AVIMTypedMessage message, Exception e) {
            }

            public void onSuccess(AVIMTypedMessage message) {
                shown.add(message);
            }

            public void onAddList(AVIMTypedMessage message) {
                shown.add(message);
            }

            public void onAddBlackMessage() {
            }
        });
        agent.sendText("周末可以赌博吗");
        agent.sendText("周末可以看房吗");
        // Waits until both texts have produced a callback.
        Chats.await("the sent text", new Waiter.Condition() {
            @Override
            public boolean holds() {
                return shown.size() == 2;
            }
        });
        // Only the clean text reaches the history.
        assertEquals(1, StandInChat.history(chat).size());
        assertEquals("周末可以看房吗", ((AVIMTextMessage) StandInChat.history(chat).get(0)).getText());
        // The first callback entry, from the flagged text, is tagged LOCAL_TIPS_MESSAGE under
        // TEXT_MESSAGE_TYPE.
        assertEquals(ChatManager.LOCAL_TIPS_MESSAGE, ((AVIMTextMessage) shown.get(0)).getAttrs().get(ChatManager.TEXT_MESSAGE_TYPE));
    }
}
