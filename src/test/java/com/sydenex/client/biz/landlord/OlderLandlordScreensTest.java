/*
 * Opens landlord screens directly from intents built like their callers' intents, after a fresh
 * start in Yanjiao and a login. The screens are the entrust flow, the older listing list, the
 * older competitiveness screen and the more-rent-info screen. The tests type into fields through
 * PublishHouseTest.type, follow each started intent by opening it, and hand results back by hand
 * between screens. They check outcomes in StandIn tables, toasts and result intents.
 * olderListingList is shared by two tests and leaves the list loaded past its first-visit hint.
 */
package com.sydenex.client.biz.landlord;

import static com.sydenex.client.biz.landlord.HouseInfoPhotosTest.awaitToast;
import static com.sydenex.client.biz.landlord.HouseInfoPhotosTest.menu;
import static com.sydenex.client.biz.landlord.OwnListingTest.text;
import static com.sydenex.client.biz.landlord.PublishHouseTest.awaitNext;
import static com.sydenex.client.biz.landlord.PublishHouseTest.open;
import static com.sydenex.client.biz.landlord.PublishHouseTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lorletec.ddbase.utils.GatewayUtils;
import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.activity.EntrustEssentialInformationActivity;
import com.sydenex.client.biz.landlord.activity.EntrustHouseInformationActivity;
import com.sydenex.client.biz.landlord.activity.EntrustIntroductActivity;
import com.sydenex.client.biz.landlord.activity.EntrustSucceedActivity;
import com.sydenex.client.biz.landlord.activity.HouseRentCompetitivenessActivity;
import com.sydenex.client.biz.landlord.activity.LandlordSearchActivity;
import com.sydenex.client.biz.landlord.activity.MoreRentInfoActivity;
import com.sydenex.client.biz.landlord.activity.ReleaseHouseListActivity;
import com.sydenex.client.biz.landlord.activity.RentInfoActivity;
import com.sydenex.client.common.bean.HouseInfo;
import com.sydenex.client.testing.StandIn;
import com.sydenex.client.testing.Waiter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Screens nothing in the current program opens, each from an intent like its callers'. */
@RunWith(RobolectricTestRunner.class)
public class OlderLandlordScreensTest {

    @Before
    public void setUp() {
        Landlord.start(RuntimeEnvironment.getApplication(), Landlord.YANJIAO);
        Landlord.login(RuntimeEnvironment.getApplication(), Landlord.LANDLORD);
    }

    @Test
    public void entrustAHouseToTheAgency() {
        EntrustEssentialInformationActivity essentials = open(EntrustEssentialInformationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EntrustEssentialInformationActivity.class));
        essentials.findViewById(R.id.tv_entrust_intorduct).performClick();
        EntrustIntroductActivity intro = open(EntrustIntroductActivity.class, shadowOf(essentials).getNextStartedActivity());
        ((ViewGroup) intro.findViewById(R.id.linerLayoutID)).getChildAt(1).performClick();
        assertEquals(View.VISIBLE, ((ViewGroup) intro.findViewById(R.id.switchLayoutID)).getChildAt(1).getVisibility());
        type(essentials, R.id.et_renter_name, "王先生");
        // A seven-digit phone is typed on purpose, so that Next later rejects it with a toast
        // rather than staying disabled.
        type(essentials, R.id.et_renter_phone, "1380000");
        // no date picked yet
        assertFalse(essentials.findViewById(R.id.btn_next).isEnabled());
        essentials.findViewById(R.id.rl_rentBeginTime).performClick();
        // Confirming the date popup without scrolling keeps its default date; the text it leaves
        // is kept as canIn and compared with the stored entrust later.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_title_sure).performClick();
        String canIn = text(essentials.getWindow().getDecorView(), R.id.tv_rentBeginTime);
        essentials.findViewById(R.id.btn_next).performClick();
        // With name, phone and date all filled, Next is enabled and now checks the phone's format.
        assertEquals("电话号码不符合", ShadowToast.getTextOfLatestToast());
        type(essentials, R.id.et_renter_phone, "13912345678");
        essentials.findViewById(R.id.btn_next).performClick();
        Intent toHouse = shadowOf(essentials).getNextStartedActivity();
        // The valid phone travels to the house step as the renterPhone extra.
        assertEquals("13912345678", toHouse.getStringExtra("renterPhone"));

