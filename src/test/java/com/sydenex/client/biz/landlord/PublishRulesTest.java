/*
 * Robolectric tests drive the two publishing screens, rent information and house information, and
 * assert the toast or the next screen that each input produces. rentInfo and release each set the
 * city, log in Landlord.NEWCOMER and open their activity with a "flag" extra. rentInfo also hands
 * a community name back through the search result, so every rent test starts with the community
 * already filled. next clicks the next button and returns the latest toast, so each assertion
 * relies on that click having raised its toast before it returns. No test shares state with
 * another; each builds its own screen.
 */
package com.sydenex.client.biz.landlord;

import static com.sydenex.client.biz.landlord.PublishHouseTest.awaitNext;
import static com.sydenex.client.biz.landlord.PublishHouseTest.open;
import static com.sydenex.client.biz.landlord.PublishHouseTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.activity.ReleaseHouseActivity;
import com.sydenex.client.biz.landlord.activity.ReleaseSucceesActivity;
import com.sydenex.client.biz.landlord.activity.RentInfoActivity;
import com.sydenex.client.biz.landlord.activity.SearchActivityForHouseInfo;
import com.sydenex.client.common.bean.HouseInfo;
import com.sydenex.client.testing.Waiter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The checks of the rent information and house information steps of publishing. */
@RunWith(RobolectricTestRunner.class)
public class PublishRulesTest {

