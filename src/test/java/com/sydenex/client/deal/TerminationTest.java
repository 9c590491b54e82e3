/*
 * Covers ending a city contract early: the renter opens the contract's more-menu, starts the
 * termination form, submits a reason and start day, and lands on the progress screen, whose list
 * must show the new application. A second test opens the progress screen of a contract with three
 * steps and checks their order and highlight. progressOf builds the progress screen and waits for
 * its adapter, and row and rowText read a row by having the adapter render it.
 */
package com.sydenex.client.deal;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorletec.ddbase.utils.DateFormatUtils;
import com.sydenex.client.R;
import com.sydenex.client.deal.ac.ContractDetailActivity;
import com.sydenex.client.deal.ac.TerminationDynamicActivity;
import com.sydenex.client.deal.ac.WhiteTerminationApplyActivity;
import com.sydenex.client.testing.Waiter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import static com.sydenex.client.deal.DealTesting.awaitStarted;
import static org.junit.Assert.assertEquals;

/** Apply to terminate a city contract, then follow the progress. */
@RunWith(RobolectricTestRunner.class)
public class TerminationTest {

    @Test
    public void tenantAppliesAndSeesTheApplicationInTheProgress() {
        DealTesting.begin(DealTesting.RENTER);
        // A one-slot array through which openMoreMenu hands back the detail screen it opened.
        ContractDetailActivity[] detail = new ContractDetailActivity[1];
        PopupWindow menu = WholeContractTest.openMoreMenu(detail, "C2002", 1);
        View manage = menu.getContentView().findViewById(R.id.bt_invalid_con);
        assertEquals("白条解约管理", ((TextView) manage).getText().toString());
        WholeContractTest.tap(manage);
        // The intent the manage button started is used to build the form.
        Intent apply = awaitStarted(detail[0]);

        WhiteTerminationApplyActivity form = Robolectric.buildActivity(WhiteTerminationApplyActivity.class, apply).setup().get();
        ((EditText) form.findViewById(R.id.et_breakaddition)).setText("工作调动到外地");
        // What the day picker writes for the day after tomorrow.
        ((EditText) form.findViewById(R.id.et_startday)).setText(DateFormatUtils.getFormatDate(
                new Date(System.currentTimeMillis() + 2 * 24 * 3600 * 1000L), DateFormatUtils.DATE1_FORMAT));
        form.findViewById(R.id.bt_sure).performClick();
        Intent progress = awaitStarted(form);

        ListView steps = progressOf(progress);
        // A fresh application has exactly one step, the submission, carrying the reason typed.
        assertEquals(1, steps.getAdapter().getCount());
        assertEquals("提交申请", rowText(steps, 0, R.id.tv_type));
        assertEquals("工作调动到外地", rowText(steps, 0, R.id.tv_content));
    }

    /** Rule: the newest step comes first and is the highlighted one. */
    @Test
    public void progressListsNewestStepFirstAndHighlightsIt() {
        DealTesting.begin(DealTesting.MONTH_PAYER);
        ListView steps = progressOf(new Intent(DealTesting.app(), TerminationDynamicActivity.class).putExtra("contractId", "C2003"));
        assertEquals(3, steps.getAdapter().getCount());
        assertEquals("待退租", rowText(steps, 0, R.id.tv_type));
        assertEquals("管家审核通过", rowText(steps, 1, R.id.tv_type));
        assertEquals("提交申请", rowText(steps, 2, R.id.tv_type));
        int highlight = DealTesting.app().getResources().getColor(R.color.orange_color);
        // Only the first, newest row uses the orange highlight colour; the second row's colour
        // must differ.
        assertEquals(highlight, row(steps, 0, R.id.tv_type).getCurrentTextColor());
        assertEquals(false, highlight == row(steps, 1, R.id.tv_type).getCurrentTextColor());
    }

    /**
     * Waits for the adapter to be set, not for a row count, so callers read the count afterwards.
     */
    static ListView progressOf(Intent intent) {
        TerminationDynamicActivity progress = Robolectric.buildActivity(TerminationDynamicActivity.class, intent).setup().get();
        final ListView steps = (ListView) progress.findViewById(R.id.lv_release_house_track);
        Waiter.await("the termination steps", 5000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                return steps.getAdapter() != null;
            }
        });
        return steps;
    }

    static TextView row(ListView list, int position, int id) {
        ListAdapter adapter = list.getAdapter();
        // A fresh row is rendered with no view to reuse and a throwaway parent, so rows can be
        // read without the list having laid out children.
        return (TextView) adapter.getView(position, null, new FrameLayout(list.getContext())).findViewById(id);
    }

    static String rowText(ListView list, int position, int id) {
        return row(list, position, id).getText().toString();
    }
}
