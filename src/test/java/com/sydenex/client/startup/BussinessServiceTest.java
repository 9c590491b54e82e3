/*
 * Starts BussinessService in launch mode and moves its timers on through the main looper in 250 ms
 * steps. The first test gives StandIn a location and waits until the service has stopped itself
 * and every answer is stored. It then checks the located city, the app id and its JPush alias, the
 * type-5 tags, the evaluation reasons and the guess-test flag. The second test points the four
 * start-up URLs in ConstantUrls at a local socket that drops every connection, and checks that the
 * service keeps retrying, then stops with nothing stored. tearDown clears the location property
 * and destroys the service.
 */
package com.sydenex.client.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.sydenex.client.TheApplication;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.common.database.DBManager;
import com.sydenex.client.common.database.tables.EvaluateType;
import com.sydenex.client.common.database.tables.TagInfo;
import com.sydenex.client.startup.service.BussinessService;
import com.sydenex.client.testing.AppState;
import com.sydenex.client.testing.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** The start-up sync service fetches app id, tags, evaluation types and switches, locates, then stops. */
@RunWith(RobolectricTestRunner.class)
public class BussinessServiceTest {

    private Application mApp;
    /**
     * Set by launch(); tearDown destroys it only if a test launched it.
     */
    private ServiceController<BussinessService> mService;

    @Before
    public void setUp() {
        StandIn.start();
        AppState.reset();
        mApp = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // System properties are global to the JVM, so the location is cleared before the next
        // test.
        System.clearProperty("standin.location");
        if (mService != null) {
            mService.destroy();
        }
    }

    /** Starts the service as SplashActivity does. */
    private void launch() {
        // create() runs before startCommand with flags 0 and startId 1; stopped() later reads
        // isStoppedBySelf from this service's shadow.
        mService = Robolectric.buildService(BussinessService.class,
                new Intent(mApp, BussinessService.class).putExtra("mode", "launch")).create().startCommand(0, 1);
    }

    private boolean stopped() {
        return shadowOf(mService.get()).isStoppedBySelf();
    }

    @Test
    public void launchSyncStoresServerDataThenStops() throws InterruptedException {
        System.setProperty("standin.location", "116.40,39.91,北京市");
        launch();
        // each answer is saved on the network thread after its task leaves the list, so the stop can come first
        for (int i = 0; i < 40 && !(stopped() && "北京".equals(TheApplication.locationCityName)
                && !DBManager.getTagListByType(mApp, 5).isEmpty()
                && !DBManager.getEvaluateTypeListByStar(mApp, 1, 4).isEmpty()); i++) {
            clock(250);
        }
        // The wait above gives up after 40 rounds of 250 ms, 10 s of looper time, and these
        // asserts then report whatever was still missing.
        assertTrue(stopped());
        assertEquals("北京", TheApplication.locationCityName);
        String appId = DdbaseManager.getAppId(mApp);
        assertFalse(appId == null || appId.isEmpty());
        assertEquals(appId, JPushInterface.standInAlias());

        List<String> houseTags = new ArrayList<String>();
        for (TagInfo tag : DBManager.getTagListByType(mApp, 5)) {
            houseTags.add(tag.getName());
        }
        assertTrue(houseTags.toString(), houseTags.contains("近地铁"));
        List<String> reasons = new ArrayList<String>();
        for (EvaluateType type : DBManager.getEvaluateTypeListByStar(mApp, 1, 4)) {
            reasons.add(type.getContent());
        }
        // The reason list must hold exactly this one entry, since the whole list is compared as a
        // string.
        assertEquals("[无故取消]", reasons.toString());
        assertTrue(SharedPreferenceManager.getInstance(mApp).getIsGuessTest());
    }

    @Test
    public void unreachableServerIsRetriedUntilTheFailureLimit() throws Exception {
        // Port 0 lets the system choose a free port, bound to loopback only with a backlog of 50.
        final ServerSocket socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        String dead = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        // a server that hangs up on every request after a moment
        new Thread() {
            // Each accepted connection is held 100 ms and then closed with no reply, so every
            // request fails; accept throws once the finally block closes the socket, which ends
            // the loop.
            public void run() {
                try {
                    while (true) {
                        Socket s = socket.accept();
                        Thread.sleep(100);
                        s.close();
                    }
                } catch (Exception e) {
                    // closed at the end of the test
                }
            }
        }.start();
        // The ConstantUrls fields are static and shared across tests, so the originals are saved
        // here and put back in finally even if an assert fails.
        String[] saved = {ConstantUrls.GET_APPID_URL, ConstantUrls.GET_SYSTEMTIME_URL,
                ConstantUrls.GET_TAGLIST_URL, ConstantUrls.GET_EVALUATETYPELIST_URL};
        ConstantUrls.GET_APPID_URL = dead + "GET/common/appId.do";
        ConstantUrls.GET_SYSTEMTIME_URL = dead + "GET/common/systemTime.do";
        ConstantUrls.GET_TAGLIST_URL = dead + "GET/tagType/list.do";
        ConstantUrls.GET_EVALUATETYPELIST_URL = dead + "GET/customerEvaluateOrder/evaluateTypesList.do";
        try {
            launch();
            // the first pass fails; the service stays to try again
            clock(2000);
            assertFalse(stopped());
            // every 3 s another pass, until 20 failures in all
            for (int i = 0; i < 30 && !stopped(); i++) {
                // Up to 30 rounds of 3000 ms; the loop stops early once the service has stopped
                // itself.
                clock(3000);
            }
            assertTrue(stopped());
            // Every request failed, so no tag list was saved.
            assertTrue(DBManager.getTagListByType(mApp, 5).isEmpty());
        } finally {
            ConstantUrls.GET_APPID_URL = saved[0];
            ConstantUrls.GET_SYSTEMTIME_URL = saved[1];
            ConstantUrls.GET_TAGLIST_URL = saved[2];
            ConstantUrls.GET_EVALUATETYPELIST_URL = saved[3];
            socket.close();
        }
    }

    /** Moves the clock on in small steps, letting the service thread and the network answer between them. */
    private static void clock(long millis) throws InterruptedException {
        // Each step idles the looper for 250 ms of scheduled time, then sleeps 30 ms of real time
        // so that the network threads can hand back results; clock(2000), for example, makes 8
        // steps.
        for (long t = 0; t < millis; t += 250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(30);
        }
    }
}
