package com.sydenex.client.deal;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorletec.ddbase.utils.GatewayUtils;
import com.sydenex.client.common.bean.AccountInfo;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.testing.AppState;
import com.sydenex.client.testing.StandIn;
import com.sydenex.client.testing.Waiter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * Start of every after-signing test: a fresh install against a freshly seeded stand-in server, optionally
 * logged in by SMS code as the login screen does; and small waits on what the screens show.
 */
public final class DealTesting {

    /** 张先生, tenant of C2001 and C2002. */
    public static final String RENTER = "13800000001";
    /** 李女士, landlord of the contracts. */
    public static final String LANDLORD = "13800000002";
    /** 王先生, tenant of C2003 (month pay, termination under way). */
    public static final String MONTH_PAYER = "13800000003";

    private DealTesting() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Fresh app state and seed; logged in as phone when it is not null. */
    public static void begin(String phone) {
        AppState.reset();
        clear(DDLoginSDK.class, "mDDLoginSdk");
        StandIn.start();
        StandIn.reset();
        if (phone != null) {
            JSONObject answer = StandIn.login(phone);
            GatewayUtils.getInstance().setToken(app(), answer.getString("token"));
            JSONObject user = answer.getJSONObject("data");
            // the app's start-up in AppState.reset keeps the account id of an earlier begin
            GatewayUtils.getInstance().setAccountId(app(), user.getString("accountId"));
            AccountInfo account = new AccountInfo();
            account.setAccountId(user.getString("accountId"));
            account.setPhone(user.getString("phone"));
            account.setName(user.getString("name"));
            DDLoginSDK.initDDSDK(app()).afterLogin(account);
        }
    }

    public static void clear(Class<?> cls, String name) {
        try {
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits until the view's text contains part. */
    public static void awaitText(final Activity activity, final int id, final String part) {
        Waiter.await("text '" + part + "'", 5000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                return text(activity, id).contains(part);
            }
        });
    }

    public static void awaitToast(final String text) {
        Waiter.await("toast '" + text + "'", 5000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits for the next activity the given one starts. */
    public static Intent awaitStarted(final Activity activity) {
        final Intent[] started = new Intent[1];
        Waiter.await("a started activity", 5000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                started[0] = shadowOf(activity).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }
}
