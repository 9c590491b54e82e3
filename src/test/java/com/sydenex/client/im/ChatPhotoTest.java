/*
 * Covers two chat screens: sending a picked photo, and previewing a picture from a server address.
 * The first test opens a conversation with the renter's token, logs in as the owner and posts one
 * message into it. It then opens the landlord main screen's messages page, taps the only row and
 * starts ChatActivity from the Intent that tap fired. Next it opens the more panel, checks that
 * the local picture button launches SelectAlbumActivity and returns a temp file as the picked
 * result. Finally it checks that the last message in the chat history is an image with that file
 * path. ShadowFileImageDecoder is registered for both tests.
 */
package com.sydenex.client.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.StandInChat;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.common.utils.ActivityUtils;
import com.sydenex.client.im.chat.model.PicInfo;
import com.sydenex.client.im.chat.ui.activity.SelectAlbumActivity;
import com.sydenex.client.im.leanchatlib.activity.ChatActivity;
import com.sydenex.client.im.leanchatlib.activity.ImageBrowserActivity;
import com.sydenex.client.oldbiz.ac.NewMainActivity;
import com.sydenex.client.testing.ShadowFileImageDecoder;
import com.sydenex.client.testing.StandIn;
import com.sydenex.client.testing.Waiter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The owner sends a photo from the chat's 更多 panel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TheApplication.class, shadows = ShadowFileImageDecoder.class)
public class ChatPhotoTest {

    @Test
    public void pickedPhotoIsSentAsAnImage() throws Exception {
        Application app = Chats.fresh();
        // The conversation is created with the renter's token before the owner logs in, so the
        // owner side finds an existing chat.
        String chat = Chats.openChat(StandIn.login(Chats.RENTER).getString("token"), "10001", Chats.HOUSE);
        Chats.logIn(Chats.OWNER);
        // One message is posted so the owner's chat list has a row to show.
        Chats.send("10001", 1, chat, "请问周末能看房吗");
        NewMainActivity main = Chats.open(ActivityUtils.toLandlordMain(app, 1, false));
        final ListView list = (ListView) Chats.page(main, 1).getView().findViewById(R.id.chat_message_list);
        // Waits for exactly one row before tapping it.
        Chats.await("the chat in the list", new Waiter.Condition() {
            @Override
            public boolean holds() {
                return list.getAdapter().getCount() == 1;
            }
        });
        // The row view comes from the adapter's getView, so the tap uses a real item view. The
        // Intent it fires is then read from the main screen's shadow.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        final ChatActivity screen = Chats.start(ChatActivity.class, shadowOf(main).getNextStartedActivity());

        assertEquals(View.VISIBLE, screen.findViewById(R.id.icon_more).getVisibility());
        screen.findViewById(R.id.icon_more).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.conversation_bottom_more_layout).getVisibility());
        screen.findViewById(R.id.chat_bottom_local_picture).performClick();
        // The picker Intent is kept because receiveResult must be given the same Intent to route
        // the result back.
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectAlbumActivity.class.getName(), pick.getComponent().getClassName());
        // A real file is created so the picked path exists on disk.
        File photo = File.createTempFile("photo", ".jpg");
        ArrayList<PicInfo> picked = new ArrayList<PicInfo>();
        picked.add(new PicInfo(1, photo.getPath()));
        // Delivers RESULT_OK with the pick list under PICTURE_INFO_LIST, as the album screen would
        // return it.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("PICTURE_INFO_LIST", picked));
        // The list adapter is wrapped in a HeaderViewListAdapter, so the wrapped count is
        // compared. Two means the earlier text plus the new image.
        Chats.await("2 messages shown", new Waiter.Condition() {
            @Override
            public boolean holds() {
                ListView messages = (ListView) screen.findViewById(R.id.messageListView);
                return ((HeaderViewListAdapter) messages.getAdapter()).getWrappedAdapter().getCount() == 2;
            }
        });
        List<AVIMMessage> history = StandInChat.history(chat);
        // The newest history entry must be an image message whose local file path is the temp
        // file.
        assertEquals(photo.getPath(), ((AVIMImageMessage) history.get(history.size() - 1)).getLocalFilePath());
    }

    @Test
    public void previewOfAPictureOnlyOnTheServerLoadsItsAddress() {
        Application app = Chats.fresh();
        // The address is built from the value StandIn.start() returns with photo.jpg appended, so
        // no local file is involved.
        Intent open = new Intent(app, ImageBrowserActivity.class).putExtra("url", StandIn.start() + "photo.jpg");
        ImageBrowserActivity preview = Chats.start(ImageBrowserActivity.class, open);
        // A non-null controller shows the image view was given something to load.
        assertNotNull(((SimpleDraweeView) preview.findViewById(R.id.chat_image_browser_image)).getController());
    }
}
