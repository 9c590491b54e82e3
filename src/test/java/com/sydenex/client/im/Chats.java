package com.sydenex.client.im;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.StandInChat;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.lorletec.ddbase.utils.GatewayUtils;
import com.sydenex.client.R;
import com.sydenex.client.common.bean.AccountInfo;
import com.sydenex.client.im.leanchatlib.controller.ChatManager;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.oldbiz.ac.NewMainActivity;
import com.sydenex.client.oldbiz.utils.CityUtils;
import com.sydenex.client.testing.AppState;
import com.sydenex.client.testing.StandIn;
import com.sydenex.client.testing.Waiter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

/**
 * Steps the chat, account and rating tests share, done as the program does them.
 */
public final class Chats {

    public static final String RENTER = "13800000001";
    public static final String OWNER = "13800000002";
    public static final String HOUSE = "20001";

    private static final List<ActivityController<?>> OPENED = new ArrayList<ActivityController<?>>();

    private Chats() {
    }

    /** Fresh install, servers back to their seed, no chat user, no event subscribers. */
    public static Application fresh() {
        StandIn.start();
        StandIn.reset();
        StandInChat.reset();
        AppState.reset();
        ChatManager.getInstance().closeWithCallback(null);
        // Screens left open by the previous test stop listening for chat events.
        for (ActivityController<?> controller : OPENED) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already gone
            }
        }
        OPENED.clear();
        Application app = RuntimeEnvironment.getApplication();
        CityUtils.saveCityInfo(app, 131000, "燕郊", 39.95, 116.82, 2);
        return app;
    }

    /** Logs in as the login screen does on the server's answer; returns the session token. */
    public static String logIn(String phone) {
        JSONObject answer = StandIn.login(phone);
        Application app = RuntimeEnvironment.getApplication();
        GatewayUtils.getInstance().setToken(app, answer.getString("token"));
        DDLoginSDK.initDDSDK(app).authorizeLoginSuccess(answer.getJSONObject("data").toJavaObject(AccountInfo.class));
        return answer.getString("token");
    }

    /** The chat the server opens when a renter taps "talk" on a house; returns its id. */
    public static String openChat(String renterToken, String renterId, String productId) {
        JSONObject base = new JSONObject();
        base.put("token", renterToken);
        base.put("accountId", renterId);
        JSONObject param = new JSONObject();
        param.put("productId", productId);
        return StandIn.post("ADD/im/conversation.do", param, base).getJSONObject("data").getString("sessionId");
    }

    /** The other party's device: its client sends a text in the conversation. */
    public static AVIMTextMessage send(String fromId, int userType, String conversationId, String text) {
        return sendTyped(fromId, userType, conversationId, text, 0);
    }

    /** Same, as a pass-through message of the given TEXT_MESSAGE_TYPE (0: a plain text). */
    public static AVIMTextMessage sendTyped(String fromId, int userType, String conversationId, String text, int childType) {
        AVIMClient client = AVIMClient.getInstance(fromId);
        client.open(null);
        AVIMConversation conversation = client.getConversation(conversationId);
        AVIMTextMessage message = new AVIMTextMessage();
        message.setText(text);
        Map<String, Object> attrs = new HashMap<String, Object>();
        attrs.put(ChatManager.USER_TYPE, userType);
        if (childType != 0) {
            attrs.put(ChatManager.TEXT_MESSAGE_TYPE, childType);
        }
        message.setAttrs(attrs);
        conversation.sendMessage(message, null);
        return message;
    }

    /** The server's record of a chat (its phone, block and booking state). */
    public static JSONObject conversation(String sessionId) {
        return StandIn.server().store().find("imSessions", "sessionId", sessionId);
    }

    /** Starts the main screen from the Intent the program builds. */
    public static NewMainActivity open(Intent intent) {
        return start(NewMainActivity.class, intent);
    }

    /** Starts a screen from an Intent over the last one started and lets its first requests answer; it is closed by the next fresh(). */
    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        if (!OPENED.isEmpty() && !OPENED.get(OPENED.size() - 1).get().isFinishing()) {
            // The screen below pauses, as on a device: the home's carousel stops scrolling.
            OPENED.get(OPENED.size() - 1).pause();
        }
        OPENED.add(controller);
        controller.setup();
        settle();
        return controller.get();
    }

    /** Page index (0 home, 1 messages, 2 me) of the mode container shown. */
    public static Fragment page(NewMainActivity activity, int index) {
        View container = activity.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_container).getView();
        ViewPager pager = (ViewPager) ((ViewGroup) container).getChildAt(0);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /** Runs the main looper while network and chat callbacks land. */
    public static void settle() {
        Waiter.until(new Waiter.Condition() {
            @Override
            public boolean holds() {
                return false;
            }
        }, 500);
    }

    public static void await(String what, Waiter.Condition condition) {
        Waiter.await(what, 4000, condition);
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Clicks the positive button of the dialog shown last. */
    public static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** Starts the screen the next started Intent names, after checking it is cls. */
    public static <T extends Activity> T follow(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (intent != null && !cls.getName().equals(intent.getComponent() == null ? null : intent.getComponent().getClassName())) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            throw new AssertionError(cls.getSimpleName() + " was not started");
        }
        return start(cls, intent);
    }
}
