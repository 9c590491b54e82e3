/*
 * Walks a seed user's followed houses and followed communities on MyCollectionActivity. Each tab's
 * ListView is reached through the activity's pager adapter fragment by index. Unfollowing uses the
 * list's long-click listener followed by the positive button of the latest MaterialDialog. Gone
 * houses are cleared from a row's button. Tapping a community's house count starts
 * HouseRtListActivity, which is opened from the Intent the collection screen started.
 */
package com.sydenex.client.biz.renter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.biz.renter.ac.HouseRtListActivity;
import com.sydenex.client.biz.renter.ac.MyCollectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Followed houses and communities; unfollow, clear the gone houses, open a community's list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TheApplication.class)
public class FollowTest {

    @Test
    public void followedHousesAndCommunities() {
        Application app = Renters.fresh();
        // Logging in writes the user id, phone and session token into shared preferences before
        // the screen starts, so its first requests carry the session.
        Renters.logIn("13800000001");
        MyCollectionActivity follows = Renters.open(MyCollectionActivity.class, new Intent(app, MyCollectionActivity.class));

        ListView houses = list(follows, 0);
        // The house list is compared less one extra row, unlike the community list below, which is
        // compared whole.
        assertEquals(3, houses.getAdapter().getCount() - 1);
        assertEquals("最新动态:降价400元", ((TextView) Renters.row(houses, 1).findViewById(R.id.tv_price_change)).getText().toString());
        // Unfollowing row 0 removes it, so three houses become two.
        longPressAndConfirm(houses, 0);
        assertEquals(2, houses.getAdapter().getCount() - 1);
        // The clear button sits on row 2 and asks for confirmation. After settling, one house
        // remains and 神威家园 is now at row 0.
        Renters.row(houses, 2).findViewById(R.id.btn_clearInvalidHouse).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Renters.settle();
        assertEquals(1, houses.getAdapter().getCount() - 1);
        assertEquals("神威家园", ((TextView) Renters.row(houses, 0).findViewById(R.id.rent_community)).getText().toString());

        ListView communities = list(follows, 1);
        assertEquals(2, communities.getAdapter().getCount());
        longPressAndConfirm(communities, 0);
        assertEquals(1, communities.getAdapter().getCount());
        View row = Renters.row(communities, 0);
        assertEquals("迎宾公寓", ((TextView) row.findViewById(R.id.tv_resblockName)).getText().toString());
        // The tap starts HouseRtListActivity. Renters.next takes that Intent and Renters.open
        // launches it, so the extras are exactly what the collection screen sent.
        row.findViewById(R.id.rl_rentHouseCount).performClick();
        HouseRtListActivity list = Renters.open(HouseRtListActivity.class, Renters.next(follows));
        assertEquals("迎宾公寓", Renters.text(list, R.id.tv_title));
        assertEquals(2, ((ListView) list.findViewById(R.id.rent_lv)).getAdapter().getCount() - 1);
    }

    private static ListView list(MyCollectionActivity follows, int tab) {
        // Tab 0 holds houses and tab 1 communities. getView is null until the fragment has built
        // its view, which would fail here with a NullPointerException.
        Fragment page = follows.getMyAdapter().getItem(tab);
        return (ListView) page.getView().findViewById(R.id.lv_my_collection);
    }

    private static void longPressAndConfirm(ListView list, int position) {
        // The listener is called directly, with position passed as both position and id, instead
        // of sending a touch. getLatestDialog must then return the confirm dialog, or the cast and
        // click fail.
        list.getOnItemLongClickListener().onItemLongClick(list, Renters.row(list, position), position, position);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Renters.settle();
    }
}
