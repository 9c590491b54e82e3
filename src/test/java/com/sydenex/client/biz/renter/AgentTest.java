/*
 * The test opens the order main screen for Beijing, clicks the brand tile and follows each started
 * Intent with Renters.open and Renters.next, from the shop list to one shop's houses and its
 * detail page. The expected values are fixed: three shops, the second named "乐寓", ten houses, and
 * a detail page that matches.
 */
package com.sydenex.client.biz.renter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.biz.renter.ac.AgentBrandActivity;
import com.sydenex.client.biz.renter.ac.AgentDetailActivity;
import com.sydenex.client.biz.renter.ac.AgentListActivity;
import com.sydenex.client.common.utils.ActivityUtils;
import com.sydenex.client.home.Homes;
import com.sydenex.client.oldbiz.ac.NewMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** From the brand tile of the order home (北京 110000) to the shops, a shop's houses and its detail page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TheApplication.class)
public class AgentTest {

    @Test
    public void brandTileOpensTheShopsAndAShopLeadsToItsHousesAndItsDetail() {
        Application app = Homes.fresh();
        Homes.saveCity(Homes.BEIJING);
        NewMainActivity main = Homes.open(ActivityUtils.toOrderMain(app));
        Homes.page(main, 0).getView().findViewById(R.id.rl_brandhouse).performClick();
        AgentBrandActivity brands = Renters.open(AgentBrandActivity.class, Homes.next(main));
        ListView shops = (ListView) brands.findViewById(R.id.lv_agent);
        assertEquals(3, shops.getAdapter().getCount());
        // Index 1 is the second shop row.
        View shop = Renters.row(shops, 1);
        assertEquals("乐寓", ((TextView) shop.findViewById(R.id.tv_agent_name)).getText().toString());

        shop.findViewById(R.id.tv_all_house).performClick();
        AgentListActivity houses = Renters.open(AgentListActivity.class, Renters.next(brands));
        assertEquals(10, ((ListView) houses.findViewById(R.id.rent_lv)).getAdapter().getCount());

        // The same row view is clicked again after the house list has opened; its detail Intent is
        // still started from the brands screen.
        shop.findViewById(R.id.rl_item).performClick();
        AgentDetailActivity detail = Renters.open(AgentDetailActivity.class, Renters.next(brands));
        assertEquals("乐寓", Renters.text(detail, R.id.tv_agent_abbr));
        assertEquals("乐寓公寓", Renters.text(detail, R.id.tv_agent_name));
        // The detail's other-house count matches the ten houses listed before.
        assertEquals("10", Renters.text(detail, R.id.tv_agent_other_count));
    }
}
