package com.sydenex.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sydenex.client.testing.AppState;
import com.sydenex.client.testing.ShadowNativeMemoryChunk;
import com.sydenex.client.testing.StandIn;
import com.sydenex.client.testing.Waiter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/**
 * The start command (README): runs the app from the manifest's launcher with the stand-in server,
 * through splash, welcome guide and city choice to the home of that city's mode, printing each
 * screen and writing a PNG of the last one to target/app-start.png. Not a *Test, so the normal
 * suite skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = ShadowNativeMemoryChunk.class,
        instrumentedPackages = ShadowNativeMemoryChunk.PACKAGE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandIn.start();
        AppState.reset();
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));

        // the splash (with the server's ad once it has loaded) leaves by its own timer
        final Activity splash = screen;
        run(15000, new Waiter.Condition() {
            public boolean holds() {
                return splash.findViewById(R.id.tv_delay).isShown() || splash.isFinishing();
            }
        });
        show(splash);
        run(15000, new Waiter.Condition() {
            public boolean holds() {
                return splash.isFinishing();
            }
        });
        screen = open(shadowOf(splash).getNextStartedActivity());

        // first start: the welcome guide, paged to its end, then its button
        ViewPager pager = (ViewPager) screen.findViewById(R.id.vp_welcome);
        if (pager != null) {
            show(screen);
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            settle();
            show(screen);
            screen.findViewById(R.id.bt_find_now).performClick();
            screen = open(shadowOf(screen).getNextStartedActivity());
        }

        // the city list comes from the server; its first city is picked
        final ListView cities = (ListView) screen.findViewById(R.id.lv_city);
        run(15000, new Waiter.Condition() {
            public boolean holds() {
                return cities.getAdapter() != null && cities.getAdapter().getCount() > 0;
            }
        });
        settle();
        show(screen);
        cities.performItemClick(cities.getAdapter().getView(0, null, cities), 0, 0);
        screen = open(shadowOf(screen).getNextStartedActivity());

        // the home of that city's mode loads its data
        settle();
        settle();
        show(screen);
        png(screen);
    }

    private Activity open(Intent intent) throws Exception {
        if (intent == null) {
            throw new AssertionError("no next screen was started");
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper with its clock moving until the condition holds (or the time is up). */
    private static void run(long millis, Waiter.Condition condition) throws InterruptedException {
        for (long t = 0; t < millis && !condition.holds(); t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static void settle() throws InterruptedException {
        run(500, new Waiter.Condition() {
            public boolean holds() {
                return false;
            }
        });
    }

    private static void show(Activity activity) {
        StringBuilder out = new StringBuilder("== ").append(activity.getClass().getName());
        if (activity instanceof FragmentActivity) {
            out.append("\n   fragments:");
            fragments(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), out);
        }
        out.append("\n   texts:");
        texts(activity.getWindow().getDecorView(), out);
        System.out.println(out);
    }

    private static void fragments(List<Fragment> list, StringBuilder out) {
        for (Fragment f : list) {
            if (f != null && f.isVisible()) {
                out.append(' ').append(f.getClass().getSimpleName());
                fragments(f.getChildFragmentManager().getFragments(), out);
            }
        }
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Writes the screen to app-start.png in the build directory (target/ unless build.dir says otherwise). */
    private static void png(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File testClasses = new File(AppStart.class.getClassLoader().getResource("robolectric.properties").toURI()).getParentFile();
        File file = new File(testClasses.getParentFile(), "app-start.png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("== screen written to " + file);
    }
}
