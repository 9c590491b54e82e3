package com.sydenex.client.biz.renter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydenex.client.oldbiz.utils.CityUtils;
import com.sydenex.client.testing.AppState;
import com.sydenex.client.testing.StandIn;
import com.sydenex.client.testing.Waiter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Steps the renter tests share: a fresh install with the stand-in server on its seed and a city
 * saved as the city list saves it; screens started from the Intent their caller built.
 */
public final class Renters {

    public static final int BEIJING = 110000;
    public static final int YANJIAO = 131000;
    public static final int SHANGHAI = 310000;

    private Renters() {
    }

    /** Fresh install, server back on its seed, 燕郊 (renter mode) chosen. */
    public static Application fresh() {
        return fresh(YANJIAO);
    }

    /** Fresh install with a seed city chosen as the city list saves it. */
    public static Application fresh(int cityId) {
        StandIn.start();
        StandIn.reset();
        AppState.reset();
        Application app = RuntimeEnvironment.getApplication();
        saveCity(app, cityId);
        return app;
    }

    /** Saves a seed city as the city list does: its id, name, centre and operate mode. */
    public static void saveCity(Application app, int cityId) {
        if (cityId == YANJIAO) {
            CityUtils.saveCityInfo(app, YANJIAO, "燕郊", 39.95, 116.82, 2);
        } else if (cityId == SHANGHAI) {
            CityUtils.saveCityInfo(app, SHANGHAI, "上海", 31.2304, 121.4737, 2);
        } else {
            CityUtils.saveCityInfo(app, BEIJING, "北京", 39.915295, 116.403909, 1);
        }
    }

    /** Logs a seed user in as the login screen leaves it: user id, phone and the session token. */
    public static void logIn(String phone) {
        com.alibaba.fastjson.JSONObject answer = StandIn.login(phone);
        com.lorletec.ddbase.utils.SharedPreferenceManager sp =
                com.lorletec.ddbase.utils.SharedPreferenceManager.getInstance(RuntimeEnvironment.getApplication());
        sp.setUserId(answer.getJSONObject("data").getString("accountId"));
        sp.setPhone(phone);
        sp.setToken(answer.getString("token"));
    }

    /** Starts a screen from the Intent its caller built and lets its first requests answer. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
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

    /** The next Intent the activity started, or null. */
    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    public static String target(Intent intent) {
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Clicks a row of a list on the screen and lets the request it makes answer. */
    public static void pick(Activity activity, int listId, int position) {
        ListView list = (ListView) activity.findViewById(listId);
        list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
        settle();
    }

    /** Lays a list out so its rows exist, and returns the row at the position. */
    public static View row(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }
}
