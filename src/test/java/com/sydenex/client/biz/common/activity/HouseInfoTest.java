/*
 * Opens the house detail the way the home's guess list does, through Steps.openDetail, and checks
 * what it shows and where its taps lead. List sizes and counts are compared with server answers
 * fetched again through Steps.server. The follow and call tests sign in first with Steps.logIn.
 * Screens started from the detail are captured as Intents, from the shadow or through Steps.next,
 * then built with Steps.open; results are handed back with receiveResult. One test first runs the
 * start-up sync service so that the detail can show the service tips it stored.
 */
package com.sydenex.client.biz.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;

import com.alibaba.fastjson.JSONObject;
import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.biz.common.Steps;
import com.sydenex.client.biz.renter.ac.DialPhoneActivity;
import com.sydenex.client.common.database.DBManager;
import com.sydenex.client.oldbiz.share.ShareContent;
import com.sydenex.client.oldbiz.share.ShareDialog;
import com.sydenex.client.startup.service.BussinessService;
import com.sydenex.client.testing.Waiter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The house detail as the home's guess list opens it; follow, share, call. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TheApplication.class)
public class HouseInfoTest {

    /**
     * Sends the product id with count 3; the similar-house list on screen must match the size of
     * this answer.
     */
    private static JSONObject server(String path, String productId) {
        JSONObject param = new JSONObject();
        param.put("productId", productId);
        param.put("count", 3);
        return Steps.server(path, param);
    }

    @Test
    public void showsTheHouseWithItsSectionsAndTheLandlordsContactBar() {
        Steps.fresh(Steps.YANJIAO);
        HouseInfoActivity detail = Steps.openDetail("20001");

        assertEquals("天洋城", Steps.text(detail, R.id.tv_areaName));
        assertEquals("2室1厅1卫", Steps.text(detail, R.id.tv_houseType));
        assertEquals("10400", Steps.text(detail, R.id.tv_info_rent));
        assertEquals("/3", Steps.text(detail, R.id.tv_vp_count));
        assertEquals("南北通透，小区安静，步行到地铁五分钟。", Steps.text(detail, R.id.tv_ownersay_detail));
        int similar = server("GET/recommender/similarHouses.do", "20001").getJSONArray("houseList").size();
        assertEquals(similar, ((ListView) detail.findViewById(R.id.lv_impression)).getAdapter().getCount());
        assertEquals("房源评价（1）", Steps.text(detail, R.id.tv_evaluate_title));
        // A landlord's house of a mode-2 city: the contact bar, not the booking bar.
        assertTrue(Steps.shown(detail, R.id.yanjiao_btm_layout));
        assertFalse(Steps.shown(detail, R.id.order_btm_layout));
        assertEquals("李女士", Steps.text(detail, R.id.tv_contact_name));
        assertEquals("房东", Steps.text(detail, R.id.tv_contact_type));
    }

