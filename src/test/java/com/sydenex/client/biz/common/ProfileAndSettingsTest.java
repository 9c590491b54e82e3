/*
 * Drives the renter's "me" page through profile editing and settings, and the login screen's
 * agreement link, under Robolectric. Results are checked in the server store, the login SDK and
 * the chat manager, not only on screen. Each test starts from Chats.fresh(). The three tests that
 * read the "me" page first call openMe, which logs the renter in and keeps that page's root view
 * in the me field. Screens opened by a tap are picked up with Chats.follow, and asynchronous saves
 * are awaited by polling until the screen finishes.
 */
package com.sydenex.client.biz.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.biz.common.activity.CommonWebViewActivity;
import com.sydenex.client.biz.common.activity.MoreFragmentAboutUsActivity;
import com.sydenex.client.biz.common.activity.MoreFragmentFeedBackActivity;
import com.sydenex.client.biz.common.activity.UserEditActivity;
import com.sydenex.client.biz.common.activity.UserSettingsActivity;
import com.sydenex.client.common.utils.ActivityUtils;
import com.sydenex.client.im.Chats;
import com.sydenex.client.im.leanchatlib.controller.ChatManager;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.loginsdk.NewLoginActivity;
import com.sydenex.client.oldbiz.ac.NewMainActivity;
import com.sydenex.client.testing.StandIn;
import com.sydenex.client.testing.Waiter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Edit profile, settings (feedback, about us, version check, log out) and the agreement page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TheApplication.class)
public class ProfileAndSettingsTest {

    /**
     * Set anew before each test; it is handed to the login SDK and to Intents.
     */
    private Application app;
    /**
     * Root view of the main screen's page 2; it stays null until openMe runs, so only tests that
     * call openMe may read it.
     */
    private View me;

    @Before
    public void setUp() {
        app = Chats.fresh();
    }

    /**
     * Logs the renter in before the main screen is built, so the page is drawn for a logged-in
     * user; the same index 2 goes to the Intent helper and to Chats.page.
     */
    private void openMe() {
        Chats.logIn(Chats.RENTER);
        NewMainActivity main = Chats.open(ActivityUtils.toRenterMain(app, 2, false));
        me = Chats.page(main, 2).getView();
    }

