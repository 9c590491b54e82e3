/*
 * Reaches the main shell the way the app does: openHomeOf opens the city screen, waits for
 * StandIn's city list, taps a row and builds NewMainActivity from the Intent that tap started.
 * Tests then check the fragment in layout_fragment_container, the double-back exit, the
 * located-city prompt and the update download. The located city is fed through the
 * standin.location system property, which noLocation clears after each test so it does not carry
 * over. dialog polls the shown MaterialDialogs, because the prompts appear only after asynchronous
 * work.
 */
package com.sydenex.client.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lorletec.ddbase.DdbaseManager;
import com.sydenex.client.R;
import com.sydenex.client.biz.renter.fragments.RenterMainFragment;
import com.sydenex.client.oldbiz.ac.NewMainActivity;
import com.sydenex.client.oldbiz.fragments.OrderMainFragment;
import com.sydenex.client.startup.activity.SelectCityActivity;
import com.sydenex.client.testing.AppState;
import com.sydenex.client.testing.StandIn;
import com.sydenex.client.testing.Waiter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.security.Permission;
import java.util.zip.ZipFile;

/**
 * The main shell shows the home of the chosen city's mode, exits on a double back,
 * offers to switch to the located city, and offers the server's newer version for download.
 */
@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest {

    /**
     * Tapping row 0 lands on the order home, as orderCityShowsOrderHomeAndDoubleBackExits asserts.
     */
    private static final int BEIJING = 0; // row of the mode-1 city in the server's list

    private NewMainActivity mMain;

    @Before
    public void setUp() {
        StandIn.start();
        AppState.reset();
    }

    @After
    public void noLocation() {
        System.clearProperty("standin.location");
    }

    /** Picks a city on the city screen and opens the main shell from the Intent it starts. */
    private void openHomeOf(final int row) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCityActivity.class);
        SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class, intent).setup().get();
        final ListView list = (ListView) select.findViewById(R.id.lv_city);
        Waiter.await("the city list", 5000, new Waiter.Condition() {
            public boolean holds() {
                // Waits until the adapter holds more than row entries, so the row exists before it
                // is clicked.
                return list.getAdapter() != null && list.getAdapter().getCount() > row;
            }
        });
        // getView builds the row view the click handler needs, and the position is also passed as
        // the id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // The shell is built from the exact Intent the city screen started, including its
        // home-type extra.
        mMain = Robolectric.buildActivity(NewMainActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
    }

    private Fragment shown() {
        // The fragment in this container tells which home is showing.
        return mMain.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_container);
    }

    /** The showing dialog whose title or text holds the given text, once it is there. */
    private static MaterialDialog dialog(final String text) {
        final MaterialDialog[] found = new MaterialDialog[1];
        Waiter.await("a dialog with " + text, 5000, new Waiter.Condition() {
            public boolean holds() {
                // Each poll scans every shown dialog and keeps the last match. Content and title
                // are joined with "|", so the text may be found in either one.
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    if (d instanceof MaterialDialog && d.isShowing() && (((MaterialDialog) d).getContentView().getText()
                            + "|" + ((MaterialDialog) d).getTitleView().getText()).contains(text)) {
                        found[0] = (MaterialDialog) d;
                    }
                }
                // The one-element array lets the anonymous condition hand its match back to the
                // enclosing method.
                return found[0] != null;
            }
        });
        return found[0];
    }

    @Test
    @SuppressWarnings("removal")
    public void orderCityShowsOrderHomeAndDoubleBackExits() {
        openHomeOf(BEIJING);
        assertTrue(shown() instanceof OrderMainFragment);

        // The first back press only shows a toast and leaves the activity running.
        mMain.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次可退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(mMain.isFinishing());

        SecurityManager before = System.getSecurityManager();
        // The second back press calls System.exit. This SecurityManager allows every permission
        // check but turns exit into an exception, so the test JVM keeps running and the exit
        // status can be checked. SecurityManager is deprecated for removal, hence the
        // SuppressWarnings on the method.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            mMain.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            fail("the second back press should end the app");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restores the previous manager even when an assertion fails, so later tests run under
            // the usual manager.
            System.setSecurityManager(before);
        }
        // The activity was already marked finishing before exit was called.
        assertTrue(mMain.isFinishing());
    }

    @Test
    public void locatedCityIsOfferedOnceTheUpdatePromptIsClosed() {
        // The property gives longitude, latitude and then the name. The prompt quotes the name
        // with 市, while the saved city name is 上海 without it.
        System.setProperty("standin.location", "121.47,31.23,上海市");
        openHomeOf(BEIJING);
        // The update prompt shows first, and the located-city prompt appears only after the update
        // prompt's negative button is clicked.
        dialog("发现新版本").getActionButton(DialogAction.NEGATIVE).performClick();

        dialog("系统定位到你在上海市，是否切换").getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shown() instanceof RenterMainFragment);
        assertEquals("上海", DdbaseManager.getCityName(mMain));
        // Switching to Shanghai, a mode-2 city, replaces the order home with the renter home and
        // sets operate mode 2.
        assertEquals(2, DdbaseManager.getOperateMode(mMain));
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        openHomeOf(BEIJING);
        // The version is part of the matched text, so only a prompt offering 3.2.0 passes.
        MaterialDialog update = dialog("发现新版本:3.2.0");
        assertEquals("修复已知问题\n优化看房体验", update.getContentView().getText().toString());
        update.getActionButton(DialogAction.POSITIVE).performClick();

        final Intent[] install = new Intent[1];
        // The download finishes asynchronously, so the test polls up to 10 s for the installer
        // Intent.
        Waiter.await("the installer", 10000, new Waiter.Condition() {
            public boolean holds() {
                install[0] = shadowOf(mMain).getNextStartedActivity();
                return install[0] != null;
            }
        });
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The Intent's data is the path of the downloaded file, and its name carries the version
        // from the prompt.
        File apk = new File(install[0].getData().getPath());
        assertEquals("rental-3.2.0.apk", apk.getName());
        // Opening the file as a zip and finding its manifest shows that a whole APK was written,
        // not an empty or cut-off file.
        ZipFile zip = new ZipFile(apk);
        assertNotNull(zip.getEntry("META-INF/MANIFEST.MF"));
        zip.close();
    }
}
