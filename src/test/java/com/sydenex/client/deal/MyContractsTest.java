/*
 * Walks a renter from the contract list to one contract's detail and on to its picture viewer,
 * building each screen from the intent the previous one started. The list opens with userType 2,
 * as the renter's tab opens it. The test waits for both contracts to load before picking the
 * second one. The detail page's owner-picture grid then hands its whole picture list to the
 * viewer, which opens at the picture that was tapped.
 */
package com.sydenex.client.deal;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.sydenex.client.R;
import com.sydenex.client.deal.ac.ContractDetailActivity;
import com.sydenex.client.deal.ac.ContractDetailPicsActivity;
import com.sydenex.client.deal.ac.MyContractInfoActivity;
import com.sydenex.client.testing.Waiter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.sydenex.client.deal.DealTesting.awaitStarted;
import static com.sydenex.client.deal.DealTesting.awaitText;
import static com.sydenex.client.deal.DealTesting.text;
import static org.junit.Assert.assertEquals;

/** "My contracts" from the renter's "me" tab, a contract's detail and its pictures. */
@RunWith(RobolectricTestRunner.class)
public class MyContractsTest {

    @Before
    public void setUp() {
        DealTesting.begin(DealTesting.RENTER);
    }

    @Test
    public void contractListOpensDetailAndItsPictures() {
        // UserRenterFragment opens the list with userType 2.
        Intent open = new Intent(DealTesting.app(), MyContractInfoActivity.class).putExtra("userType", 2);
        MyContractInfoActivity list = Robolectric.buildActivity(MyContractInfoActivity.class, open).setup().get();
        final ListView rows = (ListView) list.findViewById(R.id.lv_mycontract);
        // Rows come from a loaded answer, so when setup returns the adapter may still be missing
        // or hold fewer rows.
        Waiter.await("two contracts", 5000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                return rows.getAdapter() != null && rows.getAdapter().getCount() == 2;
            }
        });
        // Position 1 is the second contract, C2001.
        rows.performItemClick(null, 1, 1);
        Intent detailIntent = awaitStarted(list);
        assertEquals("C2001", detailIntent.getStringExtra("contractId"));

        ContractDetailActivity detail = Robolectric.buildActivity(ContractDetailActivity.class, detailIntent).setup().get();
        awaitText(detail, R.id.tv_communityName, "天洋城");
        assertEquals("张明", text(detail, R.id.tv_3info));
        assertEquals("李淑珍", text(detail, R.id.tv_2info));
        // tv_3info holds the renter's name, tv_2info the landlord's, and tv_info the monthly rent
        // of 5200 yuan a month.
        assertEquals("5200元/月", text(detail, R.id.tv_info));

        GridView ownerPics = (GridView) detail.findViewById(R.id.gv_owner_hor);
        assertEquals(3, ownerPics.getAdapter().getCount());
        // Tapping position 2, the third of three owner pictures, sends all three pictures in the
        // pics extra. The viewer opens on the tapped one: index 2 plus one gives 3/3.
        ownerPics.performItemClick(null, 2, 2);
        Intent picsIntent = awaitStarted(detail);
        assertEquals(3, ((List<?>) picsIntent.getSerializableExtra("pics")).size());

        ContractDetailPicsActivity pics = Robolectric.buildActivity(ContractDetailPicsActivity.class, picsIntent).setup().get();
        assertEquals("3/3", text(pics, R.id.tv_pic_index));
    }
}
