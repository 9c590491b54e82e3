package com.sydenex.client.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorletec.ddbase.utils.NetworkUtils;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.OkHttpClient;
import com.sydenex.client.R;
import com.sydenex.client.loginsdk.NewLoginActivity;
import com.sydenex.client.oldbiz.ac.NewMainActivity;
import com.sydenex.client.biz.renter.Renters;
import com.sydenex.client.testing.AppState;
import com.sydenex.client.testing.StandIn;
import com.sydenex.client.testing.Waiter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/**
 * Steps the home tests share, done the way the program does them: a city saved as the city list
 * saves it, the main screen started from the Intent ActivityUtils builds, a login typed into the
 * login screen.
 */
public final class Homes {

    public static final int BEIJING = 110000;
    public static final int YANJIAO = 131000;
    public static final int SHANGHAI = 310000;

    private Homes() {
    }

    /** Fresh install with the stand-in server reset to its seed. */
    public static Application fresh() {
        StandIn.start();
        StandIn.reset();
        AppState.reset();
        return RuntimeEnvironment.getApplication();
    }

    /** Saves a seed city (北京: order mode 1, 燕郊 and 上海: mode 2) as the city list does. */
    public static void saveCity(int cityId) {
        Renters.saveCity(RuntimeEnvironment.getApplication(), cityId);
    }

    /** Starts the main screen from the Intent a caller built and lets its first requests answer. */
    public static NewMainActivity open(Intent intent) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ActivityController<NewMainActivity> controller = Robolectric.buildActivity(NewMainActivity.class, intent).setup();
        settle();
        return controller.get();
    }

    /**
     * Runs the main looper until the app's requests in flight have answered and their callbacks
     * have run (three quiet rounds in a row), for at most five seconds.
     */
    public static void settle() {
        final int[] quiet = new int[1];
        Waiter.until(new Waiter.Condition() {
            @Override
            public boolean holds() {
                quiet[0] = requestsInFlight() == 0 ? quiet[0] + 1 : 0;
                return quiet[0] >= 3;
            }
        }, 5000);
    }

    private static int requestsInFlight() {
        try {
            Field field = NetworkUtils.class.getDeclaredField("sInstance");
            field.setAccessible(true);
            Dispatcher dispatcher = ((OkHttpClient) field.get(null)).getDispatcher();
            return dispatcher.getRunningCallCount() + dispatcher.getQueuedCallCount();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read the app's HTTP client", e);
        }
    }

    /** Page index (0 home, 1 list or messages, 2 me) of the mode container shown. */
    public static Fragment page(NewMainActivity activity, int index) {
        View container = activity.getSupportFragmentManager().findFragmentById(R.id.layout_fragment_container).getView();
        ViewPager pager = (ViewPager) ((ViewGroup) container).getChildAt(0);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The activity the given one started last, or null. */
    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Class name the Intent starts. */
    public static String target(Intent intent) {
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** Logs a seed user in on the login screen: phone, get code, the code sent, log in. */
    public static void logIn(String phone) {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewLoginActivity.class)).setup().get();
        typeAndSend(login, phone);
        typeCodeAndLogIn(login, StandIn.lastSmsCode(phone));
        await(login);
    }

    public static void typeAndSend(NewLoginActivity login, final String phone) {
        final String before = StandIn.lastSmsCode(phone);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.btn_get_code).performClick();
        Waiter.await("SMS code for " + phone, 3000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                String code = StandIn.lastSmsCode(phone);
                return code != null && !code.equals(before);
            }
        });
    }

    public static void typeCodeAndLogIn(NewLoginActivity login, String code) {
        ((EditText) login.findViewById(R.id.et_code)).setText(code);
        login.findViewById(R.id.btn_sure).performClick();
    }

    public static void await(final Activity activity) {
        Waiter.await("login screen to close", 3000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                return activity.isFinishing();
            }
        });
    }
}
