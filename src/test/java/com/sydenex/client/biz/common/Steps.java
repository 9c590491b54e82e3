package com.sydenex.client.biz.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.loginsdk.NewLoginActivity;
import com.sydenex.client.oldbiz.utils.CityUtils;
import com.sydenex.client.testing.AppState;
import com.sydenex.client.testing.StandIn;
import com.sydenex.client.testing.Waiter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Steps the detail, community and map tests share, done the way the program does them: a seed
 * city saved as the city list saves it, a login typed into the login screen, a screen started
 * from the Intent its caller builds.
 */
public final class Steps {

    public static final int BEIJING = 1;
    public static final int SHANGHAI = 2;

    private Steps() {
    }

    /** Fresh install in a seed city, with the stand-in server back at its seed. */
    public static void fresh(int cityId) {
        StandIn.start();
        StandIn.reset();
        AppState.reset();
        if (cityId == BEIJING) {
            CityUtils.saveCityInfo(RuntimeEnvironment.getApplication(), 1, "北京", 39.9042, 116.4074, 2);
        } else {
            CityUtils.saveCityInfo(RuntimeEnvironment.getApplication(), 2, "上海", 31.2304, 121.4737, 1);
        }
    }

    /** Starts a screen from the Intent its caller built and lets its first requests answer. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper until the network callbacks in flight have landed. */
    public static void settle() {
        Waiter.until(new Waiter.Condition() {
            @Override
            public boolean holds() {
                return false;
            }
        }, 700);
    }

    /** Logs a seed user in on the login screen: phone, get code, the code sent, log in. */
    public static void logIn(final String phone) {
        final NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewLoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.btn_get_code).performClick();
        Waiter.await("SMS code for " + phone, 3000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                return StandIn.lastSmsCode(phone) != null;
            }
        });
        ((EditText) login.findViewById(R.id.et_code)).setText(StandIn.lastSmsCode(phone));
        login.findViewById(R.id.btn_sure).performClick();
        Waiter.await("login screen to close", 3000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                return login.isFinishing();
            }
        });
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).isShown();
    }

    /** The next activity the given one started, waiting for it as for a network answer. */
    public static Intent next(final Activity activity) {
        final Intent[] next = new Intent[1];
        Waiter.await("a screen started by " + activity.getClass().getSimpleName(), 3000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** Class name the Intent starts. */
    public static String target(Intent intent) {
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }
}
