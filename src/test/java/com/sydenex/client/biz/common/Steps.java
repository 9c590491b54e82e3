package com.sydenex.client.biz.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.utils.GatewayUtils;
import com.sydenex.client.biz.common.activity.HouseInfoActivity;
import com.sydenex.client.common.bean.AccountInfo;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.loginsdk.LoginPresenter;
import com.sydenex.client.loginsdk.LoginView;
import com.sydenex.client.biz.renter.Renters;
import com.sydenex.client.testing.AppState;
import com.sydenex.client.testing.StandIn;
import com.sydenex.client.testing.Waiter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Steps the detail, community and map tests share, done the way the program does them: a seed
 * city saved as the city list saves it, a login by SMS code as the login screen does it, a screen
 * started from the Intent its caller builds.
 */
public final class Steps {

    public static final int BEIJING = Renters.BEIJING;
    public static final int YANJIAO = Renters.YANJIAO;
    public static final int SHANGHAI = Renters.SHANGHAI;

    private Steps() {
    }

    /** Fresh install in a seed city, with the stand-in server back at its seed. */
    public static void fresh(int cityId) {
        StandIn.start();
        StandIn.reset();
        AppState.reset();
        Renters.saveCity(RuntimeEnvironment.getApplication(), cityId);
    }

    /** Starts a screen from the Intent its caller built and lets its first requests answer. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** The house detail as the home's guess list opens it. */
    public static HouseInfoActivity openDetail(String productId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseInfoActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("source", 1);
        intent.putExtra("from", "homelike");
        return open(HouseInfoActivity.class, intent);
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

    /**
     * Logs a seed user in by SMS code through the login screen's presenter, then hands the account
     * to the login SDK as the login screen does on success.
     */
    public static void logIn(final String phone) {
        final ResultObject[] answer = new ResultObject[1];
        LoginView view = new LoginView() {
            @Override
            public void refreshCode(ResultObject result, String tag) {
            }

            @Override
            public void refreshLogin(ResultObject result, String tag) {
                answer[0] = result;
            }
        };
        LoginPresenter presenter = new LoginPresenter(view, RuntimeEnvironment.getApplication());
        presenter.getListener();
        presenter.getPhoneCode(phone, 1);
        Waiter.await("SMS code for " + phone, 3000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                return StandIn.lastSmsCode(phone) != null;
            }
        });
        presenter.login(phone, StandIn.lastSmsCode(phone));
        Waiter.await("login of " + phone, 3000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                return answer[0] != null;
            }
        });
        DDLoginSDK.initDDSDK(RuntimeEnvironment.getApplication()).authorizeLoginSuccess((AccountInfo) answer[0].getObject());
    }

    /** One call to the server as the app sends it now (logged in or not): its answer's data. */
    public static JSONObject server(String path, JSONObject param) {
        JSONObject base = new JSONObject(GatewayUtils.getInstance().getBase(RuntimeEnvironment.getApplication()));
        return StandIn.post(path, param, base).getJSONObject("data");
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

    /**
     * Drags a five-row wheel up by rows as a finger does, drawing it before and after as the
     * screen does.
     */
    public static void dragWheel(View wheel, int rows) {
        settle();
        Bitmap bitmap = Bitmap.createBitmap(wheel.getWidth(), wheel.getHeight(), Bitmap.Config.ARGB_8888);
        wheel.draw(new Canvas(bitmap));
        float from = wheel.getHeight() / 2f;
        float to = from - rows * wheel.getHeight() / 5f;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, from, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_MOVE, 10, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 10, to, 0));
        settle();
        wheel.draw(new Canvas(bitmap));
    }

    /** Class name the Intent starts. */
    public static String target(Intent intent) {
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }
}