    @Test
    public void editedProfileIsSavedOnTheServer() {
        openMe();
        me.findViewById(R.id.tv_edit_user).performClick();
        final UserEditActivity edit = Chats.follow(UserEditActivity.class);
        // The fields start filled with the saved profile, so these checks confirm the editor
        // loaded it before anything is changed.
        assertEquals("张先生", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        assertEquals("28", ((EditText) edit.findViewById(R.id.et_age)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_name)).setText("张三");
        ((EditText) edit.findViewById(R.id.et_age)).setText("30");
        // One tap on the gender icon; the store later holds gender 2.
        edit.findViewById(R.id.iv_sexual).performClick();
        // Puts focus on the age field before the industry row is tapped, the state a user leaves
        // after typing the age, so the picker opens while a field is focused.
        shadowOf(edit).setCurrentFocus(edit.findViewById(R.id.et_age));
        edit.findViewById(R.id.rl_user_industry).performClick();
        // Drags the industry wheel up two rows; after confirming, the label reads the picked
        // industry and the store later holds industry 3.
        Steps.dragWheel(edit.findViewById(R.id.look_industry), 2);
        edit.findViewById(R.id.tv_title_sure).performClick();
        assertEquals("教育", Chats.text(edit, R.id.tv_user_industry));
        // The action bar's right button saves. The save goes to the server, so the test waits
        // until the editor finishes instead of checking at once.
        rightButton(edit).performClick();
        Chats.await("the save", new Waiter.Condition() {
            @Override
            public boolean holds() {
                return edit.isFinishing();
            }
        });
        // Each edited field is read back from the store's record for user 10001, the record the
        // edit must reach.
        JSONObject user = StandIn.server().store().user("10001");
        assertEquals("张三", user.getString("name"));
        assertEquals(30, user.getIntValue("age"));
        assertEquals(2, user.getIntValue("gender"));
        assertEquals(3, user.getIntValue("industry"));
        // The login SDK's cached account must carry the new name too, not only the server.
        assertEquals("张三", DDLoginSDK.initDDSDK(app).getName());
    }

    @Test
    public void theProfileEditorOpensTheIndustryPickerAndGoesBackWithNoFieldFocused() {
        openMe();
        me.findViewById(R.id.tv_edit_user).performClick();
        UserEditActivity edit = Chats.follow(UserEditActivity.class);
        // No field may take focus when the editor opens.
        assertNull(edit.getCurrentFocus());
        edit.findViewById(R.id.rl_user_industry).performClick();
        // Tapping the industry row reveals the hidden picker panel.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.rl_hidden).getVisibility());
        // The action bar's left button leaves the editor while the picker is still open.
        edit.findViewById(R.id.base_actionbar_left_container).performClick();
        assertTrue(edit.isFinishing());
    }

    @Test
    public void settingsSendFeedbackShowAboutUsAndLogOut() {
        openMe();
        me.findViewById(R.id.rl_user_setting).performClick();
        final UserSettingsActivity settings = Chats.follow(UserSettingsActivity.class);

        // The same settings instance serves every step below; each sub-screen is started from it,
        // and it stays open behind them.
        settings.findViewById(R.id.rl_suggestion).performClick();
        final MoreFragmentFeedBackActivity feedback = Chats.follow(MoreFragmentFeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.et_sarch)).setText("地图找房很好用");
        // Submitting feedback posts to the server, so the test waits for the feedback screen to
        // finish before reading the store.
        rightButton(feedback).performClick();
        Chats.await("the feedback", new Waiter.Condition() {
            @Override
            public boolean holds() {
                return feedback.isFinishing();
            }
        });
        // Reads entry 0 of the suggestions list; its text and the sender's phone, which is the
        // renter's login number, must match.
        JSONObject sent = StandIn.server().store().list("suggestions").getJSONObject(0);
        assertEquals("地图找房很好用", sent.getString("content"));
        assertEquals(Chats.RENTER, sent.getString("mobile"));

        settings.findViewById(R.id.rl_aboutUs).performClick();
        MoreFragmentAboutUsActivity about = Chats.follow(MoreFragmentAboutUsActivity.class);
        // The about screen must show its version line.
        assertEquals(View.VISIBLE, about.findViewById(R.id.tv_about_us_vesion).getVisibility());

        // Sets the version the server reports before the check is tapped; the test then waits for
        // the up-to-date toast.
        StandIn.server().store().object("app").put("version", "3.1.0");
        settings.findViewById(R.id.rl_checkVersion).performClick();
        Chats.await("the up-to-date message", new Waiter.Condition() {
            @Override
            public boolean holds() {
                return "已是最新版本".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Reopens settings from the me page so that a new instance is built after the check; its
        // new-version badge must stay hidden.
        me.findViewById(R.id.rl_user_setting).performClick();
        assertEquals(View.GONE, Chats.follow(UserSettingsActivity.class).findViewById(R.id.iv_new_version).getVisibility());

        // Sign-out goes through a confirmation that Chats.confirm() answers. Afterwards the
        // settings result code is 20, the SDK reports no login and the chat manager holds no self
        // id.
        settings.findViewById(R.id.ll_signOut).performClick();
        Chats.confirm();
        assertEquals(20, shadowOf(settings).getResultCode());
        assertFalse(DDLoginSDK.initDDSDK(app).isLogin());
        assertNull(ChatManager.getInstance().getSelfId());
    }

    @Test
    public void agreementOpensInTheWebPage() {
        // Starts the login screen directly from a bare Intent, with nobody logged in.
        NewLoginActivity login = Chats.start(NewLoginActivity.class, new Intent(app, NewLoginActivity.class));
        login.findViewById(R.id.tv_userAgreement).performClick();
        CommonWebViewActivity page = Chats.follow(CommonWebViewActivity.class);
        // The WebView sits somewhere inside the container, so findWebView searches for it.
        WebView web = findWebView(page.findViewById(R.id.rl_webview_container));
        // The shadow records the last URL the WebView was asked to load.
        assertEquals("http://static.rental.example/h5/rules/user.html", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * The action bar's right container acts as the save button on the editor and the submit button
     * on the feedback screen.
     */
    private static View rightButton(android.app.Activity activity) {
        return activity.findViewById(R.id.base_actionbar_right_container);
    }

    /**
     * Depth-first search: returns the view itself if it is a WebView, else the first WebView found
     * among its children in order. It returns null when the tree holds none, including for a null
     * view, since instanceof is false for null.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