    @Test
    public void showsTheServiceTipsTheStartUpSyncStoredAndTheirList() throws InterruptedException {
        Steps.fresh(Steps.YANJIAO);
        // the start-up sync, as the splash screen starts it, stores the tag list with its service tips
        ServiceController<BussinessService> sync = Robolectric.buildService(BussinessService.class, new Intent(
                RuntimeEnvironment.getApplication(), BussinessService.class).putExtra("mode", "launch")).create().startCommand(0, 1);
        // Polls at most 40 times. Each pass advances the main looper by 250 ms and sleeps 30 ms of
        // real time for background work, so the wait caps near 10 s of looper time and 1.2 s of
        // wall time. It stops as soon as tags of type 7 are stored; if they never are, the tip
        // assertions below fail.
        for (int i = 0; i < 40 && DBManager.getTagListByType(RuntimeEnvironment.getApplication(), 7).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(30);
        }
        // The service is destroyed once the tags are stored, before the detail opens.
        sync.destroy();
        HouseInfoActivity detail = Steps.openDetail("20001");

        assertTrue(Steps.shown(detail, R.id.rl_basic_tip));
        detail.findViewById(R.id.rl_basic_tip).performClick();
        // The tip list lives in a popup window, so it is found through the application shadow's
        // latest popup.
        ListView tips = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_tip);
        assertEquals(3, tips.getAdapter().getCount());
    }

    @Test
    public void anAgentsHouseShowsTheKeeperAndTheAgentsRecords() {
        Steps.fresh(Steps.YANJIAO);
        HouseInfoActivity detail = Steps.openDetail("20003");
        assertEquals("周经纪", Steps.text(detail, R.id.tv_contact_name));
        assertEquals("管家", Steps.text(detail, R.id.tv_contact_type));
        assertEquals("周经纪", Steps.text(detail, R.id.tv_agent_name));
        // The same filter object is put into param, so adding isCount below also changes the
        // second request; the first call goes without it.
        JSONObject filter = new JSONObject();
        filter.put("cityId", Steps.YANJIAO);
        filter.put("publisherId", "50003");
        JSONObject param = new JSONObject();
        param.put("filter", filter);
        int deals = Steps.server("GET/houseDeal/houseDealList.do", param).getIntValue("totalCount");
        filter.put("isCount", 1);
        int houses = Steps.server("GET/search/houseList.do", param).getIntValue("houseCount");
        // Both counts are shown as plain numbers that must equal the server's totals.
        assertEquals(String.valueOf(deals), Steps.text(detail, R.id.tv_agent_deal_count));
        assertEquals(String.valueOf(houses), Steps.text(detail, R.id.tv_agent_other_count));

        detail.findViewById(R.id.rl_agent_dealline).performClick();
        CommunityDealHouseActivity records = Steps.open(CommunityDealHouseActivity.class, shadowOf(detail).getNextStartedActivity());
        ListView list = (ListView) records.findViewById(R.id.lv_community_deal_house);
        // Tapping the deal line opens the deal list, with one row for each of the agent's deals.
        assertEquals(deals, list.getAdapter().getCount());
    }

    @Test
    public void opensThePhotosAtTheTappedOneAndTheCommunityOnTheMap() {
        Steps.fresh(Steps.YANJIAO);
        HouseInfoActivity detail = Steps.openDetail("20001");
        ViewPager carousel = (ViewPager) detail.findViewById(R.id.vp_image);
        // Tapping the first carousel page starts the photo viewer for a result, so the viewed
        // photo can come back.
        carousel.getChildAt(0).performClick();
        ShadowActivity.IntentForResult photos = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(HouseDetailPhotosActivity.class.getName(), Steps.target(photos.intent));

        HouseDetailPhotosActivity viewer = Steps.open(HouseDetailPhotosActivity.class, photos.intent);
        // The index is shown one-based: page 0 reads 1/3 and page 2 reads 3/3.
        assertEquals("1/3", Steps.text(viewer, R.id.tv_photo_index));
        ((ViewPager) viewer.findViewById(R.id.vp_photos)).setCurrentItem(2);
        assertEquals("3/3", Steps.text(viewer, R.id.tv_photo_index));
        viewer.onBackPressed();
        // The viewer's result code and Intent are handed to the detail here. The carousel must
        // then follow to page 2.
        shadowOf(detail).receiveResult(photos.intent, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        assertEquals(2, carousel.getCurrentItem());

        View map = detail.findViewById(R.id.baidu_map_view);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap on the map view. The map
        // screen need not start at once, so Steps.next waits for it.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent place = Steps.next(detail);
        HouseDetailMapActivity mapScreen = Steps.open(HouseDetailMapActivity.class, place);
        // The first overlay is the community's marker; its position must match the coordinates to
        // within 1e-9.
        Marker marker = (Marker) ((MapView) mapScreen.findViewById(R.id.bmap_view)).getMap().getOverlays().get(0);
        assertEquals(39.986, marker.getPosition().latitude, 1e-9);
        assertEquals(116.894, marker.getPosition().longitude, 1e-9);
        assertEquals("天洋城", Steps.text(mapScreen, R.id.tv_title));
    }

    @Test
    public void followsAndUnfollowsTheHouseAndSharesIt() {
        Steps.fresh(Steps.BEIJING);
        Steps.logIn("13800000005");
        final HouseInfoActivity detail = Steps.openDetail("20016");
        // Product 20016 starts unfollowed for this logged-in Beijing user.
        assertEquals("加关注", Steps.text(detail, R.id.tv_order_focus));

        detail.findViewById(R.id.rl_info_focus).performClick();
        // Following goes to the server, so the test waits for the label to change rather than
        // checking at once; the server's status for the house is then 2.
        Waiter.await("follow", 3000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                return "已关注".equals(Steps.text(detail, R.id.tv_order_focus));
            }
        });
        assertEquals(2, server("GET/HousingConcern/housingConcernStatus.do", "20016").getIntValue("status"));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());

        // A second tap unfollows, waited for the same way.
        detail.findViewById(R.id.rl_info_focus).performClick();
        Waiter.await("unfollow", 3000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                return "加关注".equals(Steps.text(detail, R.id.tv_order_focus));
            }
        });

        detail.findViewById(R.id.iv_share).performClick();
        // Settling lets the share dialog fragment be added before it is looked up by its tag.
        Steps.settle();
        ShareDialog share = (ShareDialog) detail.getSupportFragmentManager().findFragmentByTag("HouseDetailShare");
        ShareContent content = (ShareContent) share.getArguments().getSerializable("shareContent");
        assertEquals("我在小鹿找房找到一套好房子,国贸花园   2室1厅1卫,11200元/月,一起来看看吧", content.getDescription());
    }

    @Test
    public void callingTheLandlordHandsThePrivacyNumberToTheDialer() {
        Steps.fresh(Steps.YANJIAO);
        Steps.logIn("13800000004");
        HouseInfoActivity detail = Steps.openDetail("20001");

        detail.findViewById(R.id.tv_call_landlord).performClick();
        // Steps.next waits for the dial screen, which need not start at once.
        Intent dial = Steps.next(detail);
        assertEquals(DialPhoneActivity.class.getName(), Steps.target(dial));
        assertEquals("房东直租：李女士", dial.getStringExtra("title"));

        DialPhoneActivity screen = Steps.open(DialPhoneActivity.class, dial);
        // The dial screen shows the number handed over; tapping dial passes it to the system
        // dialer as a tel: URI, and the screen finishes.
        assertEquals("17020001004", Steps.text(screen, R.id.tv_dial_phone));
        screen.findViewById(R.id.btn_dial).performClick();
        Intent dialer = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dialer.getAction());
        assertEquals("tel:17020001004", dialer.getDataString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRefusedNumberShowsTheServersMessage() {
        Steps.fresh(Steps.YANJIAO);
        Steps.logIn("13800000004");
        // The server refuses a number for house 20010's landlord.
        HouseInfoActivity detail = Steps.openDetail("20010");

        detail.findViewById(R.id.tv_call_landlord).performClick();
        // Waits for any toast, then checks its exact text and that no dial screen was started.
        Waiter.await("the refusal", 3000, new Waiter.Condition() {
            @Override
            public boolean holds() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("房东暂停接听电话，请在线留言", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
