/*
 * Reaches HomeWebViewActivity the way a user does: it clicks the first banner on the renter home
 * for Homes.YANJIAO and rebuilds the activity from the Intent that click started. It then shares
 * the banner's SliderEntity to WeChat in two ways, through ShareDialog's grid and through a
 * PopUpDialog built from a ShareContent. Both ways must hand the slide's URL to StandInShareSDK,
 * send a request through StandInWeChat and toast 分享成功. Setup resets both recorders and the toast
 * shadow, so each test sees only its own share.
 */
package com.sydenex.client.oldbiz.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.biz.landlord.activity.HomeWebViewActivity;
import com.sydenex.client.common.bean.SliderEntity;
import com.sydenex.client.common.fragment.PopUpDialog;
import com.sydenex.client.common.utils.ActivityUtils;
import com.sydenex.client.home.Homes;
import com.sydenex.client.oldbiz.ac.NewMainActivity;
import com.tencent.mm.sdk.openapi.StandInWeChat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.sharesdk.framework.StandInShareSDK;

/** A banner page shared to WeChat through the share dialog and the bottom popup. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TheApplication.class)
public class ShareTest {

    /**
     * Built in setup from the banner's Intent, so it carries the same SliderEntity extra as slide.
     */
    private HomeWebViewActivity page;
    private SliderEntity slide;

    @Before
    public void openABannerPage() {
        Application app = Homes.fresh();
        StandInShareSDK.reset();
        StandInWeChat.clearSentRequests();
        Homes.saveCity(Homes.YANJIAO);
        NewMainActivity main = Homes.open(ActivityUtils.toRenterMain(app));
        // getChildAt(0) is the first page view the banner pager has laid out; clicking it starts
        // the web page Intent.
        View banner = ((android.support.v4.view.ViewPager) Homes.page(main, 0).getView().findViewById(R.id.auto_vp)).getChildAt(0);
        banner.performClick();
        Intent intent = Homes.next(main);
        slide = intent.getParcelableExtra("SliderEntity");
        page = Robolectric.buildActivity(HomeWebViewActivity.class, intent).setup().get();
        // Cleared after setup, so the latest toast a test reads comes from its own share.
        ShadowToast.reset();
    }

    /** Clicks the row of a share grid or popup list that shows the given text. */
    private static void click(AdapterView<?> list, int textRes) {
        String text = list.getContext().getString(textRes);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = (TextView) row.findViewById(R.id.tv_share_item_name);
            // Grid rows carry tv_share_item_name and popup rows carry tv_title, so each row is
            // tried with the first id and then with the second.
            if (name == null) {
                name = (TextView) row.findViewById(R.id.tv_title);
            }
            if (text.equals(name.getText().toString())) {
                // The child index is passed as both position and id, which matches the adapter
                // position only while the first laid-out row is position 0.
                list.performItemClick(row, i, i);
                return;
            }
        }
        // Reached only when no laid-out row shows the text, so the test fails and names the text.
        throw new AssertionError("no row " + text);
    }

    @Test
    public void shareDialogSendsTheSlideToWeChatAndShowsCompletion() {
        page.findViewById(R.id.iv_share).performClick();
        // Settling after the click lets the dialog fragment attach and lay out its grid before it
        // is looked up.
        Homes.settle();
        // HouseDetailShare is the tag under which the share button shows ShareDialog.
        ShareDialog dialog = (ShareDialog) page.getSupportFragmentManager().findFragmentByTag("HouseDetailShare");
        click((AdapterView<?>) dialog.getView().findViewById(R.id.gv_share), R.string.wechat);
        Homes.settle();

        List<StandInShareSDK.Share> shares = StandInShareSDK.shares();
        // Exactly one recorded share means the one click made one ShareSDK call, and its title and
        // URL must be the slide's share fields.
        assertEquals(1, shares.size());
        assertEquals(slide.getShareTitle(), shares.get(0).fields.get("title"));
        assertEquals(slide.getShareUrl(), shares.get(0).fields.get("url"));
        assertEquals(1, StandInWeChat.sentRequests().size());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bottomPopupSharesToWeChatToo() {
        // The fields are copied from the slide, so the popup shares the same title, text, URL and
        // picture as the page.
        ShareContent content = new ShareContent();
        content.setTitle(slide.getShareTitle());
        content.setDescription(slide.getShareText());
        content.setShareUrl(slide.getShareUrl());
        content.setImageUrl(slide.getSharePicUrl());
        PopUpDialog popup = PopUpDialog.newInstance(content);
        popup.show(page.getSupportFragmentManager(), "share");
        Homes.settle();
        click((AdapterView<?>) popup.getView().findViewById(R.id.lv_popup_dialog), R.string.title_wechat_download);
        Homes.settle();

        assertEquals(slide.getShareUrl(), StandInShareSDK.shares().get(0).fields.get("url"));
        // Checks only that some WeChat request was sent, not how many.
        assertTrue(!StandInWeChat.sentRequests().isEmpty());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
