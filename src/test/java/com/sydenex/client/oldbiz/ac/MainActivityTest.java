/*
 * Opens MainActivity with the extras of a located mode-1 city and checks its bottom tabs. At start
 * the first tab is highlighted and shows OrderHomeFragment. The third tab shows UserFragment and
 * takes the highlight. Without a login, the second tab starts NewLoginActivity and leaves the
 * highlight where it was. It also checks that the first Back press only toasts, that result code 2
 * brings the user tab back, and that a logged-in account sees its count of coming viewings on the
 * schedule badge. StandIn is started and AppState is reset before every test.
 */
package com.sydenex.client.oldbiz.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorletec.ddbase.DdbaseManager;
import com.sydenex.client.R;
import com.sydenex.client.common.bean.AccountInfo;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.loginsdk.NewLoginActivity;
import com.sydenex.client.oldbiz.fragments.OrderHomeFragment;
import com.sydenex.client.oldbiz.fragments.UserFragment;
import com.sydenex.client.testing.AppState;
import com.sydenex.client.testing.StandIn;
import com.sydenex.client.testing.Waiter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The older order-mode shell with its home, viewing-schedule and "me" tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set by open(); each test calls open before touching it.
     */
    private MainActivity mMain;

    @Before
    public void setUp() {
        StandIn.start();
        AppState.reset();
    }

    private void open() {
        // The Intent LandlordAndRenterActivity builds for a located mode-1 city.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("flag", 1);
        mMain = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Tab selection is read from the label's text colour: the selected label uses main_red_color
     * and the others do not.
     */
    private int color(int id) {
        return ((TextView) mMain.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void tabsSwitchAndScheduleAsksForLogin() {
        open();
        int red = mMain.getResources().getColor(R.color.main_red_color);
        assertTrue(mMain.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof OrderHomeFragment);
        assertEquals(red, color(R.id.tv_1));

        mMain.findViewById(R.id.rl_3).performClick();
        // Idling the main looper lets the fragment transaction queued by the click run, so the
        // fragment list read below is current.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(red, color(R.id.tv_3));
        assertTrue(color(R.id.tv_1) != red);
        boolean userShown = false;
        // A hidden fragment stays in the manager's list, so the tab counts as shown only if some
        // UserFragment there is not hidden.
        for (android.support.v4.app.Fragment f : mMain.getSupportFragmentManager().getFragments()) {
            userShown |= f instanceof UserFragment && !f.isHidden();
        }
        assertTrue(userShown);

        mMain.findViewById(R.id.rl_2).performClick();
        // With nobody logged in, the schedule tab starts the login screen instead of switching, so
        // the highlight stays on tv_3.
        assertEquals(NewLoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(red, color(R.id.tv_3));

        mMain.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first Back press only shows the press-again toast and leaves the activity running.
        assertEquals("再按一次可退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(mMain.isFinishing());
    }

    @Test
    public void resultCodeTwoShowsTheUserTabAgain() {
        open();
        mMain.findViewById(R.id.rl_3).performClick();
        // Calls onActivityResult directly with result code 2 and no data; after the looper runs,
        // the user tab must be the visible one.
        mMain.onActivityResult(0, 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        boolean userShown = false;
        for (android.support.v4.app.Fragment f : mMain.getSupportFragmentManager().getFragments()) {
            userShown |= f instanceof UserFragment && !f.isHidden();
        }
        assertTrue(userShown);
    }

    @Test
    public void scheduleBadgeCountsComingViewings() {
        // Logged in as the login screen does on success: the server's token and account.
        JSONObject answer = StandIn.login("13800000003"); // ten viewings booked or confirmed
        // The token goes to DdbaseManager and the account id to DDLoginSDK before open(), so the
        // activity starts already logged in.
        DdbaseManager.updateToken(RuntimeEnvironment.getApplication(), answer.getString("token"));
        AccountInfo account = new AccountInfo();
        account.setAccountId(answer.getJSONObject("data").getString("accountId"));
        DDLoginSDK.initDDSDK(RuntimeEnvironment.getApplication()).authorizeLoginSuccess(account);

        open();
        final TextView badge = (TextView) mMain.findViewById(R.id.main_kfrc_tv_dai_ban);
        // The badge is filled asynchronously, so the test polls for up to 3000 ms until it turns
        // visible before reading its text.
        Waiter.await("the badge", 3000, new Waiter.Condition() {
            public boolean holds() {
                return badge.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("10", badge.getText().toString());
    }
}
