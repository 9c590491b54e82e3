/*
 * Drives the renter's path from a contract's detail screen to the full contract page under
 * Robolectric. openMoreMenu builds ContractDetailActivity from an Intent shaped like the contract
 * list's, waits for the title button to read 更多, clicks it and polls until a popup window is
 * showing. The test taps that menu's button and takes the Intent the detail screen started. It
 * then starts WholeContractActivity from that same Intent and waits until the WebView inside its
 * container has loaded the contract page.
 */
package com.sydenex.client.deal;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.sydenex.client.R;
import com.sydenex.client.deal.ac.ContractDetailActivity;
import com.sydenex.client.deal.ac.WholeContractActivity;
import com.sydenex.client.testing.Waiter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.sydenex.client.deal.DealTesting.awaitStarted;
import static com.sydenex.client.deal.DealTesting.awaitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The full contract, from the contract detail's "more" menu. */
@RunWith(RobolectricTestRunner.class)
public class WholeContractTest {

    @Before
    public void setUp() {
        // Every test here starts from DealTesting.begin with the RENTER role, so the screens below
        // open as that user.
        DealTesting.begin(DealTesting.RENTER);
    }

    /** Opens the detail of a contract as the contract list does and taps "更多". */
    static PopupWindow openMoreMenu(ContractDetailActivity[] detail, String contractId, int contractType) {
        // The flags follow contractType: type 2 sets isShowDelivery to 1 and type 1 sets
        // isShowBreakOff to 1, while any other type leaves both at 0. For example, type 2 gives
        // isShowDelivery 1 and isShowBreakOff 0. userType is always 2.
        Intent open = new Intent(DealTesting.app(), ContractDetailActivity.class)
                .putExtra("contractId", contractId).putExtra("userType", 2).putExtra("contractType", contractType)
                .putExtra("isShowDelivery", contractType == 2 ? 1 : 0).putExtra("isShowBreakOff", contractType == 1 ? 1 : 0);
        // detail is a one-slot array so the caller gets the activity back as well as the returned
        // menu.
        detail[0] = Robolectric.buildActivity(ContractDetailActivity.class, open).setup().get();
        // The click waits until the button's label reads 更多, so the test never clicks before the
        // screen has set the button up.
        awaitText(detail[0], R.id.tv_next, "更多");
        detail[0].findViewById(R.id.tv_next).performClick();
        final PopupWindow[] menu = new PopupWindow[1];
        // The popup can appear after the click returns, so the latest popup window is read again
        // on each round for up to 5000 ms. It must also be showing, not only created.
        Waiter.await("the more menu", 5000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                menu[0] = shadowOf(DealTesting.app()).getLatestPopupWindow();
                return menu[0] != null && menu[0].isShowing();
            }
        });
        return menu[0];
    }

    static void tap(View button) {
        // A DOWN then an UP event at (0,0) with time 0 goes through the view's touch handling
        // rather than calling performClick.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void moreMenuOpensTheContractPage() {
        ContractDetailActivity[] detail = new ContractDetailActivity[1];
        // Contract type 2, so the detail Intent carries isShowDelivery 1.
        PopupWindow menu = openMoreMenu(detail, "C2001", 2);
        tap(menu.getContentView().findViewById(R.id.bt_com_con));
        // awaitStarted returns the Intent the detail screen launched, and it must still carry the
        // contract id it was opened with.
        Intent open = awaitStarted(detail[0]);
        assertEquals("C2001", open.getStringExtra("contractId"));

        // Starting from the captured Intent gives the contract screen exactly the extras the
        // detail screen put in.
        WholeContractActivity whole = Robolectric.buildActivity(WholeContractActivity.class, open).setup().get();
        final RelativeLayout container = (RelativeLayout) whole.findViewById(R.id.rl_webview_container);
        Waiter.await("the contract page", 5000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                // The WebView is read as child 0 of the container on every round. For contract
                // C2001 the loaded URL must end in page/contract-HT2001.html.
                String url = shadowOf((WebView) container.getChildAt(0)).getLastLoadedUrl();
                return url != null && url.endsWith("page/contract-HT2001.html");
            }
        });
        assertTrue(whole.findViewById(R.id.tv_title).getVisibility() == View.VISIBLE);
    }
}