        EntrustHouseInformationActivity house = open(EntrustHouseInformationActivity.class, toHouse);
        house.findViewById(R.id.rl_rentDistrict).performClick();
        Intent toSearch = shadowOf(house).getNextStartedActivity();
        final LandlordSearchActivity search = open(LandlordSearchActivity.class, toSearch);
        type(search, R.id.residental_name, "迎宾公寓");
        Waiter.await("the communities found", 5000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                return ((ListView) search.findViewById(R.id.listview_residental)).getCount() > 0;
            }
        });
        ((ListView) search.findViewById(R.id.listview_residental)).performItemClick(null, 0, 0);
        // Activities built one by one with Robolectric are not linked, so the search screen's
        // result code and intent are passed back to the house screen by hand.
        shadowOf(house).receiveResult(toSearch, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("迎宾公寓", text(house.getWindow().getDecorView(), R.id.tv_rentDistrict));
        type(house, R.id.et_rentRoom, "2");
        type(house, R.id.et_purposeRent, "8000");
        house.findViewById(R.id.btn_sure).performClick();
        // The entrust request answers asynchronously, so the success intent is polled for rather
        // than read at once.
        Intent done = awaitNext(house, "the entrust answer");
        assertEquals(EntrustSucceedActivity.class.getName(), done.getComponent().getClassName());
        // Row 0 is this test's entrust, because Landlord.start reset the StandIn tables first.
        JSONObject entrust = StandIn.table("entrusts").getJSONObject(0);
        assertEquals("迎宾公寓", entrust.getString("resblockName"));
        // The typed rent of 8000 is stored as 800000, a hundred times the typed amount.
        assertEquals(800000, entrust.getIntValue("monthRent"));
        // The stored date is the same string the screen showed after the picker was confirmed.
        assertEquals(canIn, entrust.getString("canInDate"));
    }

    @Test
    public void entrustNextWaitsForTheNameAndDate() {
        EntrustEssentialInformationActivity essentials = open(EntrustEssentialInformationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EntrustEssentialInformationActivity.class));
        // only the phone is filled in
        type(essentials, R.id.et_renter_phone, "13912345678");
        // The name and the date are still empty, so a valid phone alone leaves Next disabled.
        assertFalse(essentials.findViewById(R.id.btn_next).isEnabled());
    }

    @Test
    public void entrustPicksTheCityInReleaseMode() {
        EntrustEssentialInformationActivity essentials = open(EntrustEssentialInformationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EntrustEssentialInformationActivity.class));
        essentials.findViewById(R.id.rl_entrust_city).performClick();
        // The city picker is asked for with the mode extra set to true.
        assertTrue(shadowOf(essentials).getNextStartedActivity().getBooleanExtra("mode", false));
    }

    @Test
    public void olderListingListOpensCompetitiveness() {
        final ReleaseHouseListActivity list = olderListingList();
        list.findViewById(R.id.tv_competitiveness).performClick();
        Intent toCompetitiveness = shadowOf(list).getNextStartedActivity();
        final HouseRentCompetitivenessActivity competitiveness = open(HouseRentCompetitivenessActivity.class, toCompetitiveness);
        // two two-bedroom houses of 天洋城 are for rent
        Waiter.await("the nearby counts", 5000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                View about = competitiveness.findViewById(R.id.ll_similar_about);
                // tv_now counts 2 here, both two-bedroom houses of 天洋城 that are for rent, where
                // MyHousesTest sees 1 for the one-bedroom 20002.
                return "2".equals(text(about, R.id.tv_now));
            }
        });
    }

    @Test
    public void aHousePublishedFromTheOlderListJoinsItsHouseMenu() {
        final ReleaseHouseListActivity list = olderListingList();
        list.findViewById(R.id.tv_title).performClick();
        // Tapping the title opens a popup whose content view is the ListView of the landlord's
        // houses, with the publish row last.
        final ListView houses = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        final int rows = houses.getAdapter().getCount();
        // the last row, 发布房源, leads to the publish pages
        houses.performItemClick(null, rows - 1, 0);
        Intent toRentInfo = awaitNext(list, "the publish pages");
        assertEquals(RentInfoActivity.class.getName(), toRentInfo.getComponent().getClassName());
        // the house published there (PublishHouseTest goes through those pages)
        JSONObject house = new JSONObject();
        house.put("resblockId", "1301002");
        house.put("resblockName", "迎宾公寓");
        house.put("bedroomAmount", 1);
        house.put("monthRent", 300000);
        house.put("cityId", Landlord.YANJIAO);
        JSONObject base = new JSONObject();
        base.put("token", GatewayUtils.getInstance().getToken(list));
        // The house is added straight through StandIn with the login's token, because the publish
        // pages themselves are walked through in PublishHouseTest.
        StandIn.post("ADD/house/houseInfo.do", house, base);
        // RESULT_OK for the publish intent is what makes the list fetch the houses again.
        shadowOf(list).receiveResult(toRentInfo, Activity.RESULT_OK, null);
        Waiter.await("the list with the new house", 5000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                // The same ListView instance is polled, so the popup's adapter must grow by
                // exactly one row.
                return houses.getAdapter().getCount() == rows + 1;
            }
        });

        list.findViewById(R.id.tv_title).performClick();
        // The reopened popup is laid out by hand at 720 by 1280 so that ListView creates a child
        // view for every row; getChildCount counts only rows that have been laid out.
        houses.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        houses.layout(0, 0, 720, 1280);
        assertEquals(rows + 1, houses.getChildCount());
        // The new house comes first; the row joins city, community and rooms with two spaces each.
        assertEquals("燕郊  迎宾公寓  1室0厅", text(houses.getChildAt(0), R.id.tv_houseInfo1));
        // The publish row is still last, one place further down.
        assertTrue(text(houses.getChildAt(rows), R.id.tv_houseInfo1).startsWith("发布房源"));
    }

    @Test
    public void moreRentInfoNeedsTheOwnersPhone() {
        HouseInfo house = new HouseInfo();
        // The house carries boolOwer 2 and no owner phone, and this test checks that the menu
        // action asks for the phone.
        house.setBoolOwer(2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreRentInfoActivity.class);
        intent.putExtra("houseInfo", house);
        MoreRentInfoActivity info = open(MoreRentInfoActivity.class, intent);
        menu(info);
        // With the phone empty, the menu action stops at this toast and sets no result.
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        type(info, R.id.et_landLord_phone, "13912345678");
        menu(info);
        // With a valid phone, the screen returns result code 1010 and the house with the phone
        // filled in.
        assertEquals(1010, shadowOf(info).getResultCode());
        HouseInfo back = shadowOf(info).getResultIntent().getParcelableExtra("houseInfo");
        assertEquals("13912345678", back.getHouseOwnerPhone());
    }

    /** The older listing list as the older main screen opens it, loaded past its first-visit hint. */
    private static ReleaseHouseListActivity olderListingList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReleaseHouseListActivity.class);
        intent.putExtra("productId", "20001");
        final ReleaseHouseListActivity list = open(ReleaseHouseListActivity.class, intent);
        // the first visit's hint fades in; a tap on it fades it out and the list loads
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        list.findViewById(R.id.bg_mask).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // 天洋城 in the first row's community field shows the list has loaded.
        Waiter.await("the house list", 5000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                return "天洋城".equals(text(list.getWindow().getDecorView(), R.id.tv_resblock));
            }
        });
        return list;
    }
}
