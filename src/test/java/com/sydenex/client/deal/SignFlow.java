package com.sydenex.client.deal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.lorletec.ddbase.utils.GatewayUtils;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.sydenex.client.testing.AppState;
import com.sydenex.client.testing.StandIn;
import com.sydenex.client.testing.Waiter;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Steps the signing and paying tests share: a fresh app and server, a logged-in renter, starting
 * a screen from the intent its caller started, and waiting for what the user sees next.
 */
final class SignFlow {

    static final long WAIT = 5000;

    private SignFlow() {
    }

    /** A fresh install and server state, logged in as the phone's account; returns its token. */
    static String freshLogin(String phone) {
        AppState.reset();
        StandIn.start();
        StandIn.reset();
        JSONObject answer = StandIn.login(phone);
        Context ctx = RuntimeEnvironment.getApplication();
        GatewayUtils.getInstance().setToken(ctx, answer.getString("token"));
        SharedPreferenceManager.getInstance(ctx).setUserId(answer.getJSONObject("data").getString("accountId"));
        return answer.getString("token");
    }

    /** The renter's and the landlord's identities of contract C1001 (renter 13800000001), as
     * the identity screens have them checked. */
    static void partiesChecked(String token) {
        JSONObject base = new JSONObject().fluentPut("token", token);
        StandIn.post("ADD/c2CsigningContract/verifiedTenantInfo.do", new JSONObject().fluentPut("contractId", "C1001")
                .fluentPut("tenantName", "王小明").fluentPut("tenantCertificate", "110105199003071239"), base);
        StandIn.post("ADD/c2CsigningContract/verifiedOwnerInfo.do", new JSONObject().fluentPut("contractId", "C1001")
                .fluentPut("ownerName", "李华").fluentPut("ownerCertificate", "110101197505050011")
                .fluentPut("cardNumber", "6222020000000000123"), base);
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next screen the activity starts, checked to be of the class given. */
    static Intent next(final Activity from, Class<?> expected) {
        Waiter.await("start of " + expected.getSimpleName(), WAIT, new Waiter.Condition() {
            @Override
            public boolean holds() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits for a toast with this text (the newest one). */
    static void awaitToast(final String text) {
        Waiter.await("toast " + text, WAIT, new Waiter.Condition() {
            @Override
            public boolean holds() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits until a view of the activity shows the text. */
    static void awaitText(final Activity activity, final int id, final String text) {
        Waiter.await(text, WAIT, new Waiter.Condition() {
            @Override
            public boolean holds() {
                return text.equals(text(activity.getWindow().getDecorView(), id));
            }
        });
    }

    /** Waits for a material dialog whose message holds the text. */
    static MaterialDialog awaitDialog(final String text) {
        Waiter.await("a dialog with " + text, 6000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                // the verify answers are held back until 3 s after the submit
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return dialog(text) != null;
            }
        });
        return dialog(text);
    }

    private static MaterialDialog dialog(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof MaterialDialog && d.isShowing() && ((MaterialDialog) d).getContentView() != null
                    && ((MaterialDialog) d).getContentView().getText().toString().contains(text)) {
                return (MaterialDialog) d;
            }
        }
        return null;
    }

    static void confirm(MaterialDialog dialog) {
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
