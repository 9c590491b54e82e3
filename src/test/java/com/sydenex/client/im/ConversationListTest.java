package com.sydenex.client.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.ListView;

import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.common.utils.ActivityUtils;
import com.sydenex.client.oldbiz.ac.NewMainActivity;
import com.sydenex.client.testing.Waiter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 67: the messages tab lists the renter's chats; pin and delete. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TheApplication.class)
public class ConversationListTest {

    private Application app;

    @Before
    public void setUp() {
        app = Chats.fresh();
    }

    @Test
    public void incomingMessageIsListedUnreadAndDeleteRemovesIt() {
        String token = Chats.logIn(Chats.RENTER);
        String chat = Chats.openChat(token, "10001", Chats.HOUSE);
        NewMainActivity main = Chats.open(ActivityUtils.toRenterMain(app, 1, false));
        final View page = Chats.page(main, 1).getView();
        Chats.send("10002", 2, chat, "房子还在，欢迎来看");
        final ListView list = (ListView) page.findViewById(R.id.chat_message_list);
        Chats.await("the chat in the list", new Waiter.Condition() {
            @Override
            public boolean holds() {
                return list.getAdapter().getCount() == 1;
            }
        });
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("李女士", Chats.text(row, R.id.chat_name));
        assertEquals("望京西园", Chats.text(row, R.id.chat_last_message));
        assertEquals("2室1厅", Chats.text(row, R.id.chat_house_pattern));
        assertEquals(View.VISIBLE, row.findViewById(R.id.chat_message_list_red_point).getVisibility());
        assertEquals("消息(1)", Chats.text(page, R.id.tv_title));
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.chat_delete_conversation).performClick();
        Chats.await("the list to empty", new Waiter.Condition() {
            @Override
            public boolean holds() {
                return list.getAdapter().getCount() == 0;
            }
        });
        assertTrue(Chats.shown(page, R.id.rl_default_bg));
    }
}
