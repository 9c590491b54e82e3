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
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        StandIn.start();
        AppState.reset();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = open(intent);

        // splash leaves by its own timer
        final Activity splash = screen;
        run("splash to leave", 15000, new Waiter.Condition() {
            public boolean holds() {
                return splash.isFinishing();
            }
        });
        screen = open(shadowOf(splash).getNextStartedActivity());

        // welcome guide: to the last page, then its button
        ViewPager pager = find(screen.getWindow().getDecorView(), ViewPager.class);
        if (pager != null) {
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            settle();
            show(screen);
            View button = screen.findViewById(R.id.bt_find_now);
            System.out.println("DEBUG " + pager.getCurrentItem() + " " + button.getVisibility() + " " + button.isShown() + " " + screen.getWindow().getDecorView().isShown()+ " " + pager.getChildCount());
            button.performClick();
            screen = open(shadowOf(screen).getNextStartedActivity());
        }

        // city list from the server; the first city is picked
        final ListView cities = (ListView) screen.findViewById(R.id.lv_city);
        run("city list", 15000, new Waiter.Condition() {
            public boolean holds() {
                return cities.getAdapter() != null && cities.getAdapter().getCount() > 0;
            }
        });
        settle();
        show(screen);
        cities.performItemClick(cities.getAdapter().getView(0, null, cities), 0, 0);
        screen = open(shadowOf(screen).getNextStartedActivity());

        // the home of that city's mode loads its data
        run("home data", 3000, new Waiter.Condition() {
            public boolean holds() {
                return false;
            }
        });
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
        show(activity);
        return activity;
    }

    /** Runs the main looper with its clock moving until the condition holds (or the time is up). */
    private static void run(String what, long millis, Waiter.Condition condition) throws InterruptedException {
        for (long t = 0; t < millis && !condition.holds(); t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static void settle() throws InterruptedException {
        run("", 500, new Waiter.Condition() {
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

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> cls) {
        if (cls.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Writes the screen to app-start.png in the build directory (target/ unless build.dir says otherwise). */
    private static void png(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File classes = new File(AppStart.class.getClassLoader().getResource("com/sydenex/client/AppStart.class").toURI());
        File file = new File(classes.getParentFile().getParentFile().getParentFile().getParentFile().getParentFile(), "app-start.png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("== screen written to " + file);
    }
}
