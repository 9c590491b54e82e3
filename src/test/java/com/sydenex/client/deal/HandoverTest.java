/*
 * As the seeded renter, opens the handover screen from a contract detail's more-menu and saves
 * meter readings. It then checks that the saved view echoes the readings and shows them waiting
 * for the landlord. Each screen is built from the intent the previous one started.
 */
package com.sydenex.client.deal;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.sydenex.client.R;
import com.sydenex.client.deal.ac.ContractDetailActivity;
import com.sydenex.client.deal.ac.DelivertOrFixActivity;
import com.sydenex.client.deal.ac.DeliveryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.sydenex.client.deal.DealTesting.awaitStarted;
import static com.sydenex.client.deal.DealTesting.awaitText;
import static com.sydenex.client.deal.DealTesting.text;
import static org.junit.Assert.assertEquals;

/** The tenant fills in the water, power and gas readings of a contract. */
@RunWith(RobolectricTestRunner.class)
public class HandoverTest {

    @Before
    public void setUp() {
        DealTesting.begin(DealTesting.RENTER);
    }

    @Test
    public void tenantSavesReadingsAndSeesThemWaitingForTheLandlord() {
        // A one-element array lets openMoreMenu hand back the detail activity it built, which is
        // used afterwards as detail[0].
        ContractDetailActivity[] detail = new ContractDetailActivity[1];
        PopupWindow menu = WholeContractTest.openMoreMenu(detail, "C2001", 2);
        WholeContractTest.tap(menu.getContentView().findViewById(R.id.bt_delivery));
        // Tapping the delivery button is expected to start DeliveryActivity.
        Intent fill = awaitStarted(detail[0]);
        assertEquals(DeliveryActivity.class.getName(), fill.getComponent().getClassName());

        DeliveryActivity delivery = Robolectric.buildActivity(DeliveryActivity.class, fill).setup().get();
        // The electricity meter gets a before reading of 1200 and an after reading of 1234.5;
        // water and gas get after readings only.
        type(delivery, R.id.et_ammeter_before, "1200");
        type(delivery, R.id.et_ammeter_after, "1234.5");
        type(delivery, R.id.et_watermeter_after, "56");
        type(delivery, R.id.et_gasmeter_after, "78.9");
        delivery.findViewById(R.id.bt_save).performClick();
        Intent saved = awaitStarted(delivery);

        DelivertOrFixActivity view = Robolectric.buildActivity(DelivertOrFixActivity.class, saved).setup().get();
        // The after reading keeps its decimal: 1234.5kW·h.
        assertEquals("1234.5kW·h", text(view, R.id.tv_info12));
        // The whole-number before reading comes back formatted with one decimal: 1200 shows as
        // 1200.0kW·h.
        assertEquals("1200.0kW·h", text(view, R.id.tv_info13));
        // The confirmation state arrives later than the readings, so it is waited for.
        awaitText(view, R.id.tv_sure_state, "待房东确认");
    }

    static void type(DeliveryActivity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }
}