    /**
     * The city and the login come before the activity is opened, so the screen can read both while
     * it is created.
     */
    private RentInfoActivity rentInfo(int city) {
        Landlord.start(RuntimeEnvironment.getApplication(), city);
        Landlord.login(RuntimeEnvironment.getApplication(), Landlord.NEWCOMER);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RentInfoActivity.class);
        intent.putExtra("flag", RentInfoActivity.TO_RELEASE);
        RentInfoActivity rentInfo = open(RentInfoActivity.class, intent);
        // The click starts the search screen; the test never runs that screen but answers its
        // Intent through receiveResult, with request code 1004 and a "searchKey" extra.
        rentInfo.findViewById(R.id.tv_resblock_name).performClick();
        Intent search = shadowOf(rentInfo).getNextStartedActivity();
        shadowOf(rentInfo).receiveResult(search, 1004, new Intent().putExtra("searchKey", "新小区"));
        return rentInfo;
    }

    /**
     * ShadowToast returns null when no toast was shown, and otherwise the newest toast, even one
     * raised before this click.
     */
    private static String next(RentInfoActivity rentInfo) {
        rentInfo.findViewById(R.id.tv_next).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void rentInfoNeedsSomeRooms() {
        // Only the rent is typed, so the room counts are empty and the room check fails first.
        RentInfoActivity rentInfo = rentInfo(Landlord.YANJIAO);
        type(rentInfo, R.id.et_rent_month, "3000");
        assertEquals("室、厅、卫不能为空", next(rentInfo));
    }

    @Test
    public void rentInfoRefusesNoRoomAtAll() {
        // All three counts are typed as 0, not left empty, so the empty check passes and the
        // all-zero check fires instead.
        RentInfoActivity rentInfo = rentInfo(Landlord.YANJIAO);
        type(rentInfo, R.id.et_bedroom, "0");
        type(rentInfo, R.id.et_parlor, "0");
        type(rentInfo, R.id.et_toilot, "0");
        type(rentInfo, R.id.et_rent_month, "3000");
        assertEquals("室、厅、卫不能全为0", next(rentInfo));
    }

    @Test
    public void rentInfoNeedsTheRent() {
        // A single bedroom count passes the room checks, which leaves the empty rent as the
        // failing field.
        RentInfoActivity rentInfo = rentInfo(Landlord.YANJIAO);
        type(rentInfo, R.id.et_bedroom, "1");
        assertEquals("租金不能为空", next(rentInfo));
    }

    @Test
    public void agencyCitiesNeedTheEntrustAgreement() {
        // In Beijing the agreement row is visible, and with valid rooms and rent the unchecked box
        // is the only thing that blocks; checking it lets the same click start
        // ReleaseHouseActivity.
        RentInfoActivity rentInfo = rentInfo(Landlord.BEIJING);
        assertEquals(View.VISIBLE, rentInfo.findViewById(R.id.ll_entrust_agreement).getVisibility());
        type(rentInfo, R.id.et_bedroom, "1");
        type(rentInfo, R.id.et_rent_month, "3000");
        assertEquals("您还没有同意出租委托协议哦", next(rentInfo));
        assertNull(shadowOf(rentInfo).getNextStartedActivity());
        ((CheckBox) rentInfo.findViewById(R.id.cb_entrust_agreement)).setChecked(true);
        rentInfo.findViewById(R.id.tv_next).performClick();
        assertEquals(ReleaseHouseActivity.class.getName(), shadowOf(rentInfo).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The same HouseInfo goes in as both "houseInfo" and "oldHouseInfo", so the current and the
     * original house start out equal.
     */
    private ReleaseHouseActivity release(int city, HouseInfo house, int flag) {
        Landlord.start(RuntimeEnvironment.getApplication(), city);
        Landlord.login(RuntimeEnvironment.getApplication(), Landlord.NEWCOMER);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseHouseActivity.class);
        intent.putExtra("houseInfo", house);
        intent.putExtra("oldHouseInfo", house);
        intent.putExtra("flag", flag);
        return open(ReleaseHouseActivity.class, intent);
    }

    @Test
    public void aHouseInACommunityTheAgencyLacksIsPublishedDirectlyAndAudited() {
        HouseInfo house = new HouseInfo();
        house.setResblockName("新小区");
        house.setBedroomAmount(1);
        house.setMonthRent(300000);
        final ReleaseHouseActivity release = release(Landlord.YANJIAO, house, ReleaseHouseActivity.TO_RELEASE);
        // The publish button is not yet visible right after open, so the test polls for up to 5000
        // ms before it clicks.
        Waiter.await("the publish button", 5000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                return release.findViewById(R.id.tv_release).getVisibility() == View.VISIBLE;
            }
        });
        release.findViewById(R.id.tv_release).performClick();
        // The Intent that publishing starts is opened as the success screen, whose content text is
        // then checked.
        Intent done = awaitNext(release, "the published house");
        ReleaseSucceesActivity success = open(ReleaseSucceesActivity.class, done);
        assertEquals("房源已提交，审核通过后上架", ((TextView) success.findViewById(R.id.tv_release_content)).getText().toString());
    }

    @Test
    public void confirmingTheOrientationUntouchedKeepsIt() {
        HouseInfo house = new HouseInfo();
        house.setResblockName("新小区");
        house.setOrientation("南北");
        ReleaseHouseActivity release = release(Landlord.YANJIAO, house, ReleaseHouseActivity.TO_RELEASE);
        TextView orientation = (TextView) release.findViewById(R.id.tv_orientation);
        assertEquals("南北", orientation.getText().toString());
        type(release, R.id.et_buildsize, "62");

        // Confirming the wheel without touching a row must keep the preset orientation.
        release.findViewById(R.id.tv_orientation).performClick();
        View wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        wheel.findViewById(R.id.tv_title_sure).performClick();
        assertEquals("南北", orientation.getText().toString());

        // a row tapped and then cancelled leaves the orientation as it was for the next confirm
        release.findViewById(R.id.tv_orientation).performClick();
        // The wheel view from the first opening is reused here, so the test assumes the popup
        // shows the same content view again.
        ListView rows = (ListView) wheel.findViewById(R.id.cw_orientation);
        rows.performItemClick(null, 0, 0);
        wheel.findViewById(R.id.tv_title_cancle).performClick();
        release.findViewById(R.id.tv_orientation).performClick();
        wheel.findViewById(R.id.tv_title_sure).performClick();
        assertEquals("南北", orientation.getText().toString());
    }

    @Test
    public void theOrientationWheelOpensWhileNoFieldHasFocus() {
        HouseInfo house = new HouseInfo();
        house.setResblockName("新小区");
        ReleaseHouseActivity release = release(Landlord.YANJIAO, house, ReleaseHouseActivity.TO_RELEASE);
        // This is a precondition: nothing has focus after open, and the click must still show the
        // popup.
        assertNull(release.getCurrentFocus());

        release.findViewById(R.id.tv_orientation).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void editingAnAgencyHouseKeepsItsBuildingNumber() {
        HouseInfo house = new HouseInfo();
        house.setResblockId("1101001");
        house.setBuildingNo("3号楼");
        ReleaseHouseActivity release = release(Landlord.BEIJING, house, ReleaseHouseActivity.TO_EDIT);
        // The building field opens the search with the SEARCH_BUILDING flag; an empty "searchKey"
        // comes back, which raises the toast and keeps "3号楼".
        release.findViewById(R.id.tv_building_num).performClick();
        Intent search = shadowOf(release).getNextStartedActivity();
        assertEquals(SearchActivityForHouseInfo.SEARCH_BUILDING, search.getIntExtra("flag", 0));
        shadowOf(release).receiveResult(search, 1004, new Intent().putExtra("searchKey", ""));
        assertEquals("不能清空楼号哦", ShadowToast.getTextOfLatestToast());
        assertEquals("3号楼", ((TextView) release.findViewById(R.id.tv_building_num)).getText().toString());
    }

    @Test
    public void editingAnAgencyHouseCannotClearTheArea() {
        HouseInfo house = new HouseInfo();
        house.setProductSize(60.0);
        ReleaseHouseActivity release = release(Landlord.BEIJING, house, ReleaseHouseActivity.TO_EDIT);
        // The static flag is set after open but before the save click, so the save check sees it
        // set.
        RentInfoActivity.hasHistoryBuildSize = true;
        type(release, R.id.et_buildsize, "");
        release.findViewById(R.id.tv_save).performClick();
        assertEquals("不能清空面积哦", ShadowToast.getTextOfLatestToast());
    }
}
