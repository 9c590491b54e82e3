/*
 * Exercises the landlord's own listing of house 20001 in Yanjiao. The tests open the detail screen
 * the way the landlord home's list does and wait for it to load. They then shelve and unshelve the
 * house, open the edit pages, and check that a fractional area survives an edit. They also open a
 * preview of an unsaved house. The static text and state helpers, also used by other test classes,
 * read a TextView's text and a house's stored state from StandIn.
 */
package com.sydenex.client.biz.landlord;

import static com.sydenex.client.biz.landlord.HouseInfoPhotosTest.awaitToast;
import static com.sydenex.client.biz.landlord.PublishHouseTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorletec.ddbase.utils.GatewayUtils;
import com.sydenex.client.R;
import com.sydenex.client.biz.common.activity.LandlordHouseDetailActivity;
import com.sydenex.client.biz.landlord.activity.ReleaseHouseActivity;
import com.sydenex.client.biz.landlord.activity.RentInfoActivity;
import com.sydenex.client.common.bean.HouseInfo;
import com.sydenex.client.testing.StandIn;
import com.sydenex.client.testing.Waiter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The landlord's own listing: preview, open, shelve and unshelve, edit. */
@RunWith(RobolectricTestRunner.class)
public class OwnListingTest {

    @Before
    public void setUp() {
        Landlord.start(RuntimeEnvironment.getApplication(), Landlord.YANJIAO);
        Landlord.login(RuntimeEnvironment.getApplication(), Landlord.LANDLORD);
    }

    /**
     * Throws if the id is missing from the tree or is not a TextView, which makes a wrong id fail
     * the test loudly.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int state(String productId) {
        // Reads the state field of the StandIn houses row whose productId matches.
        return StandIn.find("houses", "productId", productId).getIntValue("state");
    }

    /** House 20001 as the landlord home's list opens it, loaded. */
    static LandlordHouseDetailActivity ownListing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LandlordHouseDetailActivity.class);
        intent.putExtra("productId", "20001");
        intent.putExtra("source", 2);
        intent.putExtra("from", "owner");
        final LandlordHouseDetailActivity detail = open(LandlordHouseDetailActivity.class, intent);
        Waiter.await("the listing", 5000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                // The button reading 下架 means the listing has loaded and the house is on the
                // shelf.
                return "下架".equals(text(detail.getWindow().getDecorView(), R.id.tv_shelves));
            }
        });
        return detail;
    }

    @Test
    public void ownListingShelvesUnshelvesAndEdits() {
        final LandlordHouseDetailActivity detail = ownListing();

        detail.findViewById(R.id.tv_shelves).performClick();
        awaitToast("下架成功");
        // The same button flips to 上架 after shelving, and the stored state becomes 3.
        assertEquals("上架", text(detail.getWindow().getDecorView(), R.id.tv_shelves));
        assertEquals(3, state("20001"));

        detail.findViewById(R.id.tv_shelves).performClick();
        awaitToast("操作成功");
        // Unshelving brings a different toast and stores state 2.
        assertEquals(2, state("20001"));

        detail.findViewById(R.id.tv_edit).performClick();
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(RentInfoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(RentInfoActivity.TO_EDIT, edit.getIntExtra("flag", 0));
        // The house goes to the edit pages as a HouseInfo parcelable that keeps the product id.
        assertEquals("20001", ((HouseInfo) edit.getParcelableExtra("houseInfo")).getProductId());
    }

    @Test
    public void editingAHouseKeepsTheFractionOfItsArea() {
        // the landlord gave the area with a fraction earlier
        JSONObject area = new JSONObject();
        area.put("productId", "20001");
        area.put("productSize", 58.5);
        JSONObject base = new JSONObject();
        base.put("token", GatewayUtils.getInstance().getToken(RuntimeEnvironment.getApplication()));
        // The fractional area is set in StandIn before the detail screen loads, so the edit pages
        // start from 58.5.
        StandIn.post("MOD/house/houseInfo.do", area, base);
        final LandlordHouseDetailActivity detail = ownListing();
        detail.findViewById(R.id.tv_edit).performClick();
        RentInfoActivity rentInfo = open(RentInfoActivity.class, shadowOf(detail).getNextStartedActivity());
        // Next is pressed without any change, since the fields start filled from the house.
        rentInfo.findViewById(R.id.tv_next).performClick();
        final ReleaseHouseActivity release = open(ReleaseHouseActivity.class, shadowOf(rentInfo).getNextStartedActivity());
        // The area field shows 58.5, not a rounded whole number.
        assertEquals("58.5", text(release.getWindow().getDecorView(), R.id.et_buildsize));
        release.findViewById(R.id.tv_save).performClick();
        Waiter.await("the saved house", 5000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                // The release page finishes once the save has come back.
                return release.isFinishing();
            }
        });
        // A delta of 0 demands that exactly 58.5 was saved back.
        assertEquals(58.5, StandIn.find("houses", "productId", "20001").getDoubleValue("productSize"), 0);
    }

    @Test
    public void previewShowsTheUnsavedHouseWithoutLandlordActions() {
        HouseInfo house = new HouseInfo();
        house.setResblockName("天洋城");
        // Between activities the system hands the house over through a Parcel.
        Parcel parcel = Parcel.obtain();
        // setDataPosition(0) rewinds the parcel so CREATOR reads from the start; the test then
        // uses the copy that was read back, as a receiving activity would.
        house.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        house = HouseInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        Intent toRelease = new Intent(RuntimeEnvironment.getApplication(), ReleaseHouseActivity.class);
        toRelease.putExtra("houseInfo", house);
        ReleaseHouseActivity release = open(ReleaseHouseActivity.class, toRelease);
        release.findViewById(R.id.tv_menu).performClick();
        Intent preview = shadowOf(release).getNextStartedActivity();
        // The preview intent carries source 4, unlike the 2 the landlord home's list uses.
        assertEquals(4, preview.getIntExtra("source", 0));
        LandlordHouseDetailActivity detail = open(LandlordHouseDetailActivity.class, preview);
        assertEquals("房源详情", text(detail.getWindow().getDecorView(), R.id.tv_title));
        // In this mode the shelve button is missing from the view tree altogether, not just
        // hidden.
        assertNull(detail.findViewById(R.id.tv_shelves));
    }
}
